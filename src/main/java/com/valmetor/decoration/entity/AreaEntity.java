package com.valmetor.decoration.entity;

/**
 * A district of the region list.
 */
public class AreaEntity {
    private String name;

    public String getName() {
        return name;
    }
}
