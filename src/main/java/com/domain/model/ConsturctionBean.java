/*
 * Holds one construction project's data as a tree of Serializable beans: an outer object with
 * lists of broadcasts, comments and workers, plus single records for the project manager, live
 * office, customer manager, designer and current process. Most getters repair missing values on
 * read. The list getters swap a null list for a new empty ArrayList, and many String getters swap
 * null or "" for a fixed default, writing that default back into the field. The same value may
 * therefore read differently before and after its getter is first called. All the nested types are
 * non-static inner classes, so each instance is tied to an enclosing ConsturctionBean.
 */
package com.domain.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The root object, filled through setters and read through getters; it has no behaviour beyond the
 * lazy list creation in its getters.
 */
public class ConsturctionBean implements Serializable {
    /**
     * Stays null until set or until getBroadcastList first runs, which stores an empty list here.
     */
    private List<BroadcastList> broadcastList;
    private List<CommentList> commentList;
    private ProjectManagerBean projectManager;
    private LiveOfficeBean liveOffice;
    private CustomerManagerBean customerManager;
    private DesignerBean designer;
    /**
     * WorkerList is not declared among the inner classes shown here; only its list is managed.
     */
    private List<WorkerList> workerList;
    /**
     * Unlike the three lists, this and the other single-bean fields are returned as stored and may
     * be null.
     */
    private ConstructionProcess process;

    /**
     * Never returns null. When the field is null it stores a new ArrayList first, so an element a
     * caller adds to the returned list stays in this bean and is seen by later calls.
     */
    public List<BroadcastList> getBroadcastList() {
        if (broadcastList == null) {
            broadcastList = new ArrayList<>();
        }
        return broadcastList;
    }

    /**
     * Accepts null; the next getBroadcastList call then replaces it with a fresh empty list, and
     * anything in the old list is no longer reachable from here.
     */
    public void setBroadcastList(List<BroadcastList> broadcastList) {
        this.broadcastList = broadcastList;
    }

