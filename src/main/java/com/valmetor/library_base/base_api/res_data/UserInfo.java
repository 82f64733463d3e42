/*
 * Holds a user's image, name, token, hideMobile and uid strings plus two ints, and carries the
 * five strings between components as a Parcel in a fixed order. The getters for hideMobile, token,
 * uid and userName turn null or empty values into an empty string, so callers of those four need
 * no null check.
 */
package com.valmetor.library_base.base_api.res_data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserInfo implements Parcelable {
    public int bottom;
    public int top;
    public String userImg;
    public String userName;
    public String token;
    public String hideMobile;
    public String uid;



    /**
     * Reads the five strings in the order writeToParcel writes them: userImg, userName, token,
     * hideMobile, uid.
     */
    public UserInfo(Parcel in) {
        userImg = in.readString();
        userName = in.readString();
        token = in.readString();
        hideMobile = in.readString();
        uid = in.readString();
    }


    public UserInfo() {

    }

    public String getHideMobile() {
        // Returns an empty string for a null or empty value without storing it. getToken, getUid
        // and getUserName instead write the empty string back into the field.
        if (TextUtils.isEmpty(hideMobile)) {
            return "";
        }
        return hideMobile;
    }

    public String getToken() {
        // TextUtils.isEmpty is true for both null and a zero-length string, and either one is
        // replaced by "" and kept.
        if (TextUtils.isEmpty(token))
            token = "";
        return token;
    }

    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    public String getUserImg() {
        // This getter has no fallback, so it can return null.
        return userImg;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName))
            userName = "";
        return userName;
    }

    public void setHideMobile(String hideMobile) {
        this.hideMobile = hideMobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints only userImg, userName and token.
        return "UserInfo{" +
                "userImg='" + userImg + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userImg);
        dest.writeString(userName);
        dest.writeString(token);
        dest.writeString(hideMobile);
        dest.writeString(uid);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
