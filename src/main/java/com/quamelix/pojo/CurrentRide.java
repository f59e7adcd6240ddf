/*
 * Mutable holder with no logic: values are stored exactly as given, with no checks or conversion,
 * and every field but the two fill flags has both a getter and a setter. Positions come in two
 * shapes: the current one as latitude and longitude strings plus a LatLng, pickup and drop-off as
 * doubles. Until set, strings are null except dropOffAddress, doubles are 0.0 and flags are false.
 */
package com.quamelix.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;

import java.util.List;

/**
 * The ride being booked and the device position, held by ULTIMATE.currentRide for all screens.
 */
public class CurrentRide {

    /**
     * Name of the chosen car type; null until set.
     */
    private String carType;
    /**
     * Id of the chosen car type; null until one is chosen.
     */
    private String carTypeId;
    /**
     * Car types offered; the getter returns this very list, so changes made through it are seen by
     * every holder of this object.
     */
    private List<CarTypeList> cartypeLists;
    private String currentCity;
    private String currentCountry;
    /**
     * Last known position of the device, as text; null until the first fix.
     */
    private String currentLatitude;
    /**
     * Longitude counterpart of currentLatitude, also kept as text and null until set.
     */
    private String currentLOngitude;
    /**
     * Same position as a LatLng; nothing here keeps it in step with the two strings, so each must
     * be set on its own.
     */
    private LatLng currentLatlng;
    /**
     * Empty, never null, while no drop-off is chosen.
     */
    private String dropOffAddress = "";
    /**
     * 0.0 while no drop-off is chosen.
     */
    private double dropOffLatitude;
    /**
     * Paired with dropOffLatitude and likewise 0.0 until set.
     */
    private double dropOffLongitude;
    private String dropoffCity;
    private String dropoffCountry;
    /**
     * "1", "2" or "4".
     */
    private String mapType;
    /**
     * Pickup position as doubles, unlike the string current position; 0.0 until set.
     */
    private double pickLatitude;
    private double pickLongitude;
    /**
     * Null until set, unlike dropOffAddress which starts empty.
     */
    private String pickupAddress;
    private String promocode;
    /**
     * Date and time of a ride later, as picked.
     */
    private String time;
    /**
     * "now" or "later".
     */
    private String tripType;
    /**
     * Which address the place search fills.
     */
    private boolean fillAddressPickup;
    /**
     * Drop-off side of the fill choice; like fillAddressPickup it can be set here but not read
     * back through this class.
     */
    private boolean fillAddressDropoff;
    /**
     * Whether the language option was shown in this run.
     */
    private boolean shownLanguageOption;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public List<CarTypeList> getCartypeLists() {
        return cartypeLists;
    }

    public void setCartypeLists(List<CarTypeList> cartypeLists) {
        this.cartypeLists = cartypeLists;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentLOngitude() {
        return currentLOngitude;
    }

    public void setCurrentLOngitude(String currentLOngitude) {
        this.currentLOngitude = currentLOngitude;
    }

    public LatLng getCurrentLatlng() {
        return currentLatlng;
    }

    public void setCurrentLatlng(LatLng currentLatlng) {
        this.currentLatlng = currentLatlng;
    }

    /**
     * Returns "" until set, so an isEmpty check needs no null guard unless null is passed to the
     * setter.
     */
    public String getDropOffAddress() {
        return dropOffAddress;
    }

    public void setDropOffAddress(String dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public double getDropOffLatitude() {
        return dropOffLatitude;
    }

    public void setDropOffLatitude(double dropOffLatitude) {
        this.dropOffLatitude = dropOffLatitude;
    }

    public double getDropOffLongitude() {
        return dropOffLongitude;
    }

    public void setDropOffLongitude(double dropOffLongitude) {
        this.dropOffLongitude = dropOffLongitude;
    }

    public String getDropoffCity() {
        return dropoffCity;
    }

    public void setDropoffCity(String dropoffCity) {
        this.dropoffCity = dropoffCity;
    }

    public String getDropoffCountry() {
        return dropoffCountry;
    }

    public void setDropoffCountry(String dropoffCountry) {
        this.dropoffCountry = dropoffCountry;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public double getPickLatitude() {
        return pickLatitude;
    }

    public void setPickLatitude(double pickLatitude) {
        this.pickLatitude = pickLatitude;
    }

    public double getPickLongitude() {
        return pickLongitude;
    }

    public void setPickLongitude(double pickLongitude) {
        this.pickLongitude = pickLongitude;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTripType() {
        return tripType;
    }

    /**
     * Stores any string; the allowed values are kept by callers, not checked here.
     */
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setFillAddressPickup(boolean fillAddressPickup) {
        this.fillAddressPickup = fillAddressPickup;
    }

    public void setFillAddressDropoff(boolean fillAddressDropoff) {
        this.fillAddressDropoff = fillAddressDropoff;
    }

    public boolean isShownLanguageOption() {
        return shownLanguageOption;
    }

    /**
     * Lives only in this object, so it starts false again whenever a new CurrentRide is made.
     */
    public void setShownLanguageOption(boolean shownLanguageOption) {
        this.shownLanguageOption = shownLanguageOption;
    }
}
