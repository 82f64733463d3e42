/*
 * Describes a pop-up configured on the server: an id, a name, a type, an update time, and a
 * content object with both a poster-data slot and a form-data slot. Only getters exist, so all
 * fields are filled by reflection-based parsing or deserialization; an absent field reads as null,
 * 0 or false. Poster data holds a single once-poster and a list of cycle posters of the same
 * class, each with a link, a name and a list of id-and-url images. Form data holds two image lists
 * and five text prompts.
 */
package com.valmetor.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A pop-up configured on the server: type 0 is a poster, any other type a lead form.
 */
public class DialogBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private long updateTime;
    private ContentJsonBean contentJson;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ContentJsonBean getContentJson() {
        return contentJson;
    }

    /**
     * Both slots exist whatever the type, so a reader picks the slot that matches getType and
     * null-checks it.
     */
    public static class ContentJsonBean implements Serializable {
        private PosterDataBean posterData;
        private FormDataBean formData;

        public PosterDataBean getPosterData() {
            return posterData;
        }

        public FormDataBean getFormData() {
            return formData;
        }

        public static class PosterDataBean implements Serializable {
            private OncePosterBean oncePoster;
            /**
             * Reuses OncePosterBean for every entry, so cycle posters and the once poster share
             * one shape.
             */
            private List<OncePosterBean> cyclePoster;

            public OncePosterBean getOncePoster() {
                return oncePoster;
            }

            public List<OncePosterBean> getCyclePoster() {
                return cyclePoster;
            }

            public static class OncePosterBean implements Serializable {
                private String url;
                private String name;
                /**
                 * The image entries of this poster, each with its own id and url.
                 */
                private List<OnceBean> poster;

                public String getUrl() {
                    return url;
                }

                public String getName() {
                    return name;
                }

                public List<OnceBean> getPoster() {
                    return poster;
                }

                /**
                 * Like every nested class here, it implements Serializable. A new nested field
                 * type needs it too, or serializing the bean throws NotSerializableException.
                 */
                public static class OnceBean implements Serializable {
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

        public static class FormDataBean implements Serializable {
            private List<ImageBean> background;
            private List<ImageBean> specially;
            private String buttonName;
            private String cityTip;
            private String nameTip;
            private String sucTip;
            private String mobileTip;

            public List<ImageBean> getBackground() {
                return background;
            }

            public List<ImageBean> getSpecially() {
                return specially;
            }

            public String getButtonName() {
                return buttonName;
            }

            public String getCityTip() {
                return cityTip;
            }

            public String getNameTip() {
                return nameTip;
            }

            public String getSucTip() {
                return sucTip;
            }

            public String getMobileTip() {
                return mobileTip;
            }

            /**
             * Wraps a single url; the background and specially lists are built from these.
             */
            public static class ImageBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
