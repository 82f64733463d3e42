// Stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which is not served.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/** Result of a one-key login: code 6000 with the login token, 6002 cancelled, else a failure. */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject extras);
}
