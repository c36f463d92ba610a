/*
 * Gson fills the policy response's reason code, context string and TTL here.
 */
package com.zenrivio.sdk.wp.core.rest;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("ReasonCode")
    public int reasonCode;

    @SerializedName("Ctxt")
    public String ctxt;

    @SerializedName("TTL")
    public int tTL;
}
