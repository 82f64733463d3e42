/*
 * Holds one city record and its nested area settings, and carries both between Android components
 * as a Parcel. CityInfo and AreaConfBean follow the same pattern. writeToParcel writes the fields
 * in a fixed order, the Parcel constructor reads them back in that same order, and the static
 * CREATOR is what the platform calls to rebuild instances. The area object is written inside the
 * city's parcel, so the two travel together. A new field in either class needs a matching write
 * and read at the same position in both methods.
 */
package com.valmetor.library_base.base_api.res_data;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable {
    private String name;
    private String code;
    private String domain;
    private String postFix;
    private int sort;
    private AreaConfBean areaConf;

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. A Parcel carries no field
     * names, so swapping two string reads would silently put the domain into code.
     */
    public CityInfo(Parcel in) {
        name = in.readString();
        code = in.readString();
        domain = in.readString();
        postFix = in.readString();
        sort = in.readInt();
        // Passes the class loader of AreaConfBean so the platform can resolve the nested class
        // while unmarshalling. A null areaConf that was written comes back as null.
        areaConf = in.readParcelable(AreaConfBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(domain);
        dest.writeString(postFix);
        dest.writeInt(sort);
        // writeParcelable records the nested object's class before its contents, which lets the
        // read side rebuild an AreaConfBean. The flags are passed through unchanged.
        dest.writeParcelable(this.areaConf,flags);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data contains no file descriptors.
        return 0;
    }

    /**
     * The platform looks this field up by the name CREATOR. newArray lets it build typed CityInfo
     * arrays when a whole array is unmarshalled.
     */
    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public AreaConfBean getAreaConf() {
        return areaConf;
    }

    public String getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getPostFix() {
        return postFix;
    }

    public int getSort() {
        return sort;
    }

    public void setAreaConf(AreaConfBean areaConf) {
        this.areaConf = areaConf;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostFix(String postFix) {
        this.postFix = postFix;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Location details for a city. This is a static nested class, so creating one needs no
     * enclosing CityInfo instance.
     */
    public static class AreaConfBean implements Parcelable{
        private String address;
        private Object areaId;
        private String exhibitionRoomImg;
        private String serviceScope;
        private String serviceObject;
        private String openingHours;
        private double lon;
        private double lat;

        /**
         * The read order must mirror writeToParcel below: five strings, then lon, then lat as
         * doubles.
         */
        public AreaConfBean(Parcel in) {
            address = in.readString();
            exhibitionRoomImg = in.readString();
            serviceScope = in.readString();
            serviceObject = in.readString();
            openingHours = in.readString();
            // lon is read before lat because it is written first. Exchanging these two lines would
            // swap the coordinates with no error.
            lon = in.readDouble();
            lat = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(exhibitionRoomImg);
            dest.writeString(serviceScope);
            dest.writeString(serviceObject);
            dest.writeString(openingHours);
            dest.writeDouble(lon);
            dest.writeDouble(lat);
        }

        public static final Parcelable.Creator<AreaConfBean> CREATOR = new Parcelable.Creator<AreaConfBean>() {
            @Override
            public AreaConfBean createFromParcel(Parcel in) {
                return new AreaConfBean(in);
            }

            @Override
            public AreaConfBean[] newArray(int size) {
                return new AreaConfBean[size];
            }
        };


        public String getAddress() {
            return address;
        }

        public Object getAreaId() {
            return areaId;
        }

        public String getExhibitionRoomImg() {
            return exhibitionRoomImg;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getOpeningHours() {
            return openingHours;
        }

        public String getServiceObject() {
            return serviceObject;
        }

        public String getServiceScope() {
            return serviceScope;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaId(Object areaId) {
            this.areaId = areaId;
        }

        public void setExhibitionRoomImg(String exhibitionRoomImg) {
            this.exhibitionRoomImg = exhibitionRoomImg;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setOpeningHours(String openingHours) {
            this.openingHours = openingHours;
        }

        public void setServiceObject(String serviceObject) {
            this.serviceObject = serviceObject;
        }

        public void setServiceScope(String serviceScope) {
            this.serviceScope = serviceScope;
        }
    }
}
