package com.quamelix.pojo.ratingpojo;

import com.google.gson.annotations.SerializedName;

/**
 * One reason offered for a rating.
 */
public class Reason {

    /**
     * Null when the key is absent.
     */
    @SerializedName("reason")
    private String reason;

    public String getReason() {
        return reason;
    }
}
