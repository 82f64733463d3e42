/*
 * Gets the device OAID. initOaid calls MdidSdkHelper.InitSdk with this object as the listener and
 * logs the returned code. The SDK then calls OnSupport, which passes the OAID to the callback
 * given in the constructor.
 */
package app.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import androidx.annotation.NonNull;

/**
 * desc:获取OAID
 */
public class OaidHelper implements IIdentifierListener {


    public OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier ends here, and the callback is not invoked.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null) {
            callback.onOaidResult(oaid);
        }
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void initOaid(Context context) {
        int result = initSdk(context);
        Logger.info("--------------" + String.valueOf(result));
    }

    public interface OaidCallback {
        void onOaidResult(@NonNull String oaid);
    }
}
