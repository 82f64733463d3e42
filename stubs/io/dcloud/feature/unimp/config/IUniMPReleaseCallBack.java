// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.unimp.config.IUniMPReleaseCallBack): code 1
// means the package was released.
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object pArgs);
}
