package app.ui.state;

import com.valmetor.library_base.R;

import x8.a_2;

/**
 * Error-state layout; only the layout is overridden, other behaviour is the base class's.
 */
public class ErrorStateView extends a_2 {

    @Override
    public int onCreateView() {
        return R.layout.base_layout_error;
    }
}
