/*
 * Single-method callback run on cancel, usable as a lambda target.
 */
package app.ui.popup;

public interface CancelListener {
    void onCancel();
}