    /**
     * Same lazy rule as getBroadcastList: a null field becomes a stored empty ArrayList, so
     * callers can iterate without a null check.
     */
    public List<CommentList> getCommentList() {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public ProjectManagerBean getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(ProjectManagerBean projectManager) {
        this.projectManager = projectManager;
    }

    public LiveOfficeBean getLiveOffice() {
        return liveOffice;
    }

    public void setLiveOffice(LiveOfficeBean liveOffice) {
        this.liveOffice = liveOffice;
    }

    public CustomerManagerBean getCustomerManager() {
        return customerManager;
    }

    public void setCustomerManager(CustomerManagerBean customerManager) {
        this.customerManager = customerManager;
    }

    public DesignerBean getDesigner() {
        return designer;
    }

    public void setDesigner(DesignerBean designer) {
        this.designer = designer;
    }

    /**
     * Same lazy creation as the other list getters, written without braces; the return runs
     * whether or not the list was just created.
     */
    public List<WorkerList> getWorkerList() {
        if (workerList == null)
            workerList = new ArrayList<>();
        return workerList;
    }

    public void setWorkerList(List<WorkerList> workerList) {
        this.workerList = workerList;
    }

    public ConstructionProcess getProcess() {
        return process;
    }

    public void setProcess(ConstructionProcess process) {
        this.process = process;
    }

    /**
     * Non-static inner class, so creating one with plain new needs an enclosing ConsturctionBean
     * instance.
     */
    public class CustomerManagerBean implements Serializable {
        private String name = "";
        /**
         * Starts as "0", which is non-empty, so getLevelCode returns it unchanged until a setter
         * or deserialization puts null or "" here.
         */
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";

        /**
         * Unlike DesignerBean.getName, this returns the field raw, so it yields null if
         * setName(null) was called.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Replaces null or "" with "5" and keeps that value. For example, after setLevelCode("")
         * this returns "5", and the field now holds "5", so a later check of the field itself also
         * sees "5".
         */
        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }

    /**
     * Same four fields as CustomerManagerBean, but every String getter here normalizes. name, url
     * and userTypeName turn null into "", and levelCode turns empty into "5".
     */
    public class DesignerBean implements Serializable {
        private String name = "";
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";

        /**
         * A null name is stored back as "" so callers can use the result without a null check; an
         * empty string simply stays "".
         */
        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Same "5" fallback as in CustomerManagerBean; the default "0" is only replaced once the
         * field has become null or empty.
         */
        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        /**
         * Turns null into "" and stores it; any non-empty text passes through unchanged.
         */
        public String getUrl() {
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Same null-to-"" rule as getName and getUrl.
         */
        public String getUserTypeName() {
            if (TextUtils.isEmpty(userTypeName)) {
                userTypeName = "";
            }
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }

    /**
     * Normalizes name and levelCode on read, but getUrl and getUserTypeName return the fields raw
     * and can yield null after a null was set.
     */
    public class ProjectManagerBean implements Serializable {
        private String name = "";
        private String levelCode = "0";
        private String url = "";
        private String userTypeName = "";

        public String getName() {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Identical fallback to the other beans: null or "" becomes the stored value "5".
         */
        public String getLevelCode() {
            if (TextUtils.isEmpty(levelCode)) {
                levelCode = "5";
            }
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        /**
         * No normalization here, unlike DesignerBean.getUrl; a null set through setUrl comes back
         * as null.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }

    /**
     * Process step record. Its fields are public, so code that reads them directly skips the
     * defaults the getters apply.
     */
    public class ConstructionProcess implements Serializable {
        /**
         * Reading processName directly can give null; getProcessName gives "" in that case.
         */
        public String processName;
        public String processNo;

        /**
         * Turns null into "" and stores it back into the public field.
         */
        public String getProcessName() {
            if (TextUtils.isEmpty(processName))
                processName = "";
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        /**
         * Turns null or "" into "0" and stores it. Reading the field right after
         * setProcessNo(null) gives null, while calling this getter gives "0" and then leaves "0"
         * in the field.
         */
        public String getProcessNo() {
            if (TextUtils.isEmpty(processNo))
                processNo = "0";
            return processNo;
        }

        public void setProcessNo(String processNo) {
            this.processNo = processNo;
        }
    }

    /**
     * Comment entry. Every String getter except getComtType fills in a default when the value is
     * missing.
     */
    public class CommentList implements Serializable {
        /**
         * getComtType returns this raw, so it stays null until set.
         */
        private String comtType;
        private String comtContent;
        private String comtTime;
        private String comtStar;
        private String comtUser;

        /**
         * A missing comment text is replaced by the fixed non-empty literal below and stored, so
         * an empty comment still shows that text, not a blank.
         */
        public String getComtContent() {
            if (TextUtils.isEmpty(comtContent)) {
                comtContent = "非常满意。";
            }
            return comtContent;
        }

        public void setComtContent(String comtContent) {
            this.comtContent = comtContent;
        }

        public String getComtTime() {
            if (TextUtils.isEmpty(comtTime)) {
                comtTime = "";
            }
            return comtTime;
        }

        public void setComtTime(String comtTime) {
            this.comtTime = comtTime;
        }

        /**
         * Star rating kept as text; a missing value becomes "" rather than a number, so any caller
         * that parses it must handle "".
         */
        public String getComtStar() {
            if (TextUtils.isEmpty(comtStar)) {
                comtStar = "";
            }
            return comtStar;
        }

        public void setComtStar(String comtStar) {
            this.comtStar = comtStar;
        }

        /**
         * Null or "" becomes ""; the name is only guaranteed non-null after this call.
         */
        public String getComtUser() {
            if (TextUtils.isEmpty(comtUser)) {
                comtUser = "";
            }
            return comtUser;
        }

        public void setComtUser(String comtUser) {
            this.comtUser = comtUser;
        }

        public String getComtType() {
            return comtType;
        }

        public void setComtType(String comtType) {
            this.comtType = comtType;
        }
    }

    /**
     * Progress-post entry. Its fields are public as well, so direct reads skip the "" defaults
     * that the String getters apply.
     */
    public class BroadcastList implements Serializable {
        public String newsDate;
        public String newsContent;
        public String newsUser;
        public String newsUserPhoto;
        /**
         * Unlike the outer class's list getters, getProjectNewsImgList does not create a list, so
         * it can return null.
         */
        public List<String> projectNewsImgList;
        public String nodeName;

        /**
         * Returned raw; nodeName is the one String in this class with no "" fallback.
         */
        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        /**
         * Null or "" is normalized to "" and kept, so repeated calls return the same non-null
         * value.
         */
        public String getNewsUserPhoto() {
            if (TextUtils.isEmpty(newsUserPhoto)) {
                newsUserPhoto = "";
            }
            return newsUserPhoto;
        }

        public void setNewsUserPhoto(String newsUserPhoto) {
            this.newsUserPhoto = newsUserPhoto;
        }

        public String getNewsContent() {
            if (TextUtils.isEmpty(newsContent)) {
                newsContent = "";
            }
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        /**
         * Returns the list as stored, which is null when the source had none; callers must check
         * before iterating.
         */
        public List<String> getProjectNewsImgList() {
            return projectNewsImgList;
        }

        public void setProjectNewsImgList(List<String> projectNewsImgList) {
            this.projectNewsImgList = projectNewsImgList;
        }

        public String getNewsUser() {
            if (TextUtils.isEmpty(newsUser)) {
                newsUser = "";
            }
            return newsUser;
        }

        public void setNewsUser(String newsUser) {
            this.newsUser = newsUser;
        }

        /**
         * Null or "" becomes "" and is stored; the date stays text and is not parsed here.
         */
        public String getNewsDate() {
            if (TextUtils.isEmpty(newsDate)) {
                newsDate = "";
            }
            return newsDate;
        }

        public void setNewsDate(String newsDate) {
            this.newsDate = newsDate;
        }
    }

    /**
     * Flat record with a plain getter and setter for each field and no defaults. Numeric fields
     * that were never set read as 0, and Object fields keep whatever type was assigned to them.
     */
    public class LiveOfficeBean implements Serializable {
        private int id;
        private String areaCode;
        private String userName;
        private String address;
        private String projectManager;
        /**
         * Typed as Object, as are houseType, indexImg, listImg, lng, lat, appListImg, shelfTime
         * and location. Callers must check the runtime type before casting.
         */
        private Object projectManagerMobile;
        private Object houseType;
        private double area;
        private int sex;
        /**
         * A long with no unit or conversion applied here; beginDate, endDate, createTime and
         * lastUpdateDate are all passed through as stored.
         */
        private long beginDate;
        private long endDate;
        private int state;
        private int hide;
        private Object indexImg;
        private Object listImg;
        private long createTime;
        private long lastUpdateDate;
        private int region;
        private String ordersNo;
        private Object lng;
        private Object lat;
        private Object appListImg;
        private int stars;
        private int houseDecorateState;
        private Object shelfTime;
        private int viewCount;
        private Object location;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProjectManager() {
            return projectManager;
        }

        public void setProjectManager(String projectManager) {
            this.projectManager = projectManager;
        }

        public Object getProjectManagerMobile() {
            return projectManagerMobile;
        }

        public void setProjectManagerMobile(Object projectManagerMobile) {
            this.projectManagerMobile = projectManagerMobile;
        }

        public Object getHouseType() {
            return houseType;
        }

        public void setHouseType(Object houseType) {
            this.houseType = houseType;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public Object getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(Object indexImg) {
            this.indexImg = indexImg;
        }

        public Object getListImg() {
            return listImg;
        }

        public void setListImg(Object listImg) {
            this.listImg = listImg;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public int getRegion() {
            return region;
        }

        public void setRegion(int region) {
            this.region = region;
        }

        public String getOrdersNo() {
            return ordersNo;
        }

        public void setOrdersNo(String ordersNo) {
            this.ordersNo = ordersNo;
        }

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getAppListImg() {
            return appListImg;
        }

        public void setAppListImg(Object appListImg) {
            this.appListImg = appListImg;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public int getHouseDecorateState() {
            return houseDecorateState;
        }

        public void setHouseDecorateState(int houseDecorateState) {
            this.houseDecorateState = houseDecorateState;
        }

        public Object getShelfTime() {
            return shelfTime;
        }

        public void setShelfTime(Object shelfTime) {
            this.shelfTime = shelfTime;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }
    }
}
