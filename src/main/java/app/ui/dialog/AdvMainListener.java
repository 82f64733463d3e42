package app.ui.dialog;

/**
 * Callbacks from AdvMainDialog: a click carrying its link, or a close.
 */
public interface AdvMainListener {
    void onAdvClick(String type, String linkUrl, String id);

    void onAdvClose(String type, String content);
}
