// Part of the stand-in backend server (see StandInServer): the Kotlin generation's login paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One-key login (JGLoginNetwork): login, login log, the user's labels. The label screens
 * (LabelDataSource) and the city list, bookings and sites map of the booking dialogs (ShareAction).
 */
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

        // the labels of one type, and the user's picks
        s.route("POST", "/app/label/list", r -> s.where(s.records("labels"), "type", r.require("type")));
        s.route("POST", "/app/label/submit", r -> submitLabel(s, r));

        // the cities the service is open in, with the location service's city code (zoneCode)
        s.route("GET", "/app/area/cityList", r -> {
            JsonObject zones = s.data.getAsJsonObject("cityZoneCodes");
            JsonArray areaList = new JsonArray();
            for (JsonElement e : s.records("cities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject city = new JsonObject();
                city.add("name", c.get("name"));
                city.add("code", c.get("code"));
                city.add("postFix", c.get("postFix"));
                city.add("zoneCode", zones.get(c.get("code").getAsString()));
                city.add("lon", c.getAsJsonObject("areaConf").get("lon"));
                city.add("lat", c.getAsJsonObject("areaConf").get("lat"));
                areaList.add(city);
            }
            JsonObject list = new JsonObject();
            list.addProperty("statusCode", "success");
            list.add("areaList", areaList);
            list.addProperty("statusCodeInfo", "");
            return modelData(list);
        });
        s.route("POST", "/app/order/submit", r -> {
            r.require("userName");
            String mobile = r.require("mobile");
            if (s.one(s.records("cities"), "code", r.require("areaCode")) == null) {
                throw new StandInServer.ApiError(-1, "该城市暂未开通服务");
            }
            JsonObject user = s.userByMobile(mobile, true);
            s.store("orders", r, "userId", user.get("uid").getAsString());
            JsonObject res = new JsonObject();
            res.add("userId", user.get("uid"));
            return res;
        });
        // sites within distance metres of latlng ("lng,lat"), or those of one city
        s.route("GET", "/app/construction/map", r -> {
            List<JsonObject> sites = s.where(s.records("sites"), "areaCode", r.param("areaCode"));
            String latlng = r.param("latlng");
            String distance = r.param("distance");
            if (latlng != null && latlng.contains(",") && distance != null && !distance.isEmpty()) {
                double lng = Double.parseDouble(latlng.split(",")[0]);
                double lat = Double.parseDouble(latlng.split(",")[1]);
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject site : sites) {
                    if (metres(lat, lng, site.get("lat").getAsDouble(), site.get("lng").getAsDouble()) <= Double.parseDouble(distance)) {
                        near.add(site);
                    }
                }
                sites = near;
            }
            return s.listPage(sites, r);
        });
    }

    /** Stores the user's labels: up to three interest labels, one exclusive label, a year and month. */
    private static Object submitLabel(StandInServer s, StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject user = s.userOf(r);
        String[] picked = r.require("selectedLable").split(",");
        if (picked.length > 3) {
            throw new StandInServer.ApiError(-1, "最多选择三个标签");
        }
        for (String id : picked) {
            JsonObject label = s.one(s.records("labels"), "id", id.trim());
            if (label == null || label.get("type").getAsInt() != 0) {
                throw new StandInServer.ApiError(-1, "标签不存在");
            }
        }
        JsonObject exclusive = s.one(s.records("labels"), "id", r.require("exclusiveLabel"));
        if (exclusive == null || exclusive.get("type").getAsInt() != 1) {
            throw new StandInServer.ApiError(-1, "请选择专属标签");
        }
        int year = r.intParam("decorateYear", 0);
        int month = r.intParam("decorateMonth", 0);
        if (year < 2018 || month < 1 || month > 12) {
            throw new StandInServer.ApiError(-1, "请选择装修月份");
        }
        String userId = user.get("uid").getAsString();
        synchronized (s) {
            JsonObject old = s.one(s.records("userLabels"), "userId", userId);
            if (old != null) {
                s.records("userLabels").remove(old);
            }
            JsonObject record = s.store("userLabels", r, "userId", userId);
            record.addProperty("decorateYear", year);
            record.addProperty("decorateMonth", month);
            record.addProperty("exclusiveLabel", exclusive.get("id").getAsInt());
            record.addProperty("type", 0);
            record.addProperty("state", 1);
        }
        return null;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
