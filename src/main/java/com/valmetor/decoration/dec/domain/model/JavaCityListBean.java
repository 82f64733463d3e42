package com.valmetor.decoration.dec.domain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's cities (the city list as JSON), read by the sites map to tell whether a place lies
 * in one of them: each city's zoneCode is its administrative code.
 */
public class JavaCityListBean {
    private List<Area> areaList = new ArrayList<>();

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }

    public static class Area {
        private String zoneCode;

        public String getZoneCode() {
            return zoneCode;
        }

        public void setZoneCode(String zoneCode) {
            this.zoneCode = zoneCode;
        }
    }
}
