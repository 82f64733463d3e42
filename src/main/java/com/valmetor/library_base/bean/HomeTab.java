/*
 * Lists the home page shortcut icons, each with a display name and a jump address string; the list
 * is null when unset.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page shortcut icons.
 */
public class HomeTab implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String jumpAddress;

        public String getName() {
            return name;
        }

        public String getJumpAddress() {
            return jumpAddress;
        }
    }
}
