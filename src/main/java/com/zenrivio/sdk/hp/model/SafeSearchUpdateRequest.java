/*
 * Gson request body that wraps a Policy under the policy key.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class SafeSearchUpdateRequest {

    @SerializedName("policy")
    public Policy policy;
}
