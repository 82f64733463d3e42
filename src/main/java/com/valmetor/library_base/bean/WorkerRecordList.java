/*
 * One Serializable page of a worker's service records. Each ListBean entry gives a community, an
 * area and a start time, all read through getters.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a worker's service records.
 */
public class WorkerRecordList implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String community;
        private String area;
        /**
         * A plain long rather than a date object, and zero when never set. A display has to format
         * it.
         */
        private long realStartTime;

        public String getCommunity() {
            return community;
        }

        public String getArea() {
            return area;
        }

        public long getRealStartTime() {
            return realStartTime;
        }
    }
}
