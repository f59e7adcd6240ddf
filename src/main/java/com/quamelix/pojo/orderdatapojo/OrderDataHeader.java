package com.quamelix.pojo.orderdatapojo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries an order under "data"; also kept raw in the "order" preference file.
 */
public class OrderDataHeader {

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
