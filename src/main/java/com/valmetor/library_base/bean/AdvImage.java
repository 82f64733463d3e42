package com.valmetor.library_base.bean;

/**
 * One poster of the home campaign pop-up: its id, image, link and name.
 */
public class AdvImage {
    private String id;
    private String imageUrl;
    private String pathUrl;
    private String name;

    public AdvImage(String id, String imageUrl, String pathUrl, String name) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.pathUrl = pathUrl;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getName() {
        return name;
    }
}
