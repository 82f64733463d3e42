// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper): no device-ID service is
// here, so InitSdk reports "not supported" to the listener (with no supplier) and returns the
// device-not-supported error code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, null);
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
