/*
 * Keeps user and app state in one private SharedPreferences file and reads it afresh on every
 * call, so nothing but the Gson instance is held in memory. Objects and lists are saved as JSON
 * strings, and reads fall back to a new empty object or list when a key is absent. Writes use
 * apply, which writes to disk in the background, but later reads in the process see them at once.
 * The file is reached through AppHolder's context, so AppHolder must have the application before
 * any call.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.http.RemoteApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_api.res_data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.AppHolder;

/**
 * The signed-in user, the chosen city, cached server lists (one per bean class) and the user's
 * settings, kept in preferences.
 */
public class UserManager {
    private static final String PREFS = "user_manager";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long GUIDE_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final UserManager INSTANCE = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type, T fallback) {
        String json = prefs().getString(key, null);
        // A missing key gives the fallback, which each getter below passes as a new object on
        // every call.
        return json == null ? fallback : gson.fromJson(json, type);
    }

    public UserInfo getUserInfo() {
        return read("user_info", UserInfo.class, new UserInfo());
    }

    public boolean isLogin() {
        // Signed in means the stored user has a non-empty token; with nothing stored, a default
        // UserInfo is checked.
        return !TextUtils.isEmpty(getUserInfo().getToken());
    }

    /**
     * Reads the whole user, changes the token and writes it all back, so the other fields are
     * kept.
     */
    public void saveToken(String token) {
        UserInfo info = getUserInfo();
        info.setToken(token);
        saveUserInfo(info);
    }

    /** Keeps the signed-in user (name, picture, token, masked mobile). */
    public void saveUserInfo(UserInfo info) {
        prefs().edit().putString("user_info", gson.toJson(info)).apply();
    }

    public void logout() {
        // Removes only the user entry, token included; the city, the cached lists and the settings
        // stay.
        prefs().edit().remove("user_info").apply();
    }

    public MapInfo getMapInfo() {
        return read("map_info", MapInfo.class, new MapInfo());
    }

    public void saveMapInfo(MapInfo mapInfo) {
        prefs().edit().putString("map_info", gson.toJson(mapInfo)).apply();
    }

    /** The cached list of one bean class; a new list each call, empty when nothing is cached. */
    public <T> List<T> getList(Class<T> type) {
        // The key includes the class's full name, so each bean class has its own entry.
        String json = prefs().getString("list_" + type.getName(), null);
        if (json == null) {
            return new ArrayList<>();
        }
        // TypeToken.getParameterized builds the type ArrayList<type>, so Gson makes elements of
        // the real class rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** Replaces the cached list of one bean class. */
    public <T> void saveList(Class<T> type, List<T> list) {
        // A null list is stored as an empty JSON array.
        prefs().edit().putString("list_" + type.getName(), gson.toJson(list == null ? new ArrayList<T>() : list)).apply();
    }

    /** Drops every cached list. */
    public void clearCache() {
        SharedPreferences.Editor editor = prefs().edit();
        // The keys are read from the file while the removals collect in one editor that is applied
        // once at the end.
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("list_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public boolean isRecommendOpen() {
        // Both this switch and push_open are on until set otherwise.
        return prefs().getBoolean("recommend_open", true);
    }

    public void setRecommendOpen(boolean open) {
        prefs().edit().putBoolean("recommend_open", open).apply();
    }

    public boolean isPushOpen() {
        return prefs().getBoolean("push_open", true);
    }

    public void setPushOpen(boolean open) {
        prefs().edit().putBoolean("push_open", open).apply();
    }

    /** The chat guide shows at most once a day. */
    public boolean shouldShowGuide() {
        // If the guide time was never saved it reads as 0, so the guide shows. If it was saved at
        // t, the guide shows again once the current time reaches t + 86,400,000.
        return System.currentTimeMillis() - prefs().getLong("guide_time", 0) >= GUIDE_INTERVAL;
    }

    public void saveGuideTime(long time) {
        prefs().edit().putLong("guide_time", time).apply();
    }

    /** updateTime of the poster list last shown. */
    public long getUpdateTime() {
        return prefs().getLong("update_time", 0);
    }

    public void setUpdateTime(long time) {
        prefs().edit().putLong("update_time", time).apply();
    }

    public String getChatUrl() {
        return RemoteApi.INSTANCE.getHOST() + "chat/index.html";
    }

    public boolean isPrivacyAgreed() {
        // False until the user agrees.
        return prefs().getBoolean("privacy_agreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs().edit().putBoolean("privacy_agreed", agreed).apply();
    }

    public String getEnvironment() {
        // PRODUCTION when nothing has been chosen.
        return prefs().getString("environment", config.EnvConstants.PRODUCTION);
    }

    public void setEnvironment(String environment) {
        prefs().edit().putString("environment", environment).apply();
    }
}
