package callback;

import android.view.View;

/**
 * The hooks of a module screen (BaseAc) in the order its onCreate calls them, and its page states.
 */
public interface IBaseView {
    void readTrackPath();

    void initImmersionBar();

    void initView();

    void initData();

    /** Starts the one-shot location of screens that use it. */
    void initLocation();

    void restartLocation();

    void onStart2();

    void onError();

    void onFinish2();

    void showLoading(View view);

    void onReload();
}
