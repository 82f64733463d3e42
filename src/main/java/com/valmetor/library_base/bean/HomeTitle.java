/*
 * Holds one page of brand entries, each with a background image url, a speciality text and a jump
 * address. All values are Strings and are null when unset.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of brands.
 */
public class HomeTitle implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String backgroundUrl;
        private String brandSpeciality;
        private String jumpAddress;

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getBrandSpeciality() {
            return brandSpeciality;
        }

        public String getJumpAddress() {
            return jumpAddress;
        }
    }
}
