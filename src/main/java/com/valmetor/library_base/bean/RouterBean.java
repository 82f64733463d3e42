package com.valmetor.library_base.bean;

/**
 * What a native route of a link needs: a video to play, or the id of a detail page.
 */
public class RouterBean {
    private String videoId;
    private String videoUrl;
    private String imageUrl;
    private String detailId;

    public RouterBean(String videoId, String videoUrl, String imageUrl) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
    }

    public RouterBean(String detailId) {
        this.detailId = detailId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailId() {
        return detailId;
    }
}
