/*
 * Plain holder of twenty-one fields with a getter and a setter for each, and no defaults or
 * checks. It implements Serializable, so Java serialization writes every one of these fields,
 * including the two typed as Object.
 */
package com.valmetor.library_base.base_api.res_data;

import java.io.Serializable;

public class LocalTopBean implements Serializable {
    private String address;
    private String areaCode;
    /**
     * Typed as Object, so any value can be stored here. When the bean is serialized, this value
     * must itself be Serializable, or writing fails with NotSerializableException.
     */
    private Object areaName;
    /**
     * Kept as a long, so values above 2147483647 fit without overflow.
     */
    private long createTime;
    private String createUser;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an id that was never assigned.
     */
    private int id;
    private String label;
    /**
     * Coordinates are stored as text, not numbers. Callers must parse them, and a null or
     * malformed string fails at the parsing call, not here.
     */
    private String latitude;
    private String localBackgroundFileId;
    private String localBackgroundPath;
    private String longitude;
    private String openingTime;
    private int reachNumber;
    private String serverArea;
    private String shopName;
    private int sort;
    private int state;
    private String storeCode;
    /**
     * Like areaName, this Object field must hold a Serializable value when the bean is serialized.
     */
    private Object storeName;
    private long updateTime;
    private String updateUser;

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public Object getAreaName() {
        return areaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocalBackgroundFileId() {
        return localBackgroundFileId;
    }

    public String getLocalBackgroundPath() {
        return localBackgroundPath;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public int getReachNumber() {
        return reachNumber;
    }

    public String getServerArea() {
        return serverArea;
    }

    public String getShopName() {
        return shopName;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public Object getStoreName() {
        return storeName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(Object areaName) {
        this.areaName = areaName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalBackgroundFileId(String localBackgroundFileId) {
        this.localBackgroundFileId = localBackgroundFileId;
    }

    public void setLocalBackgroundPath(String localBackgroundPath) {
        this.localBackgroundPath = localBackgroundPath;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setReachNumber(int reachNumber) {
        this.reachNumber = reachNumber;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
