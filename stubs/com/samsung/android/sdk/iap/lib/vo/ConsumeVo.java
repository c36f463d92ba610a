// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo extends BaseVo {
    public ConsumeVo(String jsonString) { super(jsonString); }

    public String getPurchaseId() { return str("mPurchaseId"); }
}
