/*
 * Callback giving both the index and the label of the chosen item.
 */
package app.ui.popup;

public interface ItemSelectListener {
    void onItemSelected(int position, String value);
}
