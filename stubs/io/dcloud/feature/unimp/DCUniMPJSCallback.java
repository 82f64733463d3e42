// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.unimp.DCUniMPJSCallback): the answer to a
// mini program's event. With no mini-program runtime here, the last answer is only kept.
package io.dcloud.feature.unimp;

public class DCUniMPJSCallback {
    private Object lastResult;

    public void invoke(Object result) {
        lastResult = result;
    }

    public void invokeAndKeepAlive(Object result) {
        lastResult = result;
    }

    public Object getLastResult() {
        return lastResult;
    }
}
