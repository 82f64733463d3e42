package pickerlistener;

import android.view.View;

/** The picked indexes of a linked three-level picker. */
public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
