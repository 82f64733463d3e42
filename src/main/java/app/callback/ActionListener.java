/*
 * Callback interface declaring five no-argument hooks, all returning void.
 */
package app.callback;

public interface ActionListener {
    void onComplete();

    void onConfirm();

    void onCancel2();

    void onDismiss2();

    void onRetry();
}
