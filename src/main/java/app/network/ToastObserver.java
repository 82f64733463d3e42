package app.network;

import android.app.ActivityThread;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.valmetor.module_network.bean.ApiResponse;

/**
 * Observes the LiveData of an app.api call. A success answer goes to onSuccess; an error code, or
 * no answer at all, is shown as a toast and goes to onError. onFinish follows either way.
 */
public class ToastObserver<T> implements Observer<T> {
    private final ResultCallback<T> callback;

    public ToastObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(T t) {
        if (t instanceof ApiResponse && ((ApiResponse<?>) t).isSuccess()) {
            callback.onSuccess(t);
        } else {
            String msg = t instanceof ApiResponse ? ((ApiResponse<?>) t).getMsg() : null;
            if (TextUtils.isEmpty(msg)) {
                msg = "网络连接失败";
            }
            Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
            callback.onError(msg);
        }
        callback.onFinish();
    }
}
