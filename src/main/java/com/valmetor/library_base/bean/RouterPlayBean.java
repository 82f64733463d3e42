/*
 * Carries a video from one screen to another as a Parcelable. The public constructor fills the
 * three fields, writeToParcel writes them, and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.valmetor.library_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video handed to the player: its url, cover and id.
 */
public class RouterPlayBean implements Parcelable {
    private String videoUrl;
    private String indexImg;
    private int id;

    public RouterPlayBean(String videoUrl, String indexImg, int id) {
        this.videoUrl = videoUrl;
        this.indexImg = indexImg;
        this.id = id;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: url, cover, then id. Changing
     * one order without the other would put the values into the wrong fields.
     */
    protected RouterPlayBean(Parcel in) {
        videoUrl = in.readString();
        indexImg = in.readString();
        id = in.readInt();
    }

    public static final Creator<RouterPlayBean> CREATOR = new Creator<RouterPlayBean>() {
        @Override
        public RouterPlayBean createFromParcel(Parcel in) {
            return new RouterPlayBean(in);
        }

        @Override
        public RouterPlayBean[] newArray(int size) {
            return new RouterPlayBean[size];
        }
    };

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // Zero means none of the fields holds a file descriptor, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(indexImg);
        dest.writeInt(id);
    }
}
