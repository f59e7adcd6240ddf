package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the bottom sheet list.
 */
public class BottomData {

    /**
     * Gson leaves this null when the "titles" key is absent.
     */
    @SerializedName("titles")
    private String titles;

    public String getTitles() {
        return titles;
    }
}
