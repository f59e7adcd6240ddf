/*
 * Gson fills countries from the "countries" array; getCountries returns that same list, or null
 * when the key is absent.
 */
package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the country.json asset.
 */
public class CountryList {

    @SerializedName("countries")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
