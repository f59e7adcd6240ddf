package com.quamelix.pojo.ratingpojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rating list reply: one entry per star count, 1 to 5 in order.
 */
public class RatingHeader {

    /**
     * Index 0 holds the reasons for one star, so n stars is at index n - 1, e.g. 5 stars at index
     * 4.
     */
    @SerializedName("data")
    private List<RatingData> data;

    public List<RatingData> getData() {
        return data;
    }
}
