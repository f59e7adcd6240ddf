package com.quamelix.pojo;

/**
 * A favourite place as stored by DBHandler: its name, then the address and position of the
 * place. The placeholder rows "home" and "work" have only a name; every other field is empty.
 */
public class FavouritePlaceItem {

    private String name;
    private String address;
    /**
     * Position is text. The placeholder rows hold empty strings here, so check before parsing.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String knownName;
    private String placeId;

    /**
     * Takes the ten fields in declaration order. All are strings, so swapped arguments still
     * compile. Placeholder rows pass empty strings for every field except name.
     */
    public FavouritePlaceItem(String name, String address, String latitude, String longitude, String city, String state, String country, String postalCode, String knownName, String placeId) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
        this.knownName = knownName;
        this.placeId = placeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getKnownName() {
        return knownName;
    }

    public String getPlaceId() {
        return placeId;
    }
}
