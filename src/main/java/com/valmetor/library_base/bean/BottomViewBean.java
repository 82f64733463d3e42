/*
 * Serializable bean describing a page's bottom buttons: page-level fields plus a list of
 * ButtonDTOListBean entries, one for each button. getButtonDTOList() is the only method that does
 * more than return a field, since it replaces a missing list with an empty one.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BottomViewBean implements Serializable {

    /**
     * businessType : 1
     * buttonDTOList : [{"buttonName":"立即抽奖","buttonType":1,"dialogId":"7083, 7084"},{"buttonName":"立即抽奖","buttonType":2,"dialogId":"7083, 7084"}]
     * buttonStyle : 1
     * createTime : 1629970946130
     * createUser : null
     * id : 33
     * pageName : 活动
     * state : 1
     * updateTime : 1629970946130
     * updateUser : null
     */

    private int businessType;
    private int buttonStyle;
    private long createTime;
    /**
     * createUser and updateUser are Strings that the sample shows as null.
     */
    private String createUser;
    private int id;
    private String pageName;
    private int state;
    private long updateTime;
    private String updateUser;
    /**
     * May be null after construction or after setButtonDTOList(null), so read it through
     * getButtonDTOList().
     */
    private List<ButtonDTOListBean> buttonDTOList;

    public int getBusinessType() {
        return businessType;
    }

    public List<ButtonDTOListBean> getButtonDTOList() {
        // A null list is replaced by a new empty ArrayList that is stored in the field, so items
        // added to the returned list stay in the bean and later calls return that same list.
        if(buttonDTOList == null ){
            buttonDTOList = new ArrayList<>();
        }
        return buttonDTOList;
    }

    public int getButtonStyle() {
        return buttonStyle;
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

    public String getPageName() {
        return pageName;
    }

    public int getState() {
        return state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * The given list is stored without copying, so later changes to it show through the getter.
     */
    public void setButtonDTOList(List<ButtonDTOListBean> buttonDTOList) {
        this.buttonDTOList = buttonDTOList;
    }

    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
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

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Static nested, so it can be created without a BottomViewBean; it is Serializable so the
     * button entries can be serialized along with the parent bean.
     */
    public static class ButtonDTOListBean implements Serializable {
        /**
         * buttonName : 立即抽奖
         * buttonType : 1
         * dialogId : 7083, 7084
         */

        private String buttonName;
        private int buttonType;
        /**
         * Kept as one String; the sample value holds several entries joined by a comma and a
         * space, and this class does not split them.
         */
        private String dialogId;

        public String getButtonName() {
            return buttonName;
        }

        public int getButtonType() {
            return buttonType;
        }

        public String getDialogId() {
            return dialogId;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }

        public void setDialogId(String dialogId) {
            this.dialogId = dialogId;
        }
    }
}
