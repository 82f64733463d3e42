// Part of the stand-in backend server (see StandInServer): the account screens' paths (profile,
// identity verification, password by SMS code, feedback, decoration cost, app version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.nio.charset.StandardCharsets;

/**
 * Paths of com.domain.api.UserApi, UserNameApi, SearchApi, PasswordApi, DecorationApi and
 * UpdateApi. Most answer in the older envelope {businessCode, description, modelData}
 * (com.base.http.ApiResponse), whose modelData carries its own status; the profile, the uploads
 * and the feedback answer a bare bean with {status, msg}.
 */
public final class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static final String ID_CARD = "\\d{15}|\\d{17}[\\dXx]";

    private AccountRoutes() {
    }

    /** A handler whose answer goes into modelData. */
    private interface ModelHandler {
        JsonElement handle(StandInServer.Request r) throws StandInServer.ApiError;
    }

    /** Wraps the answer in the older envelope; a refusal becomes a non-zero businessCode. */
    private static StandInServer.Handler model(ModelHandler handler) {
        return r -> {
            try {
                return LoginRoutes.modelData(handler.handle(r));
            } catch (StandInServer.ApiError e) {
                JsonObject body = new JsonObject();
                body.addProperty("businessCode", e.code);
                body.addProperty("description", e.getMessage());
                body.add("modelData", JsonNull.INSTANCE);
                return new StandInServer.Raw(body);
            }
        };
    }

    /** {status, msg}: "200" when ok. */
    private static JsonObject status(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "200" : "-1");
        o.addProperty("msg", msg);
        return o;
    }

    public static void register(StandInServer s) {
        // ---- profile (UserApi, UserNameApi) ----
        s.route("GET", "/app/user/info", r -> {
            JsonObject user;
            try {
                user = s.userOf(r);
            } catch (StandInServer.ApiError e) {
                return new StandInServer.Raw(status(false, e.getMessage()));
            }
            return new StandInServer.Raw(profile(user));
        });
        s.route("POST", "/app/user/updateUserInfo", model(r -> {
            JsonObject user = s.userOf(r);
            String name = r.param("userName");
            String email = r.param("emailNo");
            String gender = r.param("gender");
            if (name == null && email == null && gender == null) {
                throw new StandInServer.ApiError(-1, "没有要修改的资料");
            }
            if (name != null && (name.trim().isEmpty() || name.length() > 20)) {
                throw new StandInServer.ApiError(-1, "昵称应为1到20个字");
            }
            if (email != null && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new StandInServer.ApiError(-1, "邮箱格式不正确");
            }
            if (gender != null && !gender.matches("[01]")) {
                throw new StandInServer.ApiError(-1, "性别不正确");
            }
            synchronized (s) {
                if (name != null) user.addProperty("userName", name.trim());
                if (email != null) user.addProperty("email", email);
                if (gender != null) user.addProperty("gender", Integer.parseInt(gender));
            }
            return null;
        }));
        s.route("POST", "/app/user/uploadHeadImg", r -> {
            JsonObject user;
            try {
                user = s.userOf(r);
            } catch (StandInServer.ApiError e) {
                return new StandInServer.Raw(status(false, e.getMessage()));
            }
            JsonArray files = r.body.getAsJsonArray("file");
            if (files == null || files.size() == 0 || files.get(0).getAsJsonObject().get("size").getAsInt() == 0) {
                return new StandInServer.Raw(status(false, "请选择图片"));
            }
            String url = files.get(0).getAsJsonObject().get("url").getAsString();
            synchronized (s) {
                user.addProperty("userImg", url);
            }
            JsonObject answer = status(true, "上传成功");
            answer.addProperty("imgUrl", url);
            return new StandInServer.Raw(answer);
        });
        s.route("POST", "/app/user/changeEmail", model(r -> {
            String email = r.param("emailNo");
            if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return status(false, "邮箱格式不正确");
            }
            s.store("emailChanges", r);
            return status(true, "邮件已发送至" + email);
        }));
        s.route("POST", "/app/order/sendEmail", model(r -> {
            String email = r.param("emailNo");
            if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return status(false, "邮箱格式不正确");
            }
            if (r.param("orderNo") == null || r.param("orderNo").isEmpty()) {
                return status(false, "订单不存在");
            }
            s.store("orderEmails", r);
            return status(true, "邮件已发送至" + email);
        }));

        // ---- feedback (UserApi) ----
        s.route("POST", "/app/feedback/uploadImages", r -> {
            JsonArray files = r.body.getAsJsonArray("files");
            if (files == null || files.size() == 0) {
                return new StandInServer.Raw(status(false, "请选择图片"));
            }
            if (files.size() > 3) {
                return new StandInServer.Raw(status(false, "最多上传3张图片"));
            }
            StringBuilder urls = new StringBuilder();
            for (JsonElement f : files) {
                urls.append(urls.length() == 0 ? "" : ",").append(f.getAsJsonObject().get("url").getAsString());
            }
            JsonObject answer = status(true, "上传成功");
            answer.addProperty("imgUrl", urls.toString());
            return new StandInServer.Raw(answer);
        });
        s.route("POST", "/app/feedback/submit", r -> {
            String content = r.param("content");
            String urls = r.param("imgUrls");
            int marks = content == null ? 0 : content.split("\\[img] ", -1).length - 1;
            int images = urls == null || urls.isEmpty() ? 0 : urls.split(",").length;
            if (content == null || content.replace("[img] ", "").trim().isEmpty() && images == 0) {
                return new StandInServer.Raw(status(false, "请输入反馈内容"));
            }
            if (marks != images) {
                return new StandInServer.Raw(status(false, "图片上传不完整，请重试"));
            }
            s.store("feedbacks", r);
            return new StandInServer.Raw(status(true, "感谢您的反馈，我们会尽快处理"));
        });

        // ---- identity verification (SearchApi) ----
        s.route("GET", "/app/region/list", model(r -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement p : s.records("regions")) {
                JsonObject province = new JsonObject();
                province.add("province", p.getAsJsonObject().get("label"));
                JsonArray cities = new JsonArray();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject city = new JsonObject();
                    city.add("name", c.getAsJsonObject().get("label"));
                    JsonArray areas = new JsonArray();
                    for (JsonElement a : c.getAsJsonObject().getAsJsonArray("children")) {
                        JsonObject area = new JsonObject();
                        area.add("name", a.getAsJsonObject().get("label"));
                        areas.add(area);
                    }
                    city.add("area", areas);
                    cities.add(city);
                }
                province.add("city", cities);
                provinces.add(province);
            }
            JsonObject res = new JsonObject();
            res.add("regionList", provinces);
            return res;
        }));
        s.route("GET", "/app/company/search", model(r -> {
            String key = r.require("key").trim();
            if (key.length() < 2) {
                throw new StandInServer.ApiError(-1, "请至少输入两个字");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : s.records("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("name").getAsString().contains(key)) {
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"id", "name", "legalPersonName", "regCapital", "base", "companyType", "estiblishTime"}) {
                        item.add(f, c.get(f));
                    }
                    items.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("items", items);
            result.addProperty("total", String.valueOf(items.size()));
            JsonObject res = new JsonObject();
            res.add("result", result);
            return res;
        }));
        s.route("GET", "/app/company/detail", model(r -> {
            JsonObject c = s.one(s.records("companies"), "id", r.require("id"));
            if (c == null) {
                return null;
            }
            JsonObject res = new JsonObject();
            for (String f : new String[]{"creditCode", "legalPersonName", "regStatus", "resultString", "vaildState", "name"}) {
                res.add(f, c.get(f));
            }
            return res;
        }));
        s.route("POST", "/app/identify/realName", model(r -> {
            JsonObject user = s.userOf(r);
            String check = checkPerson(r);
            if (check == null && !"1".equals(r.param("gender")) && !"0".equals(r.param("gender"))) {
                check = "请选择性别";
            }
            if (check == null && blank(r.param("nation"))) {
                check = "请选择民族";
            }
            if (check == null && blank(r.param("address"))) {
                check = "请选择证件地址";
            }
            if (check != null) {
                return status(false, check);
            }
            verify(s, user, 1, r, "nation", "cardNation", "address", "cardAdderss");
            return status(true, "提交成功");
        }));
        s.route("POST", "/app/identify/outUser", model(r -> {
            JsonObject user = s.userOf(r);
            String check = blank(r.param("realName")) ? "请输入姓名" : blank(r.param("cardNum")) ? "请输入证件号码"
                    : blank(r.param("country")) ? "请输入国家/地区" : blank(r.param("nation")) ? "请输入民族"
                    : blank(r.param("address")) ? "请输入证件地址" : null;
            if (check != null) {
                return status(false, check);
            }
            verify(s, user, 2, r, "nation", "cardNation", "address", "cardAdderss", "country", "cardCountry");
            return status(true, "提交成功");
        }));
        s.route("POST", "/app/identify/company", model(r -> {
            JsonObject user = s.userOf(r);
            JsonObject company = s.one(s.records("companies"), "resultString", r.param("resultString"));
            if (company == null) {
                return status(false, "请先选择企业");
            }
            if (!"1".equals(company.get("vaildState").getAsString())) {
                return status(false, "该企业未认证");
            }
            if (!r.param("realName").equals(company.get("legalPersonName").getAsString())) {
                return status(false, "法人姓名不符");
            }
            String cardNum = r.param("cardNum");
            if (cardNum == null || !cardNum.matches(ID_CARD)) {
                return status(false, "身份证号格式不正确");
            }
            synchronized (s) {
                user.addProperty("authState", "1");
                user.addProperty("cardAuthType", 3);
                user.addProperty("realName", r.param("realName"));
                user.addProperty("cardNum", cardNum);
                for (String f : new String[]{"creditCode", "legalPersonName", "regStatus"}) {
                    user.add(f, company.get(f));
                }
                user.add("companyName", company.get("name"));
            }
            return status(true, "提交成功");
        }));

        // ---- password by SMS code (PasswordApi) ----
        s.route("GET", "/app/sms/token", model(r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject record = new JsonObject();
            record.addProperty("deviceId", r.param("deviceId") == null ? "" : r.param("deviceId"));
            record.addProperty("token", token);
            synchronized (s) {
                s.records("smsTokens").add(record);
            }
            JsonObject res = new JsonObject();
            res.addProperty("status", "200");
            res.addProperty("value", token);
            return res;
        }));
        s.route("POST", "/app/sms/code", model(r -> {
            JsonObject res = new JsonObject();
            String mobile = r.param("mobile");
            String token = decode(r.param("token"));
            String deviceId = r.param("deviceId") == null ? "" : r.param("deviceId");
            List<JsonObject> issued = s.where(s.where(s.records("smsTokens"), "deviceId", deviceId), "token", token);
            if (token == null || token.isEmpty() || issued.isEmpty() || !deviceId.equals(issued.get(0).get("deviceId").getAsString())) {
                res.addProperty("status", "-1");
                res.addProperty("msg", "短信令牌无效，请重新进入页面");
                return res;
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                res.addProperty("status", "-1");
                res.addProperty("msg", "手机号格式不正确");
                return res;
            }
            int times = s.where(s.records("smsMessages"), "mobile", mobile).size() + 1;
            if (times > 5) {
                res.addProperty("status", "-1");
                res.addProperty("msg", "今日验证码次数已用完");
                return res;
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("type", r.param("type"));
            synchronized (s) {
                s.records("smsMessages").add(sms);
            }
            res.addProperty("status", "200");
            res.addProperty("result", "");
            res.addProperty("times", String.valueOf(times));
            res.addProperty("timesMsg", "验证码已发送，今日第" + times + "次");
            return res;
        }));
        s.route("POST", "/app/user/modifyPassword", model(r -> {
            JsonObject res = new JsonObject();
            String mobile = r.param("mobile");
            List<JsonObject> sent = s.where(s.records("smsMessages"), "mobile", mobile);
            String code = sent.isEmpty() ? null : sent.get(sent.size() - 1).get("code").getAsString();
            String password = r.param("newPassword");
            JsonObject user = mobile == null ? null : s.one(s.records("users"), "mobile", mobile);
            String refusal = code == null || !code.equals(r.param("fetchCode")) ? "验证码错误"
                    : password == null || !password.matches("\\S{6,20}") ? "密码应为6到20位"
                    : user == null ? "用户不存在" : null;
            if (refusal != null) {
                res.addProperty("status", "-1");
                res.addProperty("desc", refusal);
                return res;
            }
            synchronized (s) {
                user.addProperty("password", password);
                s.records("smsMessages").remove(sent.get(sent.size() - 1));
            }
            res.addProperty("status", "200");
            res.addProperty("desc", "密码修改成功");
            return res;
        }));

        // ---- decoration cost (DecorationApi) ----
        s.route("GET", "/app/decoration/cities", model(r -> {
            JsonArray open = new JsonArray();
            for (JsonElement c : s.records("cities")) {
                if (s.one(s.records("decorationCosts"), "code", c.getAsJsonObject().get("code").getAsString()) != null) {
                    JsonObject city = new JsonObject();
                    for (String f : new String[]{"name", "code", "postFix", "zoneCode"}) {
                        city.add(f, c.getAsJsonObject().get(f));
                    }
                    open.add(city);
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("statusCode", "success");
            res.add("areaList", open);
            res.addProperty("statusCodeInfo", "");
            return res;
        }));
        s.route("GET", "/app/decoration/cost", model(r -> {
            JsonObject cost = s.one(s.records("decorationCosts"), "code", r.require("code"));
            if (cost == null) {
                throw new StandInServer.ApiError(-1, "该城市暂未开通服务");
            }
            JsonObject res = new JsonObject();
            for (String f : new String[]{"taxRate", "newHoursePrice", "oldHoursePrice"}) {
                res.add(f, cost.get(f));
            }
            return res;
        }));

        // ---- app version (UpdateApi) and the release file ----
        s.route("GET", "/app/version/check", model(r -> {
            JsonObject newest = null;
            for (JsonElement e : s.records("appVersions")) {
                if (newest == null || e.getAsJsonObject().get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = e.getAsJsonObject();
                }
            }
            JsonObject res = new JsonObject();
            boolean newer = newest != null && newest.get("versionCode").getAsInt() > r.intParam("versionCode", 0);
            res.add("appVersionInfo", newer ? newest : JsonNull.INSTANCE);
            return res;
        }));
        // The release file: this server answers JSON only, so the file is the release's record.
        s.route("GET", "/files/apk/{name}", r -> {
            JsonObject release = s.one(s.records("appVersions"), "fileName", r.param("name"));
            if (release == null) {
                throw new StandInServer.ApiError(404, "no such file");
            }
            return new StandInServer.Raw(release);
        });
    }

    /** The user's profile with the identity fields (com.domain.model.UserInfoResponse). */
    private static JsonObject profile(JsonObject user) {
        JsonObject answer = status(true, "success");
        answer.addProperty("authState", user.has("authState") ? user.get("authState").getAsString() : "0");
        for (String f : new String[]{"realName", "cardAuthType", "cardNum", "cardGender", "cardNation", "cardCountry",
                "companyName", "regStatus", "legalPersonName", "creditCode", "cardAdderss"}) {
            answer.add(f, user.has(f) ? user.get(f) : JsonNull.INSTANCE);
        }
        JsonObject info = new JsonObject();
        long id = Long.parseLong(user.get("uid").getAsString());
        info.addProperty("id", id);
        info.addProperty("userId", id);
        info.add("name", user.get("userName"));
        info.add("displayName", user.get("userName"));
        info.add("email", user.has("email") ? user.get("email") : JsonNull.INSTANCE);
        info.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 1);
        info.add("headImg", user.has("userImg") ? user.get("userImg") : JsonNull.INSTANCE);
        answer.add("userInfo", info);
        return answer;
    }

    /** The refusal of a mainland person's name and ID number, or null. */
    private static String checkPerson(StandInServer.Request r) {
        if (blank(r.param("realName"))) {
            return "请输入姓名";
        }
        String cardNum = r.param("cardNum");
        return cardNum == null || !cardNum.matches(ID_CARD) ? "身份证号格式不正确" : null;
    }

    /** Marks the user verified with the submitted fields; pairs name the field and where it goes. */
    private static void verify(StandInServer s, JsonObject user, int type, StandInServer.Request r, String... pairs) {
        synchronized (s) {
            user.addProperty("authState", "1");
            user.addProperty("cardAuthType", type);
            user.addProperty("realName", r.param("realName"));
            user.addProperty("cardNum", r.param("cardNum"));
            user.addProperty("cardGender", "0".equals(r.param("gender")) ? 0 : 1);
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                user.addProperty(pairs[i + 1], r.param(pairs[i]));
            }
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
