package com.quamelix.pojo.nearfreedriverpojo;

import com.google.gson.annotations.SerializedName;

/**
 * A free driver near the pickup, with its previous position for the marker bearing.
 */
public class Driverlist {

    /**
     * Positions are text and may be null when a key is absent. The bearing needs both the current
     * and the previous pair.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("pre_latitude")
    private String preLatitude;
    @SerializedName("pre_longitude")
    private String preLongitude;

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
