/*
 * Holds a city's package offer: base package and total money texts, a house type number, a product
 * area, an appletUrl string and a list of home images.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A package offer of a city.
 */
public class ReadyInfo implements Serializable {
    private String basePackage;
    /**
     * totalMoney is a String, so sums need parsing; houseType is the only numeric field.
     */
    private String totalMoney;
    private int houseType;
    private String productArea;
    private String appletUrl;
    private List<HomeImgBean> homeImg;

    public String getBasePackage() {
        return basePackage;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getProductArea() {
        return productArea;
    }

    public String getAppletUrl() {
        return appletUrl;
    }

    public List<HomeImgBean> getHomeImg() {
        return homeImg;
    }

    public static class HomeImgBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
