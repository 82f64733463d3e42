/*
 * Pairs a name with a list of DecorateDTOListBean entries.
 */
package com.valmetor.library_base.base_api.res_data;

import java.util.ArrayList;
import java.util.List;

public class LearnBean {
    private String name;
    private List<DecorateDTOListBean> decorateDTOList;

    /**
     * Creates and keeps an empty list on the first call when none is set, so callers never get
     * null. The returned list is the stored one, so adding to it changes this bean.
     */
    public List<DecorateDTOListBean> getDecorateDTOList() {
        if (decorateDTOList == null)decorateDTOList = new ArrayList<>();
        return decorateDTOList;
    }

    public String getName() {
        return name;
    }

    public void setDecorateDTOList(List<DecorateDTOListBean> decorateDTOList) {
        this.decorateDTOList = decorateDTOList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
