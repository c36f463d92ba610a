/*
 * Gson request body that sends a user reference id under the key userref-id.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class AssignProfileRequest {

    @SerializedName("userref-id")
    public String userRefId;
}
