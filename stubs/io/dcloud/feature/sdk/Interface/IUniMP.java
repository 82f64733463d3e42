// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature.sdk.Interface.IUniMP): an
// opened mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    boolean showUniMP();
    boolean sendUniMPEvent(String event, Object data);
}
