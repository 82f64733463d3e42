/*
 * Groups three lists of Case entries, for area types, case styles and house types, into one
 * Serializable object with public fields and plain accessors.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

public class CaseType implements Serializable {
    /**
     * The lists have no defaults, so direct field reads and the getters both return null until a
     * list is set.
     */
    public List<Case> areaTypeList;
    public List<Case> caseStyleList;
    public List<Case> houseTypeList;

    public List<Case> getAreaTypeList() {
        return areaTypeList;
    }

    public List<Case> getCaseStyleList() {
        return caseStyleList;
    }

    public List<Case> getHouseTypeList() {
        return houseTypeList;
    }

    public void setAreaTypeList(List<Case> areaTypeList) {
        this.areaTypeList = areaTypeList;
    }

    public void setCaseStyleList(List<Case> caseStyleList) {
        this.caseStyleList = caseStyleList;
    }

    public void setHouseTypeList(List<Case> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

}
