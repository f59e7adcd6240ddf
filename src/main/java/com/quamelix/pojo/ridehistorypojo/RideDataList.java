/*
 * Gson target for one history entry: scalars arrive as strings, driver and car as nested
 * DriverData and CarTypeList, and any key left out of the reply stays null. It has getters only
 * and carries fewer fields than OrderData, with no coordinates, payment fields or rider.
 */
package com.quamelix.pojo.ridehistorypojo;

import com.google.gson.annotations.SerializedName;
import com.quamelix.pojo.DriverData;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;

/**
 * A ride of the history, with its driver and car.
 */
public class RideDataList {

    @SerializedName("id")
    private String id;
    /**
     * Raw status string; compare it exactly as sent.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("tripdatetime")
    private String tripdatetime;
    @SerializedName("pickup_address")
    private String pickupAddress;
    @SerializedName("dropoff_address")
    private String dropoffAddress;
    @SerializedName("tot_amount")
    private String totAmount;
    @SerializedName("tot_time")
    private String totTime;
    @SerializedName("distance")
    private String distance;
    @SerializedName("waiting_time")
    private String waitingTime;
    /**
     * Read from user_wallet_deduction, whose spelling differs from OrderData's
     * deduction_user_wallet key.
     */
    @SerializedName("user_wallet_deduction")
    private String user_wallet_deduction;
    /**
     * Null when the entry has no driver_data, so check it before reading driver details.
     */
    @SerializedName("driver_data")
    private DriverData driverData;
    @SerializedName("car_data")
    private CarTypeList carData;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTripdatetime() {
        return tripdatetime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDropoffAddress() {
        return dropoffAddress;
    }

    public String getTotAmount() {
        return totAmount;
    }

    public String getTotTime() {
        return totTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getUser_wallet_deduction() {
        return user_wallet_deduction;
    }

    public DriverData getDriverData() {
        return driverData;
    }

    public CarTypeList getCarData() {
        return carData;
    }
}
