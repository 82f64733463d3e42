// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack).
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {
    void onClose(String appid);
}
