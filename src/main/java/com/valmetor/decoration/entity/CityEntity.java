package com.valmetor.decoration.entity;

import java.util.List;

/**
 * A city of the region list with its districts.
 */
public class CityEntity {
    private String name;
    private List<AreaEntity> area;

    public String getName() {
        return name;
    }

    public List<AreaEntity> getArea() {
        return area;
    }
}
