package com.quamelix.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a push message: the flag naming the event, its order id and its text.
 */
public class NotificationHandler {

    /**
     * Names the event as text; null when the message has no flag.
     */
    @SerializedName("flag")
    private String flag;
    /**
     * Order id as text, like the other ids.
     */
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("message")
    private String message;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
