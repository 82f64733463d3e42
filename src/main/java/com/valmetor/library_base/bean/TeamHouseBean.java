/*
 * One page of housekeepers as a Serializable record. total is a field of its own, apart from the
 * list, so nothing here ties it to the list's size.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of housekeepers.
 */
public class TeamHouseBean implements Serializable {
    private int total;
    /**
     * No default list is created, so this stays null when it is never set.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One housekeeper. It is static so it can exist without a TeamHouseBean, and Serializable so a
     * whole page can be serialized along with its entries.
     */
    public static class ListBean implements Serializable {
        private String managerCode;
        private String name;
        private String photo;
        private String level;
        private int workerYears;
        private int decorateOrders;

        public String getManagerCode() {
            return managerCode;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLevel() {
            return level;
        }

        public int getWorkerYears() {
            return workerYears;
        }

        public int getDecorateOrders() {
            return decorateOrders;
        }
    }
}
