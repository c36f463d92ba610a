package com.android.mcafee.subscription;

/** The subscription states the backend reports as subStatus. */
public enum SubscriptionType {
    TrialActive("TrialActive"), TrialExpired("TrialExpired"), PaidActive("PaidActive"), PaidExpired("PaidExpired"),
    ExtendExpiryActive("ExtendExpiryActive"), ExtendExpiryExpired("ExtendExpiryExpired"), Free("Free");

    private final String subStatusType;

    SubscriptionType(String subStatusType) {
        this.subStatusType = subStatusType;
    }

    public String getSubStatusType() {
        return subStatusType;
    }
}
