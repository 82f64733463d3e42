/*
 * One recommended entry as three strings: a business name, an icon file url and a detail link,
 * with no setters.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A recommended entry: banner or learn shortcut.
 */
public class RecommendedBean implements Serializable {
    private String businessName;
    private String iconFileUrl;
    private String detailLink;

    public String getBusinessName() {
        return businessName;
    }

    public String getIconFileUrl() {
        return iconFileUrl;
    }

    public String getDetailLink() {
        return detailLink;
    }
}
