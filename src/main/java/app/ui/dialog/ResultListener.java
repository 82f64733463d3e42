/*
 * Three callbacks from the result dialog: primary action, secondary action and exit.
 */
package app.ui.dialog;

public interface ResultListener {
    void onPrimary();
    void onSecondary();
    void onExit();
}
