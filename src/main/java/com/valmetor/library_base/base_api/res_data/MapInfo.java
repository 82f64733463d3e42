/*
 * Tracks a current position and city, a parallel set of default values, and a list of city names,
 * and carries them between Android components as a Parcel. The getters for lat, lng, city and
 * cityCode substitute fixed values when the field is null and store them, so reading one changes
 * the object. conversion copies the default set over the current fields. writeToParcel and the
 * Parcel constructor must keep the same field order, with citys last as a string list.
 */
package com.valmetor.library_base.base_api.res_data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MapInfo implements Parcelable {
    public String lng;
    public String lat;
    public String city;
    public String cityCode;

    public String defaultLng;
    public String defaultLat;
    public String defaultCity;
    public String defaultCityCode;
    public String defaultAddress;
    public String defaultExhibitionRoomImg;

    public String mLocationCity;
    /**
     * Starts as an empty list, but setCitys or unparcelling can leave it null, which getCitys
     * guards against.
     */
    public List<String> citys = new ArrayList<>();

    public MapInfo() {

    }

    /**
     * Copies all four default values over the current ones, nulls included. A null copied here is
     * later replaced by the fixed fallback in the matching getter.
     */
    public void conversion() {
        this.city = defaultCity;
        this.cityCode = defaultCityCode;
        this.lat = defaultLat;
        this.lng = defaultLng;
    }

    public String getCity() {
        // When city is null, assigns the fixed fallback and keeps it, so later reads and
        // writeToParcel also see the fallback.
        if (city == null) {
            city = "北京";
        }
        return city;
    }

    public String getCityCode() {
        // Follows the same pattern as getCity, with its own fixed fallback code.
        if (cityCode == null) {
            cityCode = "101";
        }
        return cityCode;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public String getDefaultCityCode() {
        return defaultCityCode;
    }

    public String getDefaultExhibitionRoomImg() {
        return defaultExhibitionRoomImg;
    }

    public String getDefaultLat() {
        return defaultLat;
    }

    public String getDefaultLng() {
        return defaultLng;
    }

    public String getLat() {
        // Stores the fixed fallback only for null. An empty string is not null and is returned
        // unchanged.
        if (lat == null) {
            lat = "39.989776";
        }
        return lat;
    }

    public String getLng() {
        if (lng == null) {
            lng = "116.418116";
        }
        return lng;
    }

    public String getmLocationCity() {
        return mLocationCity;
    }

    public boolean ismLocationSuccess() {
        // Reads the raw fields rather than the getters and needs all three to be non-empty: the
        // current lng and lat, plus the default city code. Because getLat and getLng store their
        // fallbacks, calling either one first makes its part of this check pass.
        return !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(defaultCityCode);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setDefaultCity(String defaultCity) {
        this.defaultCity = defaultCity;
    }

    public void setDefaultCityCode(String defaultCityCode) {
        this.defaultCityCode = defaultCityCode;
    }

    public void setDefaultExhibitionRoomImg(String defaultExhibitionRoomImg) {
        this.defaultExhibitionRoomImg = defaultExhibitionRoomImg;
    }

    public void setDefaultLat(String defaultLat) {
        this.defaultLat = defaultLat;
    }

    public void setDefaultLng(String defaultLng) {
        this.defaultLng = defaultLng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setmLocationCity(String mLocationCity) {
        this.mLocationCity = mLocationCity;
    }

    public List<String> getCitys() {
        // Replaces a null list with a new empty one and keeps it, so callers can add to the
        // result.
        if (citys == null) {
            citys = new ArrayList<String>();
        }
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    @Override
    public String toString() {
        // Leaves out mLocationCity and citys.
        return "MapInfo{" +
                "lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", defaultLng='" + defaultLng + '\'' +
                ", defaultLat='" + defaultLat + '\'' +
                ", defaultCity='" + defaultCity + '\'' +
                ", defaultCityCode='" + defaultCityCode + '\'' +
                ", defaultAddress='" + defaultAddress + '\'' +
                ", defaultExhibitionRoomImg='" + defaultExhibitionRoomImg + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, with mLocationCity right after cityCode, must match the reads in the Parcel
        // constructor field for field.
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(mLocationCity);
        dest.writeString(defaultLng);
        dest.writeString(defaultLat);
        dest.writeString(defaultCity);
        dest.writeString(defaultCityCode);
        dest.writeString(defaultAddress);
        dest.writeString(defaultExhibitionRoomImg);
        dest.writeStringList(citys);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. These raw reads bypass the getter fallbacks,
     * so null fields stay null until a getter is called.
     */
    public MapInfo(Parcel in) {
        lng = in.readString();
        lat = in.readString();
        city = in.readString();
        cityCode = in.readString();
        mLocationCity = in.readString();
        defaultLng = in.readString();
        defaultLat = in.readString();
        defaultCity = in.readString();
        defaultCityCode = in.readString();
        defaultAddress = in.readString();
        defaultExhibitionRoomImg = in.readString();
        // createStringArrayList rebuilds the list that writeStringList wrote.
        citys = in.createStringArrayList();
    }

    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel in) {
            return new MapInfo(in);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };
}
