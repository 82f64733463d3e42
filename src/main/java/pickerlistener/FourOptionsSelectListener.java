package pickerlistener;

import android.view.View;

/** The picked indexes of a four-wheel picker whose wheels are independent. */
public interface FourOptionsSelectListener {
    void onFourOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
