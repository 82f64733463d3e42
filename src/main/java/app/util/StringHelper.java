/*
 * String helpers for display text, URLs and number parsing. appendMsgParam and appendCityCode add
 * one query parameter, using "&" or "?" depending on whether the URL already contains "?".
 * getLastDigit and getTrailingDigit parse the last character through parseIntSafe.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import user.UserManager;

/**
 * desc: 字符串工具类
 */

public class StringHelper {
    /**
     * desc: 去除开头的 BOM
     *
     * @param s String
     * @return String
     */
    public static String removeBom(String s) {
        if (s != null && s.startsWith("\ufeff")) {
            return s.substring(1);
        }
        return s;
    }

    /**
     * desc: 数量超过9999时显示为“1万+”
     *
     * @param num int
     * @return String
     */
    public static String formatCount(int num) {
        String ret = String.valueOf(num);
        // For example, 9999 gives "9999", while 10000 and 250000 both give "1万+"; negative values
        // are returned as plain numbers.
        if (num > 9999) {
            ret = "1万+";
        }
        return ret;
    }

    public static String[] splitCsv(String csv) {
        if (TextUtils.isEmpty(csv)) {
            return new String[0];
        }
        // split drops trailing empty strings, so "a,b," gives two items, but ",a" keeps a leading
        // empty item.
        return csv.split(",");
    }

    /**
     * desc: 拼接 action url
     *
     * @param baseUrl String
     * @param action  String
     * @return String
     */
    public static String appendMsgParam(String baseUrl, String action) {
        // Stays empty if encoding throws, so the caller gets "" rather than the base URL.
        String completeUrl = "";
        try {
            if (baseUrl.contains("?")) {
                // Only the action is URL-encoded (a space becomes "+"); baseUrl is appended
                // unchanged.
                completeUrl = baseUrl + "&msg=" + URLEncoder.encode(action, "UTF-8");
            } else {
                completeUrl = baseUrl + "?msg=" + URLEncoder.encode(action, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return completeUrl;
    }

    public static int parseIntSafe(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        // Only unsigned digit strings are parsed, so "-3" or "3.0" returns def.
        if (value.matches("\\d+")) {
            return Integer.valueOf(value);
        }
        return def;
    }

    /**
     * desc: 是否只含数字或下划线
     *
     * @param mima String
     * @return boolean
     */
    public static boolean isDigitsOrUnderscore(String mima) {
        // matches() with these anchors requires the whole string to be digits or underscores, with
        // at least one character.
        Pattern pattern = Pattern.compile("^[0-9_]+$");
        return pattern.matcher(mima).matches();
    }

    /**
     * desc: 获取最后一位
     *
     * @param value String
     * @param def   int
     * @return int
     */
    public static int getLastDigit(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        // For example, "A7" gives "7" and returns 7, while "7A" gives "A" and returns def.
        String nub = value.substring(value.length() - 1, value.length());
        return parseIntSafe(nub, def);
    }

    /**
     * Follows the same steps as getLastDigit.
     */
    public static int getTrailingDigit(String s, int def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        String nub = s.substring(s.length() - 1, s.length());
        return parseIntSafe(nub, def);
    }

    public static String base64Encode(String s) {
        String out = "";
        if(s != null){
            try{
                // NO_WRAP keeps the output on one line with no trailing newline; null input
                // returns "".
                out = new String(Base64.encode(s.getBytes("utf-8"),Base64.NO_WRAP));
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return out;
    }


    public static String maskPhone(String phone) {
        // Needs at least 7 characters: "13812345678" becomes "138****5678", keeping the first
        // three characters and everything from index 7.
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    /**
     * func:拼接cityCode
     */
    public static String appendCityCode(String serviceInfoUrl) {
        String completeUrl = "";
        if (serviceInfoUrl.contains("?")) {
            // The city code is read from UserManager at call time and is appended without
            // URL-encoding.
            completeUrl = serviceInfoUrl + "&CityCode=" + UserManager.getInstance().getMapInfo().getCityCode();
        } else {
            completeUrl = serviceInfoUrl + "?CityCode=" + UserManager.getInstance().getMapInfo().getCityCode();
        }
        Logger.info("------------" + completeUrl);
        return completeUrl;
    }
}
