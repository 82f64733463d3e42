/*
 * Models one construction project as a Serializable tree: role records for designer, project
 * manager and customer manager, a site record, the current process step, and lists of workers,
 * comments and broadcast entries. Every nested type is a non-static inner class. Each instance
 * therefore holds a hidden reference to an enclosing ConsturctionBean, is created in Java through
 * one (e.g. bean.new WorkerList()), and is written together with it by Java serialization. Many
 * getters replace null or empty values with defaults and store them, so reads change state, and
 * the three list getters return a stored empty ArrayList instead of null.
 */
package com.valmetor.library_base.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsturctionBean implements Serializable {

    private DesignerBean designer;
    private ProjectManagerBean projectManager;
    private CustomerManagerBean customerManager;
    private LiveOfficeBean liveOffice;
    private ConstructionProcess process;
    private List<WorkerList> workerList;
    private List<CommentList> commentList;
    private List<BroadcastList> broadcastList;

    /**
     * Replaces a null list with a new ArrayList and keeps it, so the result is never null and
     * items added to it stay on this bean. Calling setBroadcastList(null) makes the next call
     * start a fresh empty list.
     */
    public List<BroadcastList> getBroadcastList() {
        if (broadcastList == null) {
            broadcastList = new ArrayList<>();
        }
        return broadcastList;
    }

    /**
     * Uses the same stored empty-list default as getBroadcastList.
     */
    public List<CommentList> getCommentList() {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    /**
     * Unlike the list getters, the role, site and process getters return null when nothing has
     * been set, because those fields have no initializer.
     */
    public CustomerManagerBean getCustomerManager() {
        return customerManager;
    }

    public DesignerBean getDesigner() {
        return designer;
    }

    public LiveOfficeBean getLiveOffice() {
        return liveOffice;
    }

    public ConstructionProcess getProcess() {
        return process;
    }


    public ProjectManagerBean getProjectManager() {
        return projectManager;
    }

    /**
     * Uses the same stored empty-list default as getBroadcastList, so a bean with no workers
     * iterates an empty list.
     */
    public List<WorkerList> getWorkerList() {
        if (workerList == null) {
            workerList = new ArrayList<>();
        }
        return workerList;
    }

    public void setBroadcastList(List<BroadcastList> broadcastList) {
        this.broadcastList = broadcastList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getCommentList.
     */
    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public void setCustomerManager(CustomerManagerBean customerManager) {
        this.customerManager = customerManager;
    }

    public void setDesigner(DesignerBean designer) {
        this.designer = designer;
    }

    public void setLiveOffice(LiveOfficeBean liveOffice) {
        this.liveOffice = liveOffice;
    }

    public void setProcess(ConstructionProcess process) {
        this.process = process;
    }

    public void setProjectManager(ProjectManagerBean projectManager) {
        this.projectManager = projectManager;
    }

    public void setWorkerList(List<WorkerList> workerList) {
        this.workerList = workerList;
    }

    /**
     * Role record whose fields start as "", except levelCode, which starts as "0". Each getter
     * also maps a null or empty value to a default and stores it.
     */
    public class DesignerBean implements Serializable {

        private String name = "";
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";

        /**
         * A fresh instance returns "0" from the field initializer. Only after an empty or null
         * value is set does this return "5": for example, setLevelCode("") followed by
         * getLevelCode() gives "5" and leaves the field holding "5".
         */
        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        /**
         * Maps null to "" so callers can use the result without a null check. An empty string is
         * reassigned unchanged.
         */
        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            return url;
        }

        public String getUserTypeName() {
            if (TextUtils.isEmpty(userTypeName)) {
                userTypeName = "";
            }
            return userTypeName;
        }

        /**
         * Stores the value without checks. A null or empty value is only replaced the next time
         * getLevelCode is called.
         */
        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }

    /**
     * Has the same fields and initial values as DesignerBean. Only getLevelCode and getName apply
     * defaults here.
     */
    public class ProjectManagerBean implements Serializable {

        private String name = "";
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";


        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        /**
         * Returns the stored value with no default, so this returns null after setUrl(null), where
         * DesignerBean.getUrl would return "".
         */
        public String getUrl() {
            return url;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }

    /**
     * Only getLevelCode substitutes a value here ("5" for null or empty). name, url and
     * userTypeName come back exactly as set, including null.
     */
    public class CustomerManagerBean implements Serializable {

        private String name = "";
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";

        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }


    }

    /**
     * Site record with no defaulting getters: reference fields are null and numeric fields are 0
     * until set. Fields typed Object accept any value, so readers must check the runtime type
     * before using lat, lng, location, houseType or the image fields.
     */
    public class LiveOfficeBean implements Serializable {

        private String address;
        private Object appListImg;
        private double area;
        private String areaCode;
        /**
         * beginDate, createTime, endDate and lastUpdateDate are kept as raw long values, and this
         * class applies no unit or conversion to them.
         */
        private long beginDate;
        private long createTime;
        private long endDate;
        /**
         * hide, houseDecorateState, region, sex, stars and state are plain ints with no range
         * checks, so any value passed to their setters is stored as is.
         */
        private int hide;
        private int houseDecorateState;
        private Object houseType;
        private int id;
        private Object indexImg;
        private long lastUpdateDate;
        private Object lat;
        private Object listImg;
        private Object lng;
        private Object location;
        private String ordersNo;
        /**
         * This is a String, separate from the enclosing bean's projectManager field of type
         * ProjectManagerBean.
         */
        private String projectManager;
        private Object projectManagerMobile;
        private int region;
        private int sex;
        private Object shelfTime;
        private int stars;
        private int state;
        private String userName;
        private int viewCount;

        public String getAddress() {
            return address;
        }

        public Object getAppListImg() {
            return appListImg;
        }

        public double getArea() {
            return area;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getHide() {
            return hide;
        }

        public int getHouseDecorateState() {
            return houseDecorateState;
        }

        public Object getHouseType() {
            return houseType;
        }

        public int getId() {
            return id;
        }

        public Object getIndexImg() {
            return indexImg;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public Object getLat() {
            return lat;
        }

        public Object getListImg() {
            return listImg;
        }

        public Object getLng() {
            return lng;
        }

        public Object getLocation() {
            return location;
        }

        public String getOrdersNo() {
            return ordersNo;
        }

        public String getProjectManager() {
            return projectManager;
        }

        public Object getProjectManagerMobile() {
            return projectManagerMobile;
        }

        public int getRegion() {
            return region;
        }

        public int getSex() {
            return sex;
        }

        public Object getShelfTime() {
            return shelfTime;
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

        public void setAppListImg(Object appListImg) {
            this.appListImg = appListImg;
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

        public void setHouseType(Object houseType) {
            this.houseType = houseType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndexImg(Object indexImg) {
            this.indexImg = indexImg;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public void setListImg(Object listImg) {
            this.listImg = listImg;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public void setOrdersNo(String ordersNo) {
            this.ordersNo = ordersNo;
        }

        public void setProjectManager(String projectManager) {
            this.projectManager = projectManager;
        }

        public void setProjectManagerMobile(Object projectManagerMobile) {
            this.projectManagerMobile = projectManagerMobile;
        }

        public void setRegion(int region) {
            this.region = region;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setShelfTime(Object shelfTime) {
            this.shelfTime = shelfTime;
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
    }

    /**
     * processNo and processName are public, so reading the fields directly skips the defaults that
     * the getters apply.
     */
    public class ConstructionProcess implements Serializable {

        public String processNo;
        public String processName;

        public String getProcessName() {
            if (TextUtils.isEmpty(processName)) {
                processName = "";
            }
            return processName;
        }

        /**
         * Returns "0" for a null or empty value and stores it. For example, a process whose
         * processNo was never set reads "0" here but null from the field. The value stays a
         * String, so any numeric use must parse it.
         */
        public String getProcessNo() {
            if (TextUtils.isEmpty(processNo)) {
                processNo = "0";
            }
            return processNo;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public void setProcessNo(String processNo) {
            this.processNo = processNo;
        }
    }

    /**
     * Worker entry: headImg, memberCode and name read as "" when null or empty, while
     * getWorkTypeName can return null.
     */
    public class WorkerList implements Serializable {

        private String headImg;
        private String memberCode;
        private String name;
        private String workTypeName;

        public String getHeadImg() {
            if (TextUtils.isEmpty(headImg)) {
                headImg = "";
            }
            return headImg;
        }

        public String getMemberCode() {
            if (TextUtils.isEmpty(memberCode)) {
                memberCode = "";
            }
            return memberCode;
        }

        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }
    }

    /**
     * Comment entry: every getter except getComtType substitutes a value for a null or empty field
     * and stores it.
     */
    public class CommentList implements Serializable {

        private String comtContent;
        private String comtStar;
        private String comtTime;
        private String comtType;
        private String comtUser;

        /**
         * Replaces an empty or null comment text with a fixed non-empty default sentence and
         * stores it. After the first read, an absent comment cannot be told apart from one that
         * contains that exact text.
         */
        public String getComtContent() {
            if (TextUtils.isEmpty(comtContent)) {
                comtContent = "非常满意。";
            }
            return comtContent;
        }

        /**
         * comtStar is a String that defaults to "", not "0", so code that parses it as a number
         * must handle the empty case.
         */
        public String getComtStar() {
            if (TextUtils.isEmpty(comtStar)) {
                comtStar = "";
            }
            return comtStar;
        }

        public String getComtTime() {
            if (TextUtils.isEmpty(comtTime)) {
                comtTime = "";
            }
            return comtTime;
        }

        public String getComtType() {
            return comtType;
        }

        public String getComtUser() {
            if (TextUtils.isEmpty(comtUser)) {
                comtUser = "";
            }
            return comtUser;
        }

        public void setComtContent(String comtContent) {
            this.comtContent = comtContent;
        }

        public void setComtStar(String comtStar) {
            this.comtStar = comtStar;
        }

        public void setComtTime(String comtTime) {
            this.comtTime = comtTime;
        }

        public void setComtType(String comtType) {
            this.comtType = comtType;
        }

        public void setComtUser(String comtUser) {
            this.comtUser = comtUser;
        }
    }

    /**
     * Broadcast entry with public fields. The getters for content, date, user and user photo map
     * null or empty values to "" and store the result, while getNodeName and getProjectNewsImgList
     * return whatever is held, including null.
     */
    public class BroadcastList implements Serializable {
        public String nodeName;
        public String newsContent;
        public String newsDate;
        public String newsUser;
        public String newsUserPhoto;
        /**
         * List of image strings, null until set.
         */
        public List<String> projectNewsImgList;

        public String getNewsContent() {
            if (TextUtils.isEmpty(newsContent)) {
                newsContent = "";
            }
            return newsContent;
        }

        public String getNewsDate() {
            if (TextUtils.isEmpty(newsDate)) {
                newsDate = "";
            }
            return newsDate;
        }

        public String getNewsUser() {
            if (TextUtils.isEmpty(newsUser)) {
                newsUser = "";
            }
            return newsUser;
        }

        public String getNewsUserPhoto() {
            if (TextUtils.isEmpty(newsUserPhoto)) {
                newsUserPhoto = "";
            }
            return newsUserPhoto;
        }

        public String getNodeName() {
            return nodeName;
        }

        /**
         * Has no empty-list default, unlike the enclosing bean's list getters, so callers must
         * check for null before iterating.
         */
        public List<String> getProjectNewsImgList() {
            return projectNewsImgList;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public void setNewsDate(String newsDate) {
            this.newsDate = newsDate;
        }

        public void setNewsUser(String newsUser) {
            this.newsUser = newsUser;
        }

        public void setNewsUserPhoto(String newsUserPhoto) {
            this.newsUserPhoto = newsUserPhoto;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setProjectNewsImgList(List<String> projectNewsImgList) {
            this.projectNewsImgList = projectNewsImgList;
        }
    }
}
