/*
 * Carries two flags, an int and a string between Android components as a Parcel. writeToParcel
 * writes them in one fixed order, and the Parcel constructor reads them back in that order.
 */
package com.valmetor.library_base.base_api.res_data;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashBean implements Parcelable {
    public boolean isFirst;
    public boolean isSave = false;
    public int goPath;
    public String advBitmap = "";

    /**
     * Leaves isFirst and isSave false, goPath 0 and advBitmap as an empty string.
     */
    public SplashBean() {

    }

    public String getAdvBitmap() {
        return advBitmap;
    }

    public int getGoPath() {
        return goPath;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setAdvBitmap(String advBitmap) {
        this.advBitmap = advBitmap;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setGoPath(int goPath) {
        this.goPath = goPath;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advBitmap);
        // Each flag is written as a single byte: 1 for true, 0 for false.
        dest.writeByte(isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isSave ? (byte) 1 : (byte) 0);
        dest.writeInt(goPath);
    }

    public SplashBean(Parcel in) {
        this.advBitmap = in.readString();
        // Any non-zero byte reads as true. The string is read first because writeToParcel wrote it
        // first.
        this.isFirst = in.readByte() != 0;
        this.isSave = in.readByte() != 0;
        this.goPath = in.readInt();
    }

    public static final Parcelable.Creator<SplashBean> CREATOR = new Parcelable.Creator<SplashBean>() {
        @Override
        public SplashBean createFromParcel(Parcel source) {
            return new SplashBean(source);
        }

        @Override
        public SplashBean[] newArray(int size) {
            return new SplashBean[size];
        }
    };
}
