/*
 * Holds one project listing entry, with address, house type, area, dates, coordinates, manager,
 * counters and an index image. It is a plain class that implements neither Serializable nor
 * Parcelable. Several getters return a type different from the field's type: the date fields are
 * widened to double or boxed to Long. getHouseType replaces null with empty text, and toString
 * reports only address and viewCount.
 */
package com.valmetor.library_base.bean;

import android.text.TextUtils;

public class PagerList {

    private String areaCode;
    private String projectProcessName;
    private String address;
    private String houseType;
    /**
     * Stored as double, as are lat and lng, so fractional values are kept.
     */
    private double area;
    /**
     * Dates are long primitives, so an unset date reads as 0.
     */
    private long beginDate;
    private long endDate;
    private String userName;
    private int state;
    private int hide;
    private int id;
    private int houseDecorateState;
    private String projectManager;
    private long createTime;
    private long lastUpdateDate;
    private int sex;
    private int viewCount;
    private String ordersNo;
    private int stars;
    private int region;
    private double lat;
    private double lng;
    private String indexImg;

    public String getAddress() {
        return address;
    }

    public double getArea() {
        return area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Returns the long field widened to double; getCreateTime and getEndDate do the same, so a
     * caller that needs a long must cast the result back.
     */
    public double getBeginDate() {
        return beginDate;
    }

    public double getCreateTime() {
        return createTime;
    }

    public double getEndDate() {
        return endDate;
    }

    public int getHide() {
        return hide;
    }

    public int getHouseDecorateState() {
        return houseDecorateState;
    }

    public String getHouseType() {
        // Null (or already empty) text is stored back as empty text, so this getter never returns
        // null.
        if (TextUtils.isEmpty(houseType)){
            houseType ="";
        }
        return houseType;
    }

    public int getId() {
        return id;
    }
    public String getIndexImg() {
        return indexImg;
    }
    /**
     * Boxes the primitive into a Long, which is never null because the field itself cannot be
     * null.
     */
    public Long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getProjectManager() {
        return projectManager;
    }

    public String getProjectProcessName() {
        return projectProcessName;
    }

    public int getRegion() {
        return region;
    }

    public int getSex() {
        return sex;
    }

    public int getStars() {
        return stars;
    }

    public int getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setHouseDecorateState(int houseDecorateState) {
        this.houseDecorateState = houseDecorateState;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    /**
     * This overload unboxes its argument into the primitive field, so the argument must be
     * non-null; the long overload below does a plain assignment.
     */
    public void setLastUpdateDate(Long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }


    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public void setProjectManager(String projectManager) {
        this.projectManager = projectManager;
    }

    public void setProjectProcessName(String projectProcessName) {
        this.projectProcessName = projectProcessName;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        // Includes only address and viewCount, so log output made with this method shows no other
        // fields.
        return "PagerList{" +
                "address='" + address + '\'' +
                ", viewCount=" + viewCount +
                '}';
    }
}
