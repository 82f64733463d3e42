// Part of the stand-in backend server (see StandInServer): the start's paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** The splash advertisement list (com.domain.api.AdvApi, app.api.AppConfigApiService) and the pages the ads link to. */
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
        // the web page an ad links to: its title
        s.route("GET", "/files/ads/{name}", r -> {
            JsonObject ad = s.one(s.records("ads"), "linkUrl", "/files/ads/" + r.param("name"));
            if (ad == null) {
                throw new StandInServer.ApiError(-1, "页面不存在");
            }
            String html = "<html><head><title>" + ad.get("title").getAsString() + "</title></head><body></body></html>";
            return new StandInServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }
}
