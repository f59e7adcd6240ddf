package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the country.json asset: name and dial code.
 */
public class Country {

    @SerializedName("name")
    private String name;
    /**
     * Dial code as text; null when the entry has no "code" key.
     */
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
