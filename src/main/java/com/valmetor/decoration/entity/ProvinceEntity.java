package com.valmetor.decoration.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of the region list with its cities; the picker shows the province name.
 */
public class ProvinceEntity implements IPickerViewData {
    private String province;
    private List<CityEntity> city;

    public String getProvince() {
        return province;
    }

    public List<CityEntity> getCity() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return province;
    }
}
