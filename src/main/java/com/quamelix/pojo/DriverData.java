/*
 * Read-only driver record that Gson fills by reflection from the keys in each @SerializedName;
 * there are no setters, and any key missing from the reply leaves its field null. All values,
 * numbers and coordinates included, arrive and stay as strings.
 */
package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A driver, as sent inside an order or a ride of the history.
 */
public class DriverData {

    @SerializedName("id")
    private String id;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("profile_image")
    private String profileImage;
    /**
     * Rating as text; parse it before doing arithmetic or comparing it as a number.
     */
    @SerializedName("rate")
    private String rate;
    /**
     * Dialling code held apart from phone; callers join the two to form a full number.
     */
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("car_platenumber")
    private String carPlatenumber;
    @SerializedName("car_color")
    private String carColor;
    @SerializedName("car_model")
    private String carModel;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * A second latitude and longitude pair beside latitude and longitude, also text.
     */
    @SerializedName("pre_latitude")
    private String preLatitude;
    @SerializedName("pre_longitude")
    private String preLongitude;

    public String getId() {
        return id;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRate() {
        return rate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarPlatenumber() {
        return carPlatenumber;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPreLatitude() {
        return preLatitude;
    }

    public String getPreLongitude() {
        return preLongitude;
    }
}
