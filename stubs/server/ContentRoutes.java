// Part of the stand-in backend server (see StandInServer): the content screens.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Effect pictures and their filters, owner cases, style detail, stage and topic pages, and the
 * content host's video info and creator pages (RemoteApi.getUrl("host_new") = "content/").
 */
public final class ContentRoutes {
    private ContentRoutes() {
    }

    public static void register(StandInServer s) {
        // EffectPictureNetwork, StyleNetwork: -1 or absent filters match everything
        s.route("POST", "/app/effect/pictures", r -> s.page(filtered(s, s.records("effectPictures"), r, "styleId"), r));
        // EffectPictureNetwork, HouseCaseNetwork
        s.route("GET", "/app/case/conditions", r -> s.data.get("contentCaseConditions"));
        s.route("POST", "/app/case/list", r -> s.page(filtered(s, s.records("ownerCases"), r, "style"), r));
        // StyleNetwork
        s.route("POST", "/app/style/detail", r -> found(s.one(s.records("contentStyles"), "id", r.require("styleId")), "风格不存在"));
        // StageNetwork: a stage by its show type, a topic by its id
        s.route("POST", "/app/stage/detail", r -> found(s.one(s.records("stages"), "stageId", r.require("stageId")), "阶段不存在"));
        s.route("POST", "/app/stage/subject", r -> found(s.one(s.records("stages"), "subjectId", r.require("id")), "专题不存在"));
        // HostApi: each view of a video counts a read
        s.route("GET", "/content/video/info", r -> {
            JsonObject video = found(s.one(s.records("contentVideos"), "id", r.require("id")), "视频不存在");
            synchronized (s) {
                video.addProperty("readCount", video.get("readCount").getAsInt() + 1);
            }
            JsonObject info = video.deepCopy();
            info.add("publisher", s.one(s.records("creators"), "id", video.get("publisherId").getAsString()));
            return info;
        });
        s.route("GET", "/content/creator/info", r -> {
            JsonObject creator = found(s.one(s.records("creators"), "id", r.require("authorId")), "创作者不存在");
            JsonObject page = new JsonObject();
            page.add("creatorName", creator.get("name"));
            page.add("creatorHeadImg", creator.get("headImg"));
            page.add("description", creator.get("description"));
            JsonArray videos = new JsonArray();
            s.where(s.records("contentVideos"), "publisherId", creator.get("id").getAsString()).forEach(videos::add);
            page.add("creatorData", videos);
            return page;
        });
    }

    /** The records matching the request's style (under styleField), houseType and areaType. */
    private static List<JsonObject> filtered(StandInServer s, JsonArray records, StandInServer.Request r, String styleField) {
        List<JsonObject> out = s.where(records, styleField, filter(r, "style"));
        out = s.where(out, "houseType", filter(r, "houseType"));
        return s.where(out, "areaType", filter(r, "areaType"));
    }

    private static String filter(StandInServer.Request r, String name) {
        String v = r.param(name);
        return v == null || "-1".equals(v) ? null : v;
    }

    private static JsonObject found(JsonObject record, String missing) throws StandInServer.ApiError {
        if (record == null) {
            throw new StandInServer.ApiError(-1, missing);
        }
        return record;
    }
}
