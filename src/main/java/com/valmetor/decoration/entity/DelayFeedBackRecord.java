/*
 * Plain bean for one delay feedback record: an int id and confirmation state, a confirmation date,
 * a remark and a delay number. Each field has a getter and setter that pass values through with no
 * checks or conversion.
 */
package com.valmetor.decoration.entity;

public class DelayFeedBackRecord {

    private int id;
    /**
     * Kept as raw text; nothing here parses or validates the date.
     */
    private String sureDate;
    private String remark;
    private String DelayNo;
    private int sureState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSureDate() {
        return sureDate;
    }

    public void setSureDate(String sureDate) {
        this.sureDate = sureDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDelayNo() {
        return DelayNo;
    }

    public void setDelayNo(String delayNo) {
        DelayNo = delayNo;
    }

    public int getSureState() {
        return sureState;
    }

    public void setSureState(int sureState) {
        this.sureState = sureState;
    }
}
