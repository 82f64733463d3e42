/*
 * Callback for a row tap, reporting its position and a string id.
 */
package app.ui.list;

public interface OnItemClickListener {
    void onItemClick(int position,String Id);
}
