/*
 * Gson policy body with a class string and a safe-youtube setting string.
 */
package com.zenrivio.sdk.hp.model;

import com.google.gson.annotations.SerializedName;

public class PolicyYoutube {

    @SerializedName("class")
    public String classContent;
    @SerializedName("safe-youtube")
    public String safeYoutube;

}
