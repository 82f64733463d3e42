/*
 * Callback interface: one hook takes a View, four take no arguments.
 */
package app.callback;

import android.view.View;

public interface LoadingListener {
    void showLoading(View v);

    void onStart2();

    void onSuccess2();

    void onError();

    void onFinish2();
}
