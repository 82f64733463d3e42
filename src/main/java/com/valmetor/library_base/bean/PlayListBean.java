/*
 * Pairs one page of CaseInfoBean entries with a hasNextPage flag that reads false when unset.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of videos, shown as cases.
 */
public class PlayListBean implements Serializable {
    private boolean hasNextPage;
    private List<CaseInfoBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<CaseInfoBean> getList() {
        return list;
    }
}
