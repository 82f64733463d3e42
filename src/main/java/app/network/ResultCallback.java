package app.network;

/**
 * What a screen does with one app.api answer. ToastObserver calls onSuccess or onError, then
 * onFinish.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(String msg) {
    }

    public void onFinish() {
    }
}
