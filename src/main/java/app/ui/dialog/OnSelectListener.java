package app.ui.dialog;

/**
 * The position picked in one of DialogHelper's pickers.
 */
public interface OnSelectListener {
    void onSelect(int position);
}
