// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo extends BaseVo {
    public OwnedProductVo(String jsonString) { super(jsonString); }

    public String getPaymentId() { return str("mPaymentId"); }

    public String getPurchaseDate() { return str("mPurchaseDate"); }

    public String getPurchaseId() { return str("mPurchaseId"); }
}
