package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Message body of most replies, and of every error reply.
 */
public class GenericResponse {

    /**
     * Null when the reply has no "message" key.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
