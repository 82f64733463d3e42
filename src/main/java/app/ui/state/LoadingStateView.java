/*
 * LoadSir state shown while content loads, drawn from base_layout_loading.
 */
package app.ui.state;

import android.content.Context;
import android.view.View;

import com.valmetor.library_base.R;

import com.kingja.loadsir.callback.Callback;

public class LoadingStateView extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.base_layout_loading;
    }

    /**
     * Returns true, so taps on the loading view are consumed and never start a reload.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns true, so the success content stays visible beneath the loading layout instead of
     * being hidden.
     */
    @Override
    public boolean getSuccessVisible() {
        return true;
    }
}
