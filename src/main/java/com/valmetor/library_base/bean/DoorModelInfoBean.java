/*
 * A serializable record for a request tied to one home, holding budget, location names and codes,
 * status flags, audit timestamps and users, plus a list of question-and-answer entries. Each entry
 * is an InteractContentBean that holds its question images and answer images as two separate lists
 * of id and url pairs. Two members substitute a single space for null or empty text:
 * getPermanentPopulation when read, and setRegionFullName when written. All other accessors store
 * and return their values as given.
 */
package com.valmetor.library_base.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DoorModelInfoBean implements Serializable {

    private String auroraId;
    private String id;
    private String permanentPopulation;
    private int budget;
    private String city;
    private String province;
    private String region;
    private String regionFullName;
    private String regionCode;
    private int isAnswer;
    private int status;
    private String userName;
    /**
     * Typed as Object, so it can hold any value type, and callers must cast it or check it before
     * use.
     */
    private Object userId;
    /**
     * Both timestamps are long primitives, so an unset time reads as 0.
     */
    private long createTime;
    private long updateTime;
    private String createUser;
    private String updateUser;
    private int interactionNumber;
    /**
     * Each element needs to be Serializable, which every nested bean is, so that serializing the
     * outer bean also serializes the whole list.
     */
    private List<InteractContentBean> interactContent;

    public String getAuroraId() {
        return auroraId;
    }

    public int getBudget() {
        return budget;
    }

    public String getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public List<InteractContentBean> getInteractContent() {
        return interactContent;
    }

    public int getInteractionNumber() {
        return interactionNumber;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public String getPermanentPopulation() {
        // TextUtils.isEmpty is true for null or zero length, so in either case the field is
        // overwritten with a single space and keeps it; after this call the getter never returns
        // null or empty text.
        if (TextUtils.isEmpty(permanentPopulation)){
            permanentPopulation =" ";
        }
        return permanentPopulation;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Returns null if setRegionFullName was never called, because the substitution of a space
     * happens only inside the setter.
     */
    public String getRegionFullName() {
        return regionFullName;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public Object getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuroraId(String auroraId) {
        this.auroraId = auroraId;
    }

    public void setBudget(int budget) {
        this.budget = budget;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractContent(List<InteractContentBean> interactContent) {
        this.interactContent = interactContent;
    }

    public void setInteractionNumber(int interactionNumber) {
        this.interactionNumber = interactionNumber;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setPermanentPopulation(String permanentPopulation) {
        this.permanentPopulation = permanentPopulation;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionFullName(String regionFullName) {
        // A null or empty argument is stored as a single space, so after any call to this setter
        // the field is never null.
        if (TextUtils.isEmpty(regionFullName)){
            regionFullName =" ";
        }
        this.regionFullName = regionFullName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * One question-and-answer entry: the question text, its time and images, and the answer text,
     * replyer and answer images.
     */
    public static class InteractContentBean implements Serializable {

        private String replyer;
        private String answerContent;
        private String demandDesc;
        /**
         * The two boolean fields are read through isChangeReplyContent() and isShow() and written
         * through setChangeReplyContent and setShow; both default to false.
         */
        private boolean isChangeReplyContent;
        private boolean isShow;
        private String id;
        /**
         * A long primitive, so an entry with no question time reads as 0.
         */
        private long questionTime;
        private List<QuestionImgsBean> questionImgs;
        private List<AnswerImgsBean> answerImgs;

        public String getAnswerContent() {
            return answerContent;
        }

        public List<AnswerImgsBean> getAnswerImgs() {
            return answerImgs;
        }

        public String getDemandDesc() {
            return demandDesc;
        }

        public String getId() {
            return id;
        }

        public List<QuestionImgsBean> getQuestionImgs() {
            return questionImgs;
        }

        public long getQuestionTime() {
            return questionTime;
        }

        public String getReplyer() {
            return replyer;
        }

        public boolean isChangeReplyContent() {
            return isChangeReplyContent;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setAnswerImgs(List<AnswerImgsBean> answerImgs) {
            this.answerImgs = answerImgs;
        }

        public void setChangeReplyContent(boolean changeReplyContent) {
            isChangeReplyContent = changeReplyContent;
        }

        public void setDemandDesc(String demandDesc) {
            this.demandDesc = demandDesc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestionImgs(List<QuestionImgsBean> questionImgs) {
            this.questionImgs = questionImgs;
        }

        public void setQuestionTime(long questionTime) {
            this.questionTime = questionTime;
        }

        public void setReplyer(String replyer) {
            this.replyer = replyer;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * An id and url pair for one image attached to the question; it is Serializable so that it
         * can sit inside the serialized entry list.
         */
        public static class QuestionImgsBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Has the same shape as QuestionImgsBean but is a separate type, so question images and
         * answer images cannot be put into each other's lists.
         */
        public static class AnswerImgsBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
