/*
 * Gson-filled car type with getters only; a key missing from the reply leaves its field null, and
 * all values, id and image references included, are strings.
 */
package com.quamelix.pojo.nearfreedriverpojo;

import com.google.gson.annotations.SerializedName;

/**
 * A car type, with its names and its selected and unselected images.
 */
public class CarTypeList {

    @SerializedName("id")
    private String id;
    @SerializedName("car_type")
    private String carType;
    @SerializedName("car_type_arab")
    private String carTypeArab;
    /**
     * Image for the selected state; carImageUnselected holds the other one.
     */
    @SerializedName("car_image")
    private String carImage;
    @SerializedName("car_image_unselected")
    private String carImageUnselected;

    public String getId() {
        return id;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeArab() {
        return carTypeArab;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarImageUnselected() {
        return carImageUnselected;
    }
}
