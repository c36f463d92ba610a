/*
 * Gson request body that sends the parent device reference id as parent_id.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class RemoveDuplicateDeviceRequest {
    @SerializedName("parent_id")
    public String parentDeviceRefId;
}
