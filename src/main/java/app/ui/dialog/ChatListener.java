/*
 * Callbacks a chat bubble reports to: send, receive, retry and close.
 */
package app.ui.dialog;

public interface ChatListener {
    void onSend();
    void onReceive();
    void onRetry();
    void close();
}
