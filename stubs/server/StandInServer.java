// Stands in for the app's own backend server, which can't be had: a small HTTP server on the
// loopback interface (plain JDK) that answers the paths the app calls from a seed data file
// (src/main/resources/server/seed.json) and from what the app has submitted since it started.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every answer is {code, msg, data}: code 1 with the data, or an error code with its message (-1
 * for a refused request, 404 for an unknown path). Routes live in one table, {@link #route}; the
 * paths are those of the app's Retrofit interfaces. Seed strings that start with "/files/" are
 * answered as URLs on this server.
 */
public class StandInServer {
    /** The system property the app's hosts read for their base URL. */
    public static final String PROPERTY = "decoration.server";
    private static final String V1 = "/phoenix-server/api/v1/";
    private static StandInServer running;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The seed data, to which submitted records are added. */
    public final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** A handler answers the request with the data of a success answer, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /**
     * A whole answer in another envelope than {code, msg, data}, for the endpoints whose beans read
     * other field names (the Kotlin generation's ApiResponse {businessCode, description, modelData}
     * and BaseResponse {status, msg, desc}).
     */
    public static class Raw {
        public final JsonElement body;
        /** Or a file's bytes (an image) of this content type. */
        public final byte[] bytes;
        public final String contentType;

        public Raw(JsonElement body) {
            this.body = body;
            this.bytes = null;
            this.contentType = null;
        }

        public Raw(byte[] bytes, String contentType) {
            this.body = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /**
     * The areas whose routes live in their own class server.&lt;Area&gt;Routes (a static
     * register(StandInServer)) and whose seed data, if any, in /server/seed-&lt;area&gt;.json.
     */
    private static final String[] AREAS = {"Start", "Login", "Main", "Web", "Content", "Map",
            "Account", "Push", "Module", "ModuleHome", "ModuleTabs", "ModuleWeb"};

    /** A refused request: answered with this code and message. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: path values, query values and the submitted fields (JSON, form or multipart). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathValues = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonObject body = new JsonObject();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String remoteAddress;

        Request(String method, String path, String remoteAddress) {
            this.method = method;
            this.path = path;
            this.remoteAddress = remoteAddress;
        }

        public String param(String name) {
            if (pathValues.containsKey(name)) {
                return pathValues.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String require(String name) throws ApiError {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(-1, "缺少参数" + name);
            }
            return v;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        routes();
        for (String area : AREAS) {
            try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed-" + area.toLowerCase() + ".json")) {
                if (in != null) {
                    JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    more.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                }
            }
            try {
                Class.forName("server." + area + "Routes").getMethod("register", StandInServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no routes yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http.start();
    }

    /** Starts the server on a free port once, points the app's hosts at it and returns it. */
    public static synchronized StandInServer start() {
        return start(0);
    }

    public static synchronized StandInServer start(int port) {
        if (running == null) {
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(PROPERTY, running.baseUrl());
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds a route; {name} segments of the path come to the handler as path values. */
    public synchronized void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The stored records of one kind (a seed list, or a list of submitted records). */
    public synchronized JsonArray records(String kind) {
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        return data.getAsJsonArray(kind);
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- the routes ----

    private void routes() {
        // app.api.AppConfigApiService
        route("GET", V1 + "agreement/last_all", r -> where(records("agreements"), "platform", r.param("platform")));
        route("GET", V1 + "version/latest", r -> data.get("version"));
        route("GET", V1 + "area/app_list", r -> records("cities"));
        route("GET", V1 + "page_bottom_button/detail/{id}", r -> one(records("bottomButtons"), "pageName", r.param("id")));
        route("GET", V1 + "popup/config/detail/{id}", r -> one(records("popups"), "id", r.param("id")));
        route("GET", V1 + "common/ip", r -> r.remoteAddress);
        route("GET", V1 + "common/online_customer_service", r -> data.get("customerServiceUrl"));
        route("POST", V1 + "reservation/add", this::addReservation);
        route("POST", V1 + "app_device/baidu/record_order/{baiduType}", r -> store("deviceOrders", r, "channel", "baidu"));
        route("POST", V1 + "app_device/tou_tiao/record_order", r -> store("deviceOrders", r, "channel", "tou_tiao"));
        route("POST", V1 + "app_device/huawei/record_order", r -> store("deviceOrders", r, "channel", "huawei"));
        // app.api.HomeApiService
        route("GET", V1 + "recommend_case/home_tab", r -> records("caseLabels"));
        route("GET", V1 + "brand/list", r -> listPage(where(records("brands"), null, null), r));
        route("GET", V1 + "spaceCase/query/condition", r -> data.get("caseConditions"));
        route("GET", V1 + "case/index_cases", r -> page(where(records("cases"), "mainLabelId", r.param("mainLabelId")), r));
        route("POST", V1 + "case/case_list", r -> page(where(records("cases"), "areaCode", r.param("areaCode")), r));
        route("GET", V1 + "banner/data", r -> where(where(records("banners"), "areaCode", r.param("areaCode")),
                "moduleType", r.param("moduleType")));
        route("GET", V1 + "kingkong_district/list", r -> listPage(where(records("kingkong"), "area", r.param("area")), r));
        route("GET", V1 + "liveOffice/detail/{id}", this::siteDetail);
        route("GET", V1 + "liveOffice/search", this::searchSites);
        route("GET", V1 + "area/sale_org_region_tree", r -> records("regions"));
        route("GET", V1 + "video/list", r -> listPage(where(records("videos"), "category", r.param("category")), r));
        route("GET", V1 + "video/info/{id}", r -> one(records("videos"), "id", r.param("id")));
        route("GET", V1 + "video/category", r -> records("videoCategories"));
        route("GET", V1 + "build/team/worker/list", r -> page(where(records("workers"), "storeNo", r.param("storeNo")), r));
        route("GET", V1 + "build/team/manager_list", r -> listPage(where(records("managers"), "userStoreNo", r.param("storeNo")), r));
        route("GET", V1 + "build/team/worker/detail/record", r -> listPage(where(records("serviceRecords"), "workerCode", r.require("workerCode")), r));
        route("GET", V1 + "build/team/worker/detail/{workerCode}", r -> one(records("workers"), "workerCode", r.param("workerCode")));
        route("GET", V1 + "build/team/manager_detail/{managerCode}", r -> one(records("managers"), "managerCode", r.param("managerCode")));
        route("GET", V1 + "build/team/manager_server_detail", r -> listPage(where(records("serviceRecords"), "managerCode", r.require("managerCode")), r));
        route("GET", V1 + "house_parse", this::diagnosisPage);
        route("POST", V1 + "house_parse", this::addDiagnosis);
        route("POST", V1 + "house_parse/question", this::addQuestion);
        route("GET", V1 + "house_parse/myDiagnose", r -> latest(records("diagnoses")));
        route("GET", V1 + "house_parse/{id}", r -> one(records("diagnoses"), "id", r.param("id")));
        // app.api.DecorateApiService and VideoApiService
        route("GET", V1 + "decorate/decorate_list_new", r -> records("learn"));
        route("GET", V1 + "recommend/detail_new/{position}", r -> where(records("recommends"), "position", r.param("position")));
        route("GET", V1 + "recommend/detail/{position}", r -> where(records("recommends"), "position", r.param("position")));
        // app.api.LocalApiService
        route("GET", V1 + "local_decorate/list", r -> where(records("shops"), "areaCode", r.param("areaCode")));
        route("GET", V1 + "public_praise/list", r -> {
            JsonObject page = listPage(where(records("comments"), "bundledCity", r.param("bundledCity")), r);
            page.addProperty("total", page.get("total").getAsString());
            JsonObject wrap = new JsonObject();
            wrap.add("data", page);
            return wrap;
        });
        route("GET", V1 + "case/local_case", r -> where(records("cases"), "areaCode", r.param("areaCode")));
        route("POST", V1 + "spaceDesigner/list", r -> page(where(records("designers"), "areaCode", r.param("areaCode")), r));
        route("GET", V1 + "store_activity/list/{areaCode}", r -> where(records("storeActivities"), "areaCode", r.param("areaCode")));
        route("GET", V1 + "floating_window/detail/{id}", r -> one(records("chatWindows"), "id", r.param("id")));
        route("GET", V1 + "package/area/{areaCode}", r -> where(records("packages"), "areaCode", r.param("areaCode")));
        // app.api.LoginApiService
        route("POST", V1 + "captcha/sms/send", this::sendSms);
        route("POST", V1 + "captcha/sms/validate", r -> {
            checkSms(r);
            return null;
        });
        route("POST", "/user_server/api/v1/user/login/mobile", r -> {
            checkSms(r);
            smsCodes.remove(r.param("mobile"));
            return login(userByMobile(r.param("mobile"), true));
        });
        route("POST", V1 + "user/login/jiguang", r -> {
            // The one-key token stands for the phone number the carrier vouches for.
            return login(userByMobile(mobileOfOneKeyToken(r.require("token")), true));
        });
    }

    // ---- the handlers ----

    private Object addReservation(Request r) throws ApiError {
        r.require("userName");
        r.require("areaCode");
        String mobile = r.param("mobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) {
            throw new ApiError(-1, "手机号格式不正确");
        }
        if (one(records("cities"), "code", r.param("areaCode")) == null) {
            throw new ApiError(-1, "该城市暂未开通服务");
        }
        return store("reservations", r, "state", "0").get("id");
    }

    private Object searchSites(Request r) {
        List<JsonObject> sites = where(records("sites"), "areaCode", r.param("areaCode"));
        String location = r.param("location");
        String distance = r.param("distance");
        if (location != null && location.contains(",") && distance != null && !distance.isEmpty()) {
            String[] lngLat = location.split(",");
            double lng = Double.parseDouble(lngLat[0]);
            double lat = Double.parseDouble(lngLat[1]);
            double max = Double.parseDouble(distance);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject s : sites) {
                if (metres(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble()) <= max) {
                    near.add(s);
                }
            }
            sites = near;
        }
        return listPage(sites, r);
    }

    private Object siteDetail(Request r) {
        JsonObject site = one(records("sites"), "id", r.param("id"));
        if (site == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.add("liveOffice", site);
        JsonObject manager = one(records("managers"), "name", site.get("projectManager").getAsString());
        if (manager != null) {
            JsonObject pm = new JsonObject();
            pm.add("name", manager.get("name"));
            pm.add("url", manager.get("photo"));
            detail.add("projectManager", pm);
        }
        detail.add("workerList", new JsonArray());
        detail.add("commentList", new JsonArray());
        detail.add("broadcastList", new JsonArray());
        return detail;
    }

    private Object diagnosisPage(Request r) {
        List<JsonObject> all = where(records("diagnoses"), null, null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : all) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "userName", "province", "city", "region"}) {
                row.add(key, d.get(key));
            }
            JsonArray questions = d.getAsJsonArray("interactContent");
            JsonObject first = questions.get(0).getAsJsonObject();
            JsonObject lastOne = questions.get(questions.size() - 1).getAsJsonObject();
            row.add("demandDesc", first.get("demandDesc"));
            row.add("questionImgs", urls(first.getAsJsonArray("questionImgs")));
            row.add("answerContent", lastOne.get("answerContent"));
            row.add("answerImgs", urls(lastOne.getAsJsonArray("answerImgs")));
            rows.add(row);
        }
        JsonObject page = listPage(rows, r);
        page.addProperty("totalDiagnose", all.size());
        page.addProperty("uploadAnalysis", all.isEmpty());
        return page;
    }

    private Object addDiagnosis(Request r) throws ApiError {
        JsonArray images = r.body.has("files") ? r.body.getAsJsonArray("files") : new JsonArray();
        if (images.size() == 0) {
            throw new ApiError(-1, "请上传户型图");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(nextId()));
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (!e.getKey().equals("files") && !e.getKey().equals("demandDesc")) {
                d.add(e.getKey(), e.getValue());
            }
        }
        // the names of the region picked from area/sale_org_region_tree
        String regionCode = r.require("regionCode");
        for (JsonElement province : records("regions")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement region : city.getAsJsonObject().getAsJsonArray("children")) {
                    if (regionCode.equals(region.getAsJsonObject().get("code").getAsString())) {
                        d.add("province", province.getAsJsonObject().get("label"));
                        d.add("city", city.getAsJsonObject().get("label"));
                        d.add("region", region.getAsJsonObject().get("label"));
                    }
                }
            }
        }
        if (!d.has("region")) {
            throw new ApiError(-1, "请选择房屋城市");
        }
        d.addProperty("status", 0);
        d.addProperty("isAnswer", 0);
        d.addProperty("createTime", System.currentTimeMillis());
        JsonArray content = new JsonArray();
        content.add(question(r, images));
        d.add("interactContent", content);
        d.addProperty("interactionNumber", 1);
        synchronized (this) {
            records("diagnoses").add(d);
        }
        return d;
    }

    private Object addQuestion(Request r) throws ApiError {
        String id = r.param("id");
        JsonObject d = id == null ? latest(records("diagnoses")) : one(records("diagnoses"), "id", id);
        if (d == null) {
            throw new ApiError(-1, "请先上传户型图");
        }
        String desc = r.param("demandDesc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new ApiError(-1, "请输入问题");
        }
        JsonArray images = r.body.has("files") ? r.body.getAsJsonArray("files") : new JsonArray();
        synchronized (this) {
            d.getAsJsonArray("interactContent").add(question(r, images));
            d.addProperty("interactionNumber", d.getAsJsonArray("interactContent").size());
            d.addProperty("updateTime", System.currentTimeMillis());
        }
        return d;
    }

    private JsonObject question(Request r, JsonArray images) {
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(nextId()));
        q.addProperty("demandDesc", r.param("demandDesc"));
        q.addProperty("questionTime", System.currentTimeMillis());
        JsonArray imgs = new JsonArray();
        for (JsonElement f : images) {
            JsonObject img = new JsonObject();
            img.addProperty("id", String.valueOf(nextId()));
            img.add("url", f.getAsJsonObject().get("url"));
            imgs.add(img);
        }
        q.add("questionImgs", imgs);
        q.add("answerImgs", new JsonArray());
        return q;
    }

    private Object sendSms(Request r) throws ApiError {
        String mobile = r.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(-1, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            smsCodes.put(mobile, code);
        }
        // No SMS is sent. The six-digit code is only printed here and kept in smsCodes under the
        // number, where checkSms compares it and the mobile login removes it. A later send for the
        // same number replaces the earlier code.
        System.out.println("stand-in server: SMS code for " + mobile + " is " + code);
        return null;
    }

    private void checkSms(Request r) throws ApiError {
        String mobile = r.require("mobile");
        String code = r.require("code");
        if (!code.equals(smsCodes.get(mobile))) {
            throw new ApiError(-1, "验证码错误");
        }
    }

    /** The user with this phone number, registered on first login when create is set. */
    public synchronized JsonObject userByMobile(String mobile, boolean create) throws ApiError {
        JsonObject user = one(records("users"), "mobile", mobile);
        if (user == null && create) {
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ApiError(-1, "手机号格式不正确");
            }
            user = new JsonObject();
            user.addProperty("uid", String.valueOf(nextId()));
            user.addProperty("mobile", mobile);
            user.addProperty("userName", "用户" + mobile.substring(7));
            records("users").add(user);
        }
        if (user == null) {
            throw new ApiError(-1, "用户不存在");
        }
        return user;
    }

    /** Issues a new token for the user and answers with the user's public fields. */
    /**
     * The phone number a one-key login token (Base64, as the app sends it) stands for: the
     * JVerification stand-in hands out "jv-token:" and the device's number.
     */
    public static String mobileOfOneKeyToken(String base64) {
        // The token is not checked with any carrier service. It is only Base64-decoded, and the
        // "jv-token:" prefix is dropped when present. Without the prefix, the whole decoded text
        // is taken as the number, which userByMobile refuses unless it is 1 followed by ten
        // digits.
        String token = new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        return token.startsWith("jv-token:") ? token.substring("jv-token:".length()) : token;
    }

    public synchronized JsonObject login(JsonObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject info = new JsonObject();
        info.add("uid", user.get("uid"));
        info.add("userName", user.get("userName"));
        info.add("userImg", user.get("userImg"));
        info.addProperty("token", token);
        String mobile = user.get("mobile").getAsString();
        info.addProperty("hideMobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        return info;
    }

    /** The user whose token the request carries (Cookie token=..., a token header or field). */
    public synchronized JsonObject userOf(Request r) throws ApiError {
        String token = r.headers.getOrDefault("token", r.param("token"));
        String cookie = r.headers.get("cookie");
        if (cookie != null) {
            Matcher m = Pattern.compile("token=([^;\\s]+)").matcher(cookie);
            if (m.find()) {
                token = m.group(1);
            }
        }
        JsonObject user = token == null || token.isEmpty() ? null : one(records("users"), "token", token);
        if (user == null) {
            throw new ApiError(-111, "请重新登录");
        }
        return user;
    }

    // ---- helpers over the stored records ----

    /** Stores the submitted fields as a new record of this kind, with an id and the given extras. */
    public synchronized JsonObject store(String kind, Request r, String... extras) {
        JsonObject record = r.body.deepCopy();
        for (Map.Entry<String, String> e : r.pathValues.entrySet()) {
            record.addProperty(e.getKey(), e.getValue());
        }
        for (int i = 0; i + 1 < extras.length; i += 2) {
            record.addProperty(extras[i], extras[i + 1]);
        }
        record.addProperty("id", nextId());
        record.addProperty("createTime", System.currentTimeMillis());
        records(kind).add(record);
        return record;
    }

    /** The records whose field equals value; all of them when value is null or empty. */
    public synchronized List<JsonObject> where(JsonArray records, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.isEmpty() || (o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public List<JsonObject> where(List<JsonObject> records, String field, String value) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return where(array, field, value);
    }

    public JsonObject one(JsonArray records, String field, String value) {
        if (value == null) {
            return null;
        }
        List<JsonObject> found = where(records, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private synchronized JsonObject latest(JsonArray records) {
        return records.size() == 0 ? null : records.get(records.size() - 1).getAsJsonObject();
    }

    /** The page pageNum (from 1) of pageSize records. */
    public List<JsonObject> page(List<JsonObject> records, Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        return from >= records.size() ? new ArrayList<>() : records.subList(from, Math.min(records.size(), from + size));
    }

    /** A page as {list, total, hasNextPage}. */
    public JsonObject listPage(List<JsonObject> records, Request r) {
        List<JsonObject> page = page(records, r);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        out.add("list", list);
        out.addProperty("total", records.size());
        out.addProperty("hasNextPage", records.size() > Math.max(1, r.intParam("pageNum", 1)) * Math.max(1, r.intParam("pageSize", 10)));
        return out;
    }

    private static JsonArray urls(JsonArray images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : images) {
            out.add(e.getAsJsonObject().get("url"));
        }
        return out;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private synchronized int nextId() {
        return nextId++;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRemoteAddress().getAddress().getHostAddress());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            readBody(exchange, request);
            Route route = find(request);
            if (route == null) {
                status = 404;
                answer.addProperty("code", 404);
                answer.addProperty("msg", "no such path: " + request.method + " " + path);
                answer.add("data", JsonNull.INSTANCE);
            } else {
                Object result = route.handler.handle(request);
                if (result instanceof Raw && ((Raw) result).bytes != null) {
                    exchange.getResponseHeaders().set("Content-Type", ((Raw) result).contentType);
                    exchange.sendResponseHeaders(200, ((Raw) result).bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(((Raw) result).bytes);
                    }
                    return;
                } else if (result instanceof Raw) {
                    answer = ((Raw) result).body.getAsJsonObject();
                } else {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "success");
                answer.add("data", result == null ? JsonNull.INSTANCE
                        : result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
                }
            }
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", -2);
            answer.addProperty("msg", String.valueOf(e));
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes;
        synchronized (this) {
            bytes = gson.toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Route find(Request request) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (route.method.equals(request.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.pathValues.put(route.names.get(i), decode(m.group(i + 1)));
                }
                return route;
            }
        }
        return null;
    }

    /** A copy of the answer with the seed's "/files/..." strings turned into URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString().substring(1));
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(absolute(x)));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> out.add(x.getKey(), absolute(x.getValue())));
            return out;
        }
        return e;
    }

    private void readBody(HttpExchange exchange, Request request) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        byte[] bytes = buffer.toByteArray();
        if (bytes.length == 0) {
            return;
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(bytes, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), request.body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(new String(bytes, StandardCharsets.UTF_8), form);
            form.forEach(request.body::addProperty);
        } else {
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> request.body.add(e.getKey(), e.getValue()));
            }
        }
    }

    /** Text parts become fields; file parts are kept as {name, size, url} under their part name. */
    private void parseMultipart(byte[] bytes, String boundary, JsonObject body) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("name", file.group(1));
                f.addProperty("size", content.length());
                // The uploaded bytes are not kept. Only the file name, the byte count of the part
                // and a made-up /files/upload/ path are recorded. absolute() turns that path into
                // a URL on this server.
                f.addProperty("url", "/files/upload/" + nextId() + "-" + file.group(1));
                if (!body.has(name.group(1))) {
                    body.add(name.group(1), new JsonArray());
                }
                body.getAsJsonArray(name.group(1)).add(f);
            } else {
                body.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
