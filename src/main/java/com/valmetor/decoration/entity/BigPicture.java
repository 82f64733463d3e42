package com.valmetor.decoration.entity;

/**
 * One picture of the big-picture viewer's JSON list (type 2): its url.
 */
public class BigPicture {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
