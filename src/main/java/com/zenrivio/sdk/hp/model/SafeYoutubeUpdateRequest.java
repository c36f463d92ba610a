/*
 * Gson request body that wraps a PolicyYoutube under the policy key.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class SafeYoutubeUpdateRequest {

    @SerializedName("policy")
    public PolicyYoutube policy;
}
