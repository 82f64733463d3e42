// Part of the stand-in backend server (see StandInServer): the Kotlin generation's login paths.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One-key login (JGLoginNetwork): login, login log, the user's labels. */
public final class LoginRoutes {
    private LoginRoutes() {
    }

    public static void register(StandInServer s) {
        s.route("POST", "/app/user/jgLogin", r -> {
            JsonObject user = s.userByMobile(StandInServer.mobileOfOneKeyToken(r.require("jiGuangLoginToken")), true);
            boolean isNew = !user.has("createTime");
            if (isNew) {
                user.addProperty("createTime", System.currentTimeMillis());
                user.addProperty("areaCode", r.param("areaCode"));
            }
            JsonObject info = s.login(user);
            JsonObject result = new JsonObject();
            result.addProperty("id", Integer.parseInt(user.get("uid").getAsString()));
            result.add("mobile", user.get("mobile"));
            result.add("createTime", user.get("createTime"));
            result.add("areaCode", user.get("areaCode"));
            result.addProperty("isNewUser", isNew);
            JsonObject login = new JsonObject();
            login.addProperty("status", "200");
            login.addProperty("msg", "登录成功");
            login.add("token", info.get("token"));
            login.add("result", result);
            return modelData(login);
        });
        s.route("POST", "/app/user/loginLog", r -> modelData(s.store("loginLogs", r)));
        s.route("GET", "/app/label/user", r -> {
            JsonObject user = s.userOf(r);
            return s.one(s.records("userLabels"), "userId", user.get("uid").getAsString());
        });
    }

    /** The older endpoints' envelope (com.base.http.ApiResponse). */
    static StandInServer.Raw modelData(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("businessCode", 0);
        body.addProperty("description", "success");
        body.add("modelData", data);
        return new StandInServer.Raw(body);
    }
}
