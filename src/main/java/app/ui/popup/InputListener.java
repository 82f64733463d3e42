/*
 * Single callback that delivers the text the user entered.
 */
package app.ui.popup;

public interface InputListener {
    void onInput(String content);
}
