// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo extends BaseVo {
    public ProductVo(String jsonString) { super(jsonString); }

    public String getType() { return str("mType"); }

    public String getItemName() { return str("mItemName"); }

    public String getItemDesc() { return str("mItemDesc"); }

    public Double getItemPrice() {
        String v = str("mItemPrice");
        try { return v == null ? null : Double.valueOf(v); } catch (NumberFormatException e) { return null; }
    }

    public String getItemPriceString() { return str("mItemPriceString"); }

    public String getCurrencyCode() { return str("mCurrencyCode"); }

    public String getSubscriptionDurationUnit() { return str("mSubscriptionDurationUnit"); }

    public String getFreeTrialPeriod() { return str("mFreeTrialPeriod"); }

    public String getTieredPrice() { return str("mTieredPrice"); }

    public String getTieredPriceString() { return str("mTieredPriceString"); }

    public String getTieredSubscriptionDurationUnit() { return str("mTieredSubscriptionDurationUnit"); }

    public String getTieredSubscriptionDurationMultiplier() { return str("mTieredSubscriptionDurationMultiplier"); }
}
