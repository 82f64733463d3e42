/*
 * A read-only record of a tab's numeric label id and display name, exposed through getters.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A home case tab: its label.
 */
public class TabBean implements Serializable {
    private int labelId;
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
