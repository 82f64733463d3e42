/*
 * Carries three device strings (oAid, imei, ip) across Android components as a Parcelable.
 * writeToParcel writes them in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.valmetor.library_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceCode implements Parcelable {


    public String oAid;
    /**
     * 设备标识
     */
    public String imei;

    public String ip;
    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * means changing both methods together.
     */
    public DeviceCode(Parcel in) {
        oAid = in.readString();
        imei = in.readString();
        ip = in.readString();
    }

    /**
     * Android's Parcelable contract requires a static CREATOR, which it uses to rebuild a single
     * object or to allocate a typed array.
     */
    public static final Creator<DeviceCode> CREATOR = new Creator<DeviceCode>() {
        @Override
        public DeviceCode createFromParcel(Parcel in) {
            return new DeviceCode(in);
        }

        @Override
        public DeviceCode[] newArray(int size) {
            return new DeviceCode[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the written data holds only strings and no file descriptors.
        return 0;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getoAid() {
        return oAid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setoAid(String oAid) {
        this.oAid = oAid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing starts with oAid, then imei, then ip, matching the constructor's read sequence.
        dest.writeString(oAid);
        dest.writeString(imei);
        dest.writeString(ip);
    }
}
