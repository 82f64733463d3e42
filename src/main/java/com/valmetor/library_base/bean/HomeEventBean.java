package com.valmetor.library_base.bean;

/**
 * Asks the main screen to show one of its tabs (0 home, 1 learn, 2 local).
 */
public class HomeEventBean {
    private int position;

    public HomeEventBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
