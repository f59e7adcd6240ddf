package com.quamelix.pojo.nearfreedriverpojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Near-free-driver reply: the drivers, the car types and the time to the nearest driver.
 */
public class NearFreeDriverHeader {

    /**
     * Text as sent; null when the key is absent.
     */
    @SerializedName("time")
    private String time;
    /**
     * Null, not empty, when the key is absent; check before iterating.
     */
    @SerializedName("driverlist")
    private List<Driverlist> driverlist;
    @SerializedName("car_data")
    private List<CarTypeList> carData;

    public String getTime() {
        return time;
    }

    public List<Driverlist> getDriverlist() {
        return driverlist;
    }

    public List<CarTypeList> getCarData() {
        return carData;
    }
}
