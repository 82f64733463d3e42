package com.valmetor.library_base.bean;

/**
 * What a web page asks the app to open through the "android" bridge: a route (type) and the
 * detail it needs, as JSON {"type": "...", "data": {"detailId": "..."}}.
 */
public class WebGoPathBean {
    private String type;
    private RouterBean data;

    public String getType() {
        return type;
    }

    public RouterBean getData() {
        return data;
    }
}
