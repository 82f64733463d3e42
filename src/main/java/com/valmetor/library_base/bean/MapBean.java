/*
 * Wraps one page of sites as a list of PagerList entries, which is null when unset.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of construction sites.
 */
public class MapBean implements Serializable {
    private List<PagerList> list;

    public List<PagerList> getList() {
        return list;
    }
}
