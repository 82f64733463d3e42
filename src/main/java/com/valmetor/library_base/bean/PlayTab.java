/*
 * A video category as a code and a display name, both Strings.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A video category.
 */
public class PlayTab implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
