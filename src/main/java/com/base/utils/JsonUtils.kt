package com.base.utils

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    /**
     * The value of [key] in the JSON object text [json] as a string, "" when absent or not JSON.
     */
    @JvmStatic
    fun parserJson2String(json: String?, key: String): String {
        return try {
            JSONObject(json ?: "").optString(key)
        } catch (e: JSONException) {
            ""
        }
    }
}
