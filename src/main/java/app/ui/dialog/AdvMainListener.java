/*
 * Callback for an ad popup: a click reports its link, id and name; a close reports id and name.
 */
package app.ui.dialog;

public interface AdvMainListener {
    void onAdvClick(String linkUrl, String id, String name);

    void onAdvClose(String id, String name);
}
