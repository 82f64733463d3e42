/*
 * Two-way callback used by confirm-style dialogs: agree or cancel.
 */
package app.ui.dialog;

public interface ConfirmListener {
    void onConfirm();
    void cancel();
}
