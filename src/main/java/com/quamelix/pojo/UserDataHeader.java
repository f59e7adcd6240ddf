package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries a user under "data".
 */
public class UserDataHeader {

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
