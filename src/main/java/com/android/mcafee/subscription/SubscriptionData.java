package com.android.mcafee.subscription;

import org.json.JSONObject;

/** The user's subscription as last synced from the backend. */
public class SubscriptionData {
    private final String subStatus;
    private final long expiryTime;
    private final boolean autoRenewal;
    private final boolean hasSubTransitioned;
    private final String planClientCode;
    private final String packageClientCode;
    private final String planName;
    private final String migrationStatus;

    public SubscriptionData(String subStatus, long expiryTime, boolean autoRenewal, boolean hasSubTransitioned,
                            String planClientCode, String packageClientCode, String planName, String migrationStatus) {
        this.subStatus = subStatus;
        this.expiryTime = expiryTime;
        this.autoRenewal = autoRenewal;
        this.hasSubTransitioned = hasSubTransitioned;
        this.planClientCode = planClientCode;
        this.packageClientCode = packageClientCode;
        this.planName = planName;
        this.migrationStatus = migrationStatus;
    }

    public static SubscriptionData fromJson(JSONObject json) {
        return new SubscriptionData(json.optString("subStatus", null), json.optLong("expiryTime"),
                json.optBoolean("autoRenewal"), json.optBoolean("hasSubTransitioned"), json.optString("planClientCode", null),
                json.optString("packageClientCode", null), json.optString("planName", null), json.optString("migrationStatus", null));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("subStatus", subStatus).put("expiryTime", expiryTime).put("autoRenewal", autoRenewal)
                    .put("hasSubTransitioned", hasSubTransitioned).put("planClientCode", planClientCode)
                    .put("packageClientCode", packageClientCode).put("planName", planName).put("migrationStatus", migrationStatus);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    public String getSubStatus() { return subStatus; }
    public long getExpiryTime() { return expiryTime; }
    public boolean getAutoRenewal() { return autoRenewal; }
    public boolean getHasSubTransitioned() { return hasSubTransitioned; }
    public String getPlanClientCode() { return planClientCode; }
    public String getPackageClientCode() { return packageClientCode; }
    public String getPlanName() { return planName; }
    public String getMigrationStatus() { return migrationStatus; }

    /** Whole days until the subscription expires, 0 once it has. */
    public int getDaysToExpiry() {
        long left = expiryTime - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) (left / 86_400_000L);
    }
}
