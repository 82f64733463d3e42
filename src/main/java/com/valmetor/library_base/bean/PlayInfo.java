/*
 * Holds a video's title, its author's user name and a head image string, all read-only after
 * parsing.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A video's details.
 */
public class PlayInfo implements Serializable {
    private String title;
    private String authorUserName;
    private String headImg;

    public String getTitle() {
        return title;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
