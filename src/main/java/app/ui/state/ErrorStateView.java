/*
 * LoadSir state for errors, drawn from base_layout_error, keeping the default reload handling.
 */
package app.ui.state;

import com.valmetor.library_base.R;

import com.kingja.loadsir.callback.Callback;

public class ErrorStateView extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.base_layout_error;
    }
}
