// Part of the stand-in backend server (see StandInServer): the in-app web page, the designer list
// and the brand materials.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Designer cards (ui.web.RetrofitClient), the designer list by city (DesignListNetwork) and the
 * brand materials on the content host (com.ixlevia MaterialService).
 */
public final class WebRoutes {
    private WebRoutes() {
    }

    public static void register(StandInServer s) {
        // ui.web.RetrofitClient: a star designer or a city designer
        s.route("POST", "/app/designer/info", r -> {
            String id = r.require("id");
            JsonObject designer = s.one(s.records("starDesigners"), "id", id);
            if (designer == null) {
                designer = s.one(s.records("cityDesigners"), "id", id);
            }
            if (designer == null) {
                throw new StandInServer.ApiError(-1, "设计师不存在");
            }
            return designer;
        });
        // DesignListNetwork: the star designers and the other designers; no areaCode is every city
        s.route("POST", "/app/designer/list", r -> {
            JsonArray all = new JsonArray();
            all.addAll(s.records("starDesigners"));
            all.addAll(s.records("cityDesigners"));
            return s.page(s.where(all, "areaCode", r.param("areaCode")), r);
        });
        // MaterialService (host_new = content/)
        s.route("GET", "/content/material/categoryList", r -> s.records("materialCategories"));
        s.route("POST", "/content/material/categoryDetail",
                r -> s.where(s.records("materialBrands"), "categoryNo", r.require("categoryNo")));
    }
}
