/*
 * Holds one page of comments four levels deep: data, then the total and the list, then each
 * entry's comment text and details, then the author's avatar url. Any level can be null when
 * unset, so readers null-check each getter along the chain.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of owners' comments.
 */
public class EvaluationBean implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * The total is a String, not a number; parse it before doing arithmetic.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String comments;
            private DataBean data;

            public String getComments() {
                return comments;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                /**
                 * The underscore in comment_user carries into its getter name, getComment_user.
                 */
                private String comment_user;
                /**
                 * The comment time is kept as a String, with no parsing here.
                 */
                private String commentTime;
                private AvatarBean avatar;
                private List<String> images;

                public String getComment_user() {
                    return comment_user;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public List<String> getImages() {
                    return images;
                }

                public static class AvatarBean implements Serializable {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
