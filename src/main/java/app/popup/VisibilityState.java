/*
 * Lists shown, dismissed and transitional visibility states for popups.
 */
package app.popup;

/**
 * @desc 弹窗可视状态
 */
public enum VisibilityState {
    Show, Showing, Dismiss, Dismissing
}
