package com.android.mcafee.activation.auth0subscription.cloudservice;

import com.google.gson.annotations.SerializedName;

/** One subscription of the account. */
public class SubscriptionData {
    @SerializedName("sub_ref_id")
    private String subRefId;
    @SerializedName("status")
    private String status;
    @SerializedName("plan_name")
    private String planName;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("expiry_time")
    private Long expiryTime;
    @SerializedName("admin_email")
    private String adminEmail;

    public String getSubRefId() { return subRefId; }
    public String getStatus() { return status; }
    public String getPlanName() { return planName; }
    public String getPackageName() { return packageName; }
    public Long getExpiryTime() { return expiryTime; }
    public String getAdminEmail() { return adminEmail; }
}
