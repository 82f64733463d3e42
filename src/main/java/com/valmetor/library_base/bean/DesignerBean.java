/*
 * A serializable holder for one designer record, with profile fields such as name, level, city and
 * head image, plus lists of case images, styles and labels. Each getter returns its field as
 * stored, and each setter overwrites it with no checks or defaults. Because numeric fields are
 * primitives and list fields are references, a value that was never set reads as 0 for numbers and
 * null for strings and lists.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设计师列表对象
 */
public class DesignerBean implements Serializable {

    /**
     * These int fields start at 0, so a count, level or id that was never set cannot be told apart
     * from a real 0.
     */
    private int caseCount;
    private int designPeriod;
    private int designerLevel;
    private String designerName;
    private int hireDate;
    private int id;
    private int popularityCount;
    private int recommend;
    private String headImg;
    private String detailLink;
    private String areaCode;
    private String cityName;
    /**
     * The three List fields (this one, styleList and labelList) start out null and stay null until
     * their setter runs.
     */
    private List<String> caseImg;

    public String getAreaCode() {
        return areaCode;
    }

    public int getCaseCount() {
        return caseCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean's
     * data as well.
     */
    public List<String> getCaseImg() {
        return caseImg;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDesignPeriod() {
        return designPeriod;
    }

    public int getDesignerLevel() {
        return designerLevel;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getHireDate() {
        return hireDate;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads labelList, which is declared at the end of the class; Java allows this because field
     * declaration order does not affect access from methods.
     */
    public List<String> getLabelList() {
        return labelList;
    }

    public int getPopularityCount() {
        return popularityCount;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<String> getStyleList() {
        return styleList;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public void setCaseImg(List<String> caseImg) {
        this.caseImg = caseImg;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDesignPeriod(int designPeriod) {
        this.designPeriod = designPeriod;
    }

    public void setDesignerLevel(int designerLevel) {
        this.designerLevel = designerLevel;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHireDate(int hireDate) {
        this.hireDate = hireDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setPopularityCount(int popularityCount) {
        this.popularityCount = popularityCount;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setStyleList(List<String> styleList) {
        this.styleList = styleList;
    }

    /**
     * These fields are declared after the accessors that use them, which changes nothing at
     * runtime, so they can be moved up without any effect.
     */
    private List<String> styleList;
    private List<String> labelList;
}
