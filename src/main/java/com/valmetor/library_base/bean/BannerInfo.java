/*
 * Serializable bean holding one banner entry as plain fields with getters and setters; no method
 * checks or converts a value.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    /**
     * alt : null
     * area : null
     * areaCode : 11000
     * clientType : 1
     * createTime : 1620023644433
     * endTime : 32472115199000
     * id : 7
     * linkAppid : null
     * linkType : 0
     * linkUrl :
     * moduleType : 1
     * sortNum : 0
     * startTime : 1618797908000
     * state : 1
     * title : zhuangxiudehaoshijie
     * updateTime : 1620023644433
     */

    private Object alt;
    /**
     * alt and area are typed Object, so they hold any value assigned; the sample above shows both
     * as null.
     */
    private Object area;
    /**
     * Stored as a String even though the sample value is all digits.
     */
    private String areaCode;
    private int clientType;
    /**
     * The time fields are long because values like those in the sample are larger than an int can
     * hold.
     */
    private long createTime;
    private long endTime;
    private int id;
    /**
     * linkAppid and linkUrl may be null or empty, as in the sample, so callers check them before
     * use.
     */
    private String linkAppid;
    private int linkType;
    private String linkUrl;
    private int moduleType;
    /**
     * sortNum, like every int and long field here, is 0 until it is set.
     */
    private int sortNum;
    private long startTime;
    private int state;
    private String title;
    private long updateTime;
    /**
     * url does not appear in the sample list, so it stays null unless it is set.
     */
    private String url;

    /**
     * Getters return the stored field as it is, with no null defaults, unlike the list getter in
     * BottomViewBean.
     */
    public Object getAlt() {
        return alt;
    }

    public Object getArea() {
        return area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getClientType() {
        return clientType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getLinkAppid() {
        return linkAppid;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters assign without any check; null is accepted for the Object and String fields.
     */
    public void setAlt(Object alt) {
        this.alt = alt;
    }

    public void setArea(Object area) {
        this.area = area;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkAppid(String linkAppid) {
        this.linkAppid = linkAppid;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
