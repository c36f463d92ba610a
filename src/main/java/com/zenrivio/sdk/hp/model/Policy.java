/*
 * Gson policy body with a class string and a safe-search setting string.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class Policy {

    @SerializedName("class")
    public String classContent;
    @SerializedName("safe-search")
    public String safeSearch;

}
