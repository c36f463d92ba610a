// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo extends BaseVo {
    public PurchaseVo(String jsonString) { super(jsonString); }

    public String getOrderId() { return str("mOrderId"); }

    public String getPurchaseDate() { return str("mPurchaseDate"); }

    public String getPurchaseId() { return str("mPurchaseId"); }

    public String getUdpSignature() { return str("mUdpSignature"); }
}
