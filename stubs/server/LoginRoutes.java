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
        s.route("POST", "/app/user/jgLogin", r -> modelData(loginAnswer(s,
                s.userByMobile(StandInServer.mobileOfOneKeyToken(r.require("jiGuangLoginToken")), true), r)));
        s.route("POST", "/app/user/loginLog", r -> modelData(s.store("loginLogs", r)));

        // SMS-code login: the device's request count, a one-time value to sign the request with,
        // the code itself (printed and kept in "smsCodes"), an image captcha after five requests
        s.route("GET", "/app/user/deviceTimes", r -> {
            JsonObject times = new JsonObject();
            times.addProperty("deviceTimes", device(s, r.require("deviceId")).get("times").getAsInt());
            return modelData(times);
        });
        s.route("GET", "/app/user/codeValue", r -> {
            String value = Long.toHexString(Double.doubleToLongBits(Math.random()));
            device(s, r.require("deviceId")).addProperty("value", value);
            JsonObject answer = new JsonObject();
            answer.addProperty("value", value);
            return modelData(answer);
        });
        s.route("POST", "/app/user/sendCode", r -> {
            String mobile = r.require("mobile");
            JsonObject device = device(s, r.require("deviceId"));
            String value = device.has("value") ? device.remove("value").getAsString() : null;
            if (value == null || !r.require("token").equals(java.util.Base64.getEncoder().encodeToString(
                    (value + new StringBuilder(value).reverse()).getBytes(java.nio.charset.StandardCharsets.UTF_8)))) {
                return modelData(status("500", "请求已失效，请重试"));
            }
            if (!mobile.matches("1\\d{10}")) {
                return modelData(status("500", "手机号格式不正确"));
            }
            int times = device.get("times").getAsInt() + 1;
            device.addProperty("times", times);
            JsonObject answer = status("200", "发送成功");
            answer.addProperty("times", String.valueOf(times));
            answer.addProperty("timesMsg", times > 5 ? "请先完成图片验证" : "");
            if (times <= 5) {
                String code = String.format("%04d", new java.util.Random().nextInt(10000));
                synchronized (s) {
                    s.records("smsCodes").add(code(mobile, code));
                }
                System.out.println("stand-in server: SMS code for " + mobile + " is " + code);
                answer.addProperty("result", "");
            } else {
                answer.addProperty("result", "captcha");
            }
            return modelData(answer);
        });
        s.route("GET", "/app/user/captcha", r -> {
            String text = String.format("%04d", new java.util.Random().nextInt(10000));
            device(s, r.require("deviceId")).addProperty("captcha", text);
            return new StandInServer.Raw(captchaImage(text), "image/png");
        });
        s.route("POST", "/app/user/checkCaptcha", r -> {
            JsonObject device = device(s, r.require("deviceId"));
            if (!device.has("captcha") || !device.remove("captcha").getAsString().equalsIgnoreCase(r.require("captchaText"))) {
                return modelData(status("500", "图片验证码错误"));
            }
            device.addProperty("times", 0);
            return modelData(status("200", "验证成功"));
        });
        s.route("POST", "/app/user/codeLogin", r -> {
            String mobile = r.require("userName");
            JsonObject sent = null;
            for (JsonObject c : s.where(s.records("smsCodes"), "mobile", mobile)) {
                sent = c;
            }
            if (sent == null || !sent.get("code").getAsString().equals(r.require("fetchCode"))) {
                return modelData(status("500", "验证码错误"));
            }
            synchronized (s) {
                s.records("smsCodes").remove(sent);
            }
            return modelData(loginAnswer(s, s.userByMobile(mobile, true), r));
        });
        s.route("POST", "/app/user/passLogin", r -> {
            JsonObject user = s.one(s.records("users"), "mobile", r.require("userName"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.require("userPass"))) {
                return modelData(status("500", "手机号或密码错误"));
            }
            return modelData(loginAnswer(s, user, r));
        });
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

    /** Logs the user in; a user seen for the first time gets its creation time and city. */
    private static JsonObject loginAnswer(StandInServer s, JsonObject user, StandInServer.Request r) {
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
        JsonObject login = status("200", "登录成功");
        login.add("token", info.get("token"));
        login.add("userName", user.get("userName"));
        login.addProperty("isNewUser", isNew);
        login.add("result", result);
        return login;
    }

    /** The older beans' outcome fields (com.base.http.BaseResponse): status "200" is success. */
    private static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("desc", msg);
        return o;
    }

    /** The SMS state of one device: its request count, one-time value and captcha. */
    private static JsonObject device(StandInServer s, String deviceId) {
        synchronized (s) {
            JsonObject device = s.one(s.records("smsDevices"), "deviceId", deviceId);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceId", deviceId);
                device.addProperty("times", 0);
                s.records("smsDevices").add(device);
            }
            return device;
        }
    }

    private static JsonObject code(String mobile, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("code", code);
        return o;
    }

    /** The captcha text drawn as a PNG. */
    private static byte[] captchaImage(String text) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 90, 36);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        g.drawString(text, 12, 27);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
