/*
 * A serializable holder for push-message fields such as type, content id, URLs, routing path and
 * share or designer flags. Every String field starts as empty text rather than null, so a field
 * that is never set is non-null. getContentId is the only getter that changes data: it puts "0" in
 * place of a null or empty content id.
 */
package com.valmetor.library_base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class JavaJPushBean implements Serializable {
    /**
     * These public fields can be written directly, bypassing the setters, so the empty defaults
     * hold only until something assigns null to them.
     */
    public String designerId = "";
    /**
     * Both boolean flags default to false.
     */
    public boolean share;
    public String url = "";
    public String type = "";
    public String sharePic = "";
    public String contentId = "";
    public String coverUrl = "";
    public boolean withDesigner;
    public String linkUrl = "";
    public String videoUrl = "";
    public String routerUrl = "";
    public String redirectPath = "";

    public String getContentId() {
        // Null or empty text becomes "0" and is stored in the field, so every later read,
        // including a direct field read, sees "0".
        if (TextUtils.isEmpty(contentId)) {
            contentId = "0";
        }
        return contentId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isWithDesigner() {
        return withDesigner;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWithDesigner(boolean withDesigner) {
        this.withDesigner = withDesigner;
    }
}
