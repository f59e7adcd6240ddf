/*
 * Gson maps an order reply onto these fields, nesting the driver, car type and rider objects with
 * their own classes. There are getters only, no setters, and any key the reply leaves out becomes
 * null; every scalar, amounts and coordinates included, is a string.
 */
package com.quamelix.pojo.orderdatapojo;

import com.google.gson.annotations.SerializedName;
import com.quamelix.pojo.DriverData;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;

/**
 * An order with its driver, car and rider. Status is one of Waiting, Assigned, Arrived,
 * Processing and Completed; absent drop-off values are empty strings.
 */
public class OrderData {

    @SerializedName("id")
    private String id;
    /**
     * Kept exactly as sent, so status checks are case-sensitive string comparisons.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("payment_status")
    private String paymentStatus;
    @SerializedName("trip_type")
    private String tripType;
    /**
     * Date and time as a server string, not parsed here.
     */
    @SerializedName("tripdatetime")
    private String tripdatetime;
    @SerializedName("pickup_address")
    private String pickupAddress;
    @SerializedName("pickup_latitude")
    private String pickupLatitude;
    @SerializedName("pickup_longitude")
    private String pickupLongitude;
    @SerializedName("dropoff_address")
    private String dropoffAddress;
    /**
     * Coordinates are text; Double.parseDouble turns "12.5" into 12.5 but throws
     * NumberFormatException on the empty string used for an absent drop-off.
     */
    @SerializedName("dropoff_latitude")
    private String dropoffLatitude;
    @SerializedName("dropoff_longitude")
    private String dropoffLongitude;
    /**
     * totAmount and totFare are separate values, both text; nothing here relates one to the other.
     */
    @SerializedName("tot_amount")
    private String totAmount;
    @SerializedName("tot_fare")
    private String totFare;
    @SerializedName("tot_time")
    private String totTime;
    @SerializedName("distance")
    private String distance;
    @SerializedName("waiting_time")
    private String waitingTime;
    /**
     * The reply key here is deduction_user_wallet, whereas RideDataList reads
     * user_wallet_deduction for its wallet deduction.
     */
    @SerializedName("deduction_user_wallet")
    private String deduction_user_wallet;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("driver_id")
    private String driverId;
    /**
     * Nested driver object; null when the reply has no driver_data, so check it before reading.
     */
    @SerializedName("driver_data")
    private DriverData driverData;
    @SerializedName("car_data")
    private CarTypeList carData;
    /**
     * Rider parsed with the same UserData mapping as the signed-in user.
     */
    @SerializedName("user_data")
    private UserData userData;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTripType() {
        return tripType;
    }

    public String getTripdatetime() {
        return tripdatetime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getDropoffAddress() {
        return dropoffAddress;
    }

    public String getDropoffLatitude() {
        return dropoffLatitude;
    }

    public String getDropoffLongitude() {
        return dropoffLongitude;
    }

    public String getTotAmount() {
        return totAmount;
    }

    public String getTotFare() {
        return totFare;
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

    public String getDeduction_user_wallet() {
        return deduction_user_wallet;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getDriverId() {
        return driverId;
    }

    public DriverData getDriverData() {
        return driverData;
    }

    public CarTypeList getCarData() {
        return carData;
    }

    public UserData getUserData() {
        return userData;
    }
}
