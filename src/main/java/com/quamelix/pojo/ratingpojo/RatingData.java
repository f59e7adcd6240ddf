package com.quamelix.pojo.ratingpojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reasons offered for one star count.
 */
public class RatingData {

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("reasons")
    private List<Reason> reasons;

    public List<Reason> getReasons() {
        return reasons;
    }
}
