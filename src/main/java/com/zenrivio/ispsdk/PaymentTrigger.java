package com.zenrivio.ispsdk;

/** What started a purchase; its source is the text sent to the backend and to analytics. */
public enum PaymentTrigger {
    TRIAL_EXPIRED("trial_expired"),
    SUBS_EXPIRED("subscription_expired"),
    VPN_UNLIMITED_OFFERING("vpn_unlimited_offering");

    private final String source;

    PaymentTrigger(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
