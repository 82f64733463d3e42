package com.valmetor.library_base.bean;

/**
 * Asks the tabs to reload; with dialog set, the home tab shows its chat guide instead.
 */
public class RefreshEventBean {
    private boolean dialog;

    public RefreshEventBean() {
    }

    public RefreshEventBean(boolean dialog) {
        this.dialog = dialog;
    }

    public boolean isDialog() {
        return dialog;
    }
}
