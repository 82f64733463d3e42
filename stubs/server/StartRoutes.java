// Part of the stand-in backend server (see StandInServer): the start's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** The splash advertisement list (com.domain.api.AdvApi, app.api.AppConfigApiService). */
public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(StandInServer s) {
        // the ads whose time has come, newest first
        s.route("GET", "/app/advertisement/all", r -> {
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement ad : s.records("ads")) {
                if (ad.getAsJsonObject().get("startTime").getAsLong() <= now) {
                    out.add(ad);
                }
            }
            return out;
        });
    }
}
