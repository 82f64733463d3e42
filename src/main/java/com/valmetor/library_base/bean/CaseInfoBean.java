/*
 * Holds one case record as a flat set of fields with getters and setters, and lets it pass between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel carry 22 fields in
 * one fixed order, and CREATOR rebuilds instances through that constructor. styleId, labelName,
 * publishCont, linkUrl, authorUserName and publisher are not written, so an instance read back
 * from a Parcel has them null. Two getters fill in values on read and store them: getPublisher
 * creates an empty Publisher, and getStyleName turns a null or empty name into "".
 */
package com.valmetor.library_base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CaseInfoBean implements Parcelable {

    private int id;
    private String title;
    private String indexImg;
    private int readCount;
    private int publisherId;
    private int designerId;
    private int source;
    /**
     * imgWidth and imgHeight are kept as strings, so any numeric use must parse them and handle
     * null or non-numeric text.
     */
    private String imgWidth;
    private String imgHeight;
    private String detailLink;
    private int imgCount;
    private int apartmentLayout;
    private String apartmentLayoutName;
    private String designerImgUrl;
    private String designerName;
    private String areaCode;
    private String areaCodeName;
    private int authorUserId;
    private String videoUrl;
    /**
     * styleId, labelName and publishCont are typed Object, so they hold whatever value is
     * assigned, and none of the three is written to a Parcel.
     */
    private Object styleId;
    private String styleName;
    private int area;
    private String auxiliaryLabelIds;
    private Object labelName;
    private Object publishCont;
    /**
     * linkUrl and authorUserName exist only in memory: writeToParcel skips them, so a parcelled
     * copy reads them as null.
     */
    private String linkUrl;
    private String authorUserName;

    /**
     * Sets only videoUrl, indexImg and id. Every other int field stays 0 and every other reference
     * stays null, although getStyleName still reads back "".
     */
    public CaseInfoBean(String videoUrl, String indexImg, int id) {

        this.videoUrl = videoUrl;
        this.indexImg = indexImg;
        this.id = id;
    }

    /**
     * Leaves every field at its Java default; values come in through the setters.
     */
    public CaseInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or swapping one read without the matching write shifts every later value
     * into the wrong field, for example a String read where an int was written. readString returns
     * null where null was written.
     */
    public CaseInfoBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        indexImg = in.readString();
        readCount = in.readInt();
        publisherId = in.readInt();
        designerId = in.readInt();
        source = in.readInt();
        imgWidth = in.readString();
        imgHeight = in.readString();
        detailLink = in.readString();
        imgCount = in.readInt();
        apartmentLayout = in.readInt();
        apartmentLayoutName = in.readString();
        designerImgUrl = in.readString();
        designerName = in.readString();
        areaCode = in.readString();
        areaCodeName = in.readString();
        authorUserId = in.readInt();
        videoUrl = in.readString();
        styleName = in.readString();
        area = in.readInt();
        auxiliaryLabelIds = in.readString();
    }

    /**
     * Not written to or read from the Parcel. getPublisher replaces a null value with a new empty
     * Publisher.
     */
    private Publisher publisher;

    public int getApartmentLayout() {
        return apartmentLayout;
    }

    public void setApartmentLayout(int apartmentLayout) {
        this.apartmentLayout = apartmentLayout;
    }

    public String getApartmentLayoutName() {
        return apartmentLayoutName;
    }

    public void setApartmentLayoutName(String apartmentLayoutName) {
        this.apartmentLayoutName = apartmentLayoutName;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCodeName() {
        return areaCodeName;
    }

    public void setAreaCodeName(String areaCodeName) {
        this.areaCodeName = areaCodeName;
    }

    public int getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public String getAuxiliaryLabelIds() {
        return auxiliaryLabelIds;
    }

    public void setAuxiliaryLabelIds(String auxiliaryLabelIds) {
        this.auxiliaryLabelIds = auxiliaryLabelIds;
    }

    /**
     * Parcelable needs this static field: Android looks it up by name to rebuild instances, and
     * newArray builds typed arrays for parcelled arrays and lists.
     */
    public static final Creator<CaseInfoBean> CREATOR = new Creator<CaseInfoBean>() {
        @Override
        public CaseInfoBean createFromParcel(Parcel in) {
            return new CaseInfoBean(in);
        }

        @Override
        public CaseInfoBean[] newArray(int size) {
            return new CaseInfoBean[size];
        }
    };

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getDesignerImgUrl() {
        return designerImgUrl;
    }

    public void setDesignerImgUrl(String designerImgUrl) {
        this.designerImgUrl = designerImgUrl;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    /**
     * Creates and stores an empty Publisher when none is set, so callers never get null; that
     * Publisher has id 0 and null strings. After setPublisher(null), the next call creates a fresh
     * one. Changes made to the returned object stay on this bean.
     */
    public Publisher getPublisher() {
        if (publisher == null) {
            publisher = new Publisher();
        }
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Object getStyleId() {
        return styleId;
    }

    public void setStyleId(Object styleId) {
        this.styleId = styleId;
    }

    /**
     * Replaces a null or empty name with "" and writes it back to the field, so this read also
     * changes state, and a later writeToParcel writes "" instead of null.
     */
    public String getStyleName() {
        if (TextUtils.isEmpty(styleName)) {
            styleName = "";
        }
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public Object getLabelName() {
        return labelName;
    }

    public void setLabelName(Object labelName) {
        this.labelName = labelName;
    }

    public Object getPublishCont() {
        return publishCont;
    }

    public void setPublishCont(Object publishCont) {
        this.publishCont = publishCont;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    /**
     * Writes the 22 parcelled fields in the order the Parcel constructor reads them, so any change
     * here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(indexImg);
        parcel.writeInt(readCount);
        parcel.writeInt(publisherId);
        parcel.writeInt(designerId);
        parcel.writeInt(source);
        parcel.writeString(imgWidth);
        parcel.writeString(imgHeight);
        parcel.writeString(detailLink);
        parcel.writeInt(imgCount);
        parcel.writeInt(apartmentLayout);
        parcel.writeString(apartmentLayoutName);
        parcel.writeString(designerImgUrl);
        parcel.writeString(designerName);
        parcel.writeString(areaCode);
        parcel.writeString(areaCodeName);
        parcel.writeInt(authorUserId);
        parcel.writeString(videoUrl);
        parcel.writeString(styleName);
        parcel.writeInt(area);
        parcel.writeString(auxiliaryLabelIds);
    }

    /**
     * Returns 0, which declares that no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static nested class, so a Publisher is not tied to an enclosing CaseInfoBean. getPublisher
     * is how one is created from here.
     */
    public static class Publisher implements Parcelable {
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

        public Publisher() {
        }

        /**
         * Reads id, name, headImg and description in the order writeToParcel writes them, so the
         * two methods must change together.
         */
        public Publisher(Parcel in) {
            id = in.readInt();
            name = in.readString();
            headImg = in.readString();
            description = in.readString();
        }

        /**
         * Lets a Publisher be parcelled on its own. CaseInfoBean's Parcel constructor and
         * writeToParcel never read or write its publisher field.
         */
        public static final Creator<Publisher> CREATOR = new Creator<Publisher>() {

            @Override
            public Publisher createFromParcel(Parcel source) {
                return new Publisher(source);
            }

            @Override
            public Publisher[] newArray(int size) {
                return new Publisher[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(name);
            parcel.writeString(headImg);
            parcel.writeString(description);
        }
    }
}
