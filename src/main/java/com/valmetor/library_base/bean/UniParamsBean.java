/*
 * Mirrors the nested JSON of a mini program event. getMsg leads to MsgBean, which holds the route
 * fields, and MsgBean's getParams leads to ParamsBean, which holds the values that route may use.
 */
package com.valmetor.library_base.bean;

/**
 * An event sent by a uni-app mini program: {"msg": {"redirect", "red", "params": {...}}}.
 */
public class UniParamsBean {
    /**
     * Null when the event carries no msg, so any chained call such as getMsg().getRedirect() needs
     * a null check first.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String redirect;
        private String red;
        private ParamsBean params;

        public String getRedirect() {
            return redirect;
        }

        public String getRed() {
            return red;
        }

        public ParamsBean getParams() {
            return params;
        }
    }

    /**
     * Holds every params value any route may read. A field that is absent from an event stays
     * null.
     */
    public static class ParamsBean {
        private String content;
        private String phoneNumber;
        private String videoId;
        private String videoUrl;
        private String coverUrl;

        public String getContent() {
            return content;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
