/*
 * Gson request body that pairs a "from" time string with a nested policy. The policy holds a class
 * string and a timeout string.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class BlockDeviceRequest {
    @SerializedName("from")
    public String fromDateTime;
    @SerializedName("policy")
    public BlockDevicePolicy policy;

    public static class BlockDevicePolicy {

        @SerializedName("class")
        public String classContent;
        @SerializedName("timeout")
        public String timeout;

    }
}
