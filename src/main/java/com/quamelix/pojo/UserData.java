/*
 * Gson target for the user object: each field takes the reply key in its @SerializedName, and a
 * missing key leaves the field null. Every value is a string. Only wallet can be changed after
 * parsing; every other field is read-only.
 */
package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user; also kept as JSON in the "stored_user" preference file.
 */
public class UserData {

    /**
     * The annotation strings, not the field names, must match the JSON keys, both from the server
     * and in the stored copy; changing one breaks the reading of either.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("token")
    private String token;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("profile_image")
    private String profileImage;
    /**
     * Balance as text, parsed by callers when they need a number.
     */
    @SerializedName("wallet")
    private String wallet;
    @SerializedName("referal_code")
    private String referalCode;
    @SerializedName("location")
    private String location;
    @SerializedName("city")
    private String city;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("fb_id")
    private String fbId;
    /**
     * Emergency dialling code, kept apart from emergencyNumber just as countryCode is from phone.
     */
    @SerializedName("emergency_country_code")
    private String emergencyCountryCode;
    @SerializedName("emergency_number")
    private String emergencyNumber;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getWallet() {
        return wallet;
    }

    /**
     * Changes only this object; a stored JSON copy stays as it was until the caller writes the
     * user back.
     */
    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getReferalCode() {
        return referalCode;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFbId() {
        return fbId;
    }

    public String getEmergencyCountryCode() {
        return emergencyCountryCode;
    }

    public String getEmergencyNumber() {
        return emergencyNumber;
    }
}
