// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack): an
// event a mini program sent to the host app.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
