package app.ui.dialog;

/**
 * The two targets of SharedDialog: WeChat friends and WeChat moments.
 */
public interface ShareCallback {
    void onShareWeChat();

    void onShareFriend();
}
