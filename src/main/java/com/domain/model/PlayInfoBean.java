/*
 * Holds one published content item, with its title, cover image, read count, links, video URL and
 * label, together with a nested publisher record. Every accessor is a plain getter or setter with
 * no defaults, so any field that was never set reads as null for objects and 0 for numbers.
 * Several fields are typed as Object, so their runtime type depends on what was assigned. The
 * nested PublisherBean is static, so it can be created without an outer PlayInfoBean, unlike the
 * inner classes of ConsturctionBean.
 */
package com.domain.model;

import java.io.Serializable;

/**
 * Plain Serializable data holder; it does no validation, parsing or lazy creation in any accessor.
 */
public class PlayInfoBean implements Serializable {

    private String publishCont;
    private int id;
    private String title;
    private String indexImg;
    private int readCount;
    private int publisherId;
    /**
     * Object-typed like imgCount, apartmentLayoutName, designerImgUrl, designerName, areaCode,
     * areaCodeName and linkUrl. Callers must check the runtime type before using these as strings
     * or numbers.
     */
    private Object designerId;
    private PublisherBean publisher;
    private int source;
    /**
     * Width and height are kept as text, so callers that need numbers must parse them and handle
     * null or non-numeric values themselves.
     */
    private String imgWidth;
    private String imgHeight;
    private String detailLink;
    /**
     * Held as Object, not int, so an unset count is null rather than 0.
     */
    private Object imgCount;
    private Object apartmentLayoutName;
    private Object designerImgUrl;
    private Object designerName;
    private Object areaCode;
    private Object areaCodeName;
    private int sourceType;
    private Object linkUrl;
    private int authorUserId;
    /**
     * Returned as stored; there is no "" fallback, so a missing video URL reads as null.
     */
    private String videoUrl;
    private String labelName;

    public String getPublishCont() {
        return publishCont;
    }

    public void setPublishCont(String publishCont) {
        this.publishCont = publishCont;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public Object getDesignerId() {
        return designerId;
    }

    public void setDesignerId(Object designerId) {
        this.designerId = designerId;
    }

    /**
     * May return null when no publisher was set, so callers should check before reading its
     * fields.
     */
    public PublisherBean getPublisher() {
        return publisher;
    }

    public void setPublisher(PublisherBean publisher) {
        this.publisher = publisher;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public Object getImgCount() {
        return imgCount;
    }

    public void setImgCount(Object imgCount) {
        this.imgCount = imgCount;
    }

    public Object getApartmentLayoutName() {
        return apartmentLayoutName;
    }

    public void setApartmentLayoutName(Object apartmentLayoutName) {
        this.apartmentLayoutName = apartmentLayoutName;
    }

    public Object getDesignerImgUrl() {
        return designerImgUrl;
    }

    public void setDesignerImgUrl(Object designerImgUrl) {
        this.designerImgUrl = designerImgUrl;
    }

    public Object getDesignerName() {
        return designerName;
    }

    public void setDesignerName(Object designerName) {
        this.designerName = designerName;
    }

    public Object getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Object areaCode) {
        this.areaCode = areaCode;
    }

    public Object getAreaCodeName() {
        return areaCodeName;
    }

    public void setAreaCodeName(Object areaCodeName) {
        this.areaCodeName = areaCodeName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Object getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(Object linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Static nested class, so it can be instantiated and serialized on its own, without an
     * enclosing PlayInfoBean.
     */
    public static class PublisherBean implements Serializable {
        private int id;
        private String name;
        private String headImg;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The name, headImg and description getters return the fields raw, so each can be null.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
