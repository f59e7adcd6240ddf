package com.quamelix.facebookhelper;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook user ("me" object). Read from the sign-in result with Gson, and stored as JSON under
 * storefbresponse when the server does not know the user yet, so the keys are the Graph ones.
 */
public class FbResponse {

    /**
     * Gson is the only writer, since there are no setters. A key missing from the JSON leaves its
     * field null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
