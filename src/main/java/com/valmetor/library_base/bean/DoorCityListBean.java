/*
 * Models a three-level region tree: the top level and its children carry only labels, while each
 * leaf also carries a code.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sales regions as a tree: province, city, district.
 */
public class DoorCityListBean implements Serializable {
    private String label;
    private List<ChildrenBeanX> children;

    public String getLabel() {
        return label;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public static class ChildrenBeanX implements Serializable {
        private String label;
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean implements Serializable {
            private String label;
            /**
             * Only this innermost level has a code, so a picked district's code comes from here;
             * the upper levels carry a label alone.
             */
            private String code;

            public String getLabel() {
                return label;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
