/*
 * Wraps one city store activity under data: its name, a link and one image record.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;

/**
 * A store activity of a city.
 */
public class DiscountBean implements Serializable {
    /**
     * Every value sits under data, which is null when unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String activityName;
        private String linkUrl;
        /**
         * Despite its name, fileList is a single FileListBean object, not a list, so it holds one
         * id and one url.
         */
        private FileListBean fileList;

        public String getActivityName() {
            return activityName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public FileListBean getFileList() {
            return fileList;
        }

        public static class FileListBean implements Serializable {
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
