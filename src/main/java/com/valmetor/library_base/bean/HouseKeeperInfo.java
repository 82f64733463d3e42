/*
 * A serializable profile for one house keeper, with name, photo, level, service area, order count,
 * years worked and labels. Many fields are typed as Object, so they accept whatever value type is
 * assigned, and readers must cast or check them. getLabels is the only accessor with logic: it
 * creates and stores an empty list when none is present, so it never returns null.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseKeeperInfo implements Serializable {

    /**
     * The Object-typed fields (this one through storeName) do no type checks in their accessors,
     * and any value type, or null, passes straight through.
     */
    private Object authenticationStateName;
    private int decorateOrders;
    private Object degree;
    private Object degreeName;
    private Object id;
    /**
     * A long primitive that reads as 0 when unset.
     */
    private long joinDate;
    private String level;
    private String levelName;
    private Object managerCode;
    private Object mobileTelephone;
    private String name;
    private String photo;
    private Object score;
    private String serverArea;
    private Object state;
    private Object storeName;
    private String userStoreNo;
    private int workerYears;
    /**
     * Starts out null; getLabels fills it in lazily.
     */
    private List<String> labels;

    public Object getAuthenticationStateName() {
        return authenticationStateName;
    }

    public int getDecorateOrders() {
        return decorateOrders;
    }

    public Object getDegree() {
        return degree;
    }

    public Object getDegreeName() {
        return degreeName;
    }

    public Object getId() {
        return id;
    }

    public long getJoinDate() {
        return joinDate;
    }

    public List<String> getLabels() {
        // Assigns the new list to the field rather than returning a temporary one, so labels that
        // a caller adds to the returned list are kept in the bean.
        if (labels==null){
            labels =new ArrayList<>();
        }
        return labels;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public Object getManagerCode() {
        return managerCode;
    }

    public Object getMobileTelephone() {
        return mobileTelephone;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public Object getScore() {
        return score;
    }

    public String getServerArea() {
        return serverArea;
    }

    public Object getState() {
        return state;
    }

    public Object getStoreName() {
        return storeName;
    }

    public String getUserStoreNo() {
        return userStoreNo;
    }

    public int getWorkerYears() {
        return workerYears;
    }

    public void setAuthenticationStateName(Object authenticationStateName) {
        this.authenticationStateName = authenticationStateName;
    }

    public void setDecorateOrders(int decorateOrders) {
        this.decorateOrders = decorateOrders;
    }

    public void setDegree(Object degree) {
        this.degree = degree;
    }

    public void setDegreeName(Object degreeName) {
        this.degreeName = degreeName;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * Accepts null; the next getLabels call then swaps the null for a fresh empty list.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setManagerCode(Object managerCode) {
        this.managerCode = managerCode;
    }

    public void setMobileTelephone(Object mobileTelephone) {
        this.mobileTelephone = mobileTelephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public void setUserStoreNo(String userStoreNo) {
        this.userStoreNo = userStoreNo;
    }

    public void setWorkerYears(int workerYears) {
        this.workerYears = workerYears;
    }


}
