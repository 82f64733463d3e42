/*
 * LoadSir state for empty content, drawn from base_layout_empty; onReloadEvent returns false, so a
 * tap on it goes on to the reload listener.
 */
package app.ui.state;

import android.content.Context;
import android.view.View;

import com.valmetor.library_base.R;

import com.kingja.loadsir.callback.Callback;

public class EmptyStateView extends Callback {
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }

    @Override
    public int onCreateView() {
        return R.layout.base_layout_empty;
    }
}
