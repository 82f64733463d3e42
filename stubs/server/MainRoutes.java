// Part of the stand-in backend server (see StandInServer): the main screen's tabs.
package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Home (case styles, banners, chat url, H5 links, gold areas, case waterfall), Must-see
 * (classifies, articles, everybody watches), Decorate (star designers, designer chats) and Me (the
 * user centre).
 */
public final class MainRoutes {
    private MainRoutes() {
    }

    public static void register(StandInServer s) {
        // HomeNetwork
        s.route("GET", "/app/home/caseStyles", r -> s.records("caseStyles"));
        s.route("POST", "/app/home/banners", r -> s.where(s.records("homeBanners"), "areaCode", r.require("areaCode")));
        s.route("POST", "/app/home/meiqiaUrl", r -> {
            r.require("source");
            return s.data.get("meiqiaUrl");
        });
        s.route("POST", "/app/home/commonUrls", r -> {
            JsonObject urls = s.one(s.records("commonUrls"), "areaCode", r.require("areaCode"));
            return urls != null ? urls : s.one(s.records("commonUrls"), "areaCode", "");
        });
        s.route("GET", "/app/home/gold", r -> s.data.get("homeGold"));
        // ArticleApi: style 0 is the recommended mix of every style
        s.route("POST", "/app/home/houseCases", r -> {
            String style = r.param("style");
            return s.page(s.where(s.records("houseCases"), "style", "0".equals(style) ? null : style), r);
        });
        // ui.see.ApiClient: labelId 0 is every classify
        s.route("GET", "/app/mustSee/classify", r -> s.records("mustSeeClassifies"));
        s.route("POST", "/app/mustSee/list", r -> {
            String labelId = r.param("labelId");
            return s.page(s.where(s.records("mustSeeArticles"), "classify", "0".equals(labelId) ? null : labelId), r);
        });
        s.route("GET", "/app/mustSee/everybodyWatch", r -> s.records("everybodyWatch"));
        // ui.decoration.RetrofitClient
        s.route("GET", "/app/designer/star", r -> s.records("starDesigners"));
        s.route("POST", "/app/designer/consult", r -> {
            // the app names its designer parameter "" (DecorationViewModel.submitConsult)
            String id = r.require("");
            JsonObject designer = s.one(s.records("starDesigners"), "id", id);
            if (designer == null) {
                designer = s.one(s.records("cityDesigners"), "id", id);
            }
            if (designer == null) {
                throw new StandInServer.ApiError(-1, "设计师不存在");
            }
            synchronized (s) {
                designer.addProperty("popularityCount", designer.get("popularityCount").getAsInt() + 1);
            }
            return s.store("designerConsults", r);
        });
        // SelfDataSource: the user centre of the token's user, in the older envelope
        s.route("POST", "/app/user/center", r -> {
            JsonObject user = s.userOf(r);
            List<JsonObject> orders = s.where(s.records("orders"), "userId", user.get("uid").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("id", Long.parseLong(user.get("uid").getAsString()));
            info.addProperty("userId", Long.parseLong(user.get("uid").getAsString()));
            info.add("name", user.get("userName"));
            info.add("headImg", user.has("userImg") ? user.get("userImg") : s.data.get("defaultAvatar"));
            JsonObject center = s.data.getAsJsonObject("userCenter").deepCopy();
            center.add("userInfo", info);
            center.addProperty("orderCount", String.valueOf(orders.size()));
            center.addProperty("odersNo", orders.isEmpty() ? "" : orders.get(orders.size() - 1).get("id").getAsString());
            center.addProperty("now", String.valueOf(System.currentTimeMillis()));
            return LoginRoutes.modelData(center);
        });
    }
}
