// Part of the stand-in backend server (see StandInServer): the module screens' paths.
package server;

/** Tracked events (app.user.UserApiClient) and the caller's token (api.ApiClient.fetchFinish). */
public final class ModuleRoutes {
    private static final String V1 = "/phoenix-server/api/v1/";

    private ModuleRoutes() {
    }

    public static void register(StandInServer s) {
        s.route("POST", V1 + "event/report", r -> {
            r.require("eventId");
            return s.store("events", r).get("id");
        });
        s.route("GET", V1 + "user/token", r -> s.userOf(r).get("token"));
    }
}
