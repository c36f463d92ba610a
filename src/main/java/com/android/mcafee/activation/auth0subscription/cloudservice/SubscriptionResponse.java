package com.android.mcafee.activation.auth0subscription.cloudservice;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The account's subscriptions. */
public class SubscriptionResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<SubscriptionData> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<SubscriptionData> getData() { return data; }
}
