// Part of the stand-in backend server (see StandInServer): the details of a construction site of
// the sites map (HomeMapNetwork). The sites themselves are served by /app/construction/map.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One site: the site record (liveOffice, whose view count each read raises), its process, staff,
 * daily log, workers and reviews (seed "siteDetails" by siteId), its project manager from the
 * managers the site names.
 */
public final class MapRoutes {
    private MapRoutes() {
    }

    public static void register(StandInServer s) {
        s.route("GET", "/app/construction/detail", r -> {
            String id = r.require("id");
            synchronized (s) {
                JsonObject site = s.one(s.records("sites"), "id", id);
                if (site == null) {
                    throw new StandInServer.ApiError(-1, "工地不存在");
                }
                site.addProperty("viewCount", site.get("viewCount").getAsInt() + 1);
                JsonObject detail = new JsonObject();
                JsonObject more = s.one(s.records("siteDetails"), "siteId", id);
                if (more != null) {
                    for (String key : new String[]{"process", "customerManager", "designer", "broadcastList", "commentList", "workerList"}) {
                        if (more.has(key)) detail.add(key, more.get(key).deepCopy());
                    }
                }
                detail.add("liveOffice", site.deepCopy());
                JsonObject manager = s.one(s.records("managers"), "name", site.get("projectManager").getAsString());
                JsonObject pm = new JsonObject();
                pm.add("name", site.get("projectManager"));
                pm.addProperty("userTypeName", "项目经理");
                if (manager != null) {
                    pm.add("url", manager.get("photo"));
                    pm.add("levelCode", manager.get("level"));
                }
                detail.add("projectManager", pm);
                for (String list : new String[]{"broadcastList", "commentList", "workerList"}) {
                    if (!detail.has(list)) detail.add(list, new JsonArray());
                }
                return detail;
            }
        });
    }
}
