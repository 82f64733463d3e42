// Stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which is not served.
package cn.jiguang.verifysdk.api;

/** Events of the operator's authorisation page. */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
