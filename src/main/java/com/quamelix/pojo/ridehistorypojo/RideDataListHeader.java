package com.quamelix.pojo.ridehistorypojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the ride history.
 */
public class RideDataListHeader {

    @SerializedName("data")
    private List<RideDataList> data;

    public List<RideDataList> getData() {
        return data;
    }
}
