// Stand-in for JPush (cn.jpush.android.ups.UPSTurnCallBack).
package cn.jpush.android.ups;

public interface UPSTurnCallBack {
    void onResult(TokenResult result);
}
