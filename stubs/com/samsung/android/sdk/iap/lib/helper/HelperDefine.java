// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.helper;

public class HelperDefine {
    public static final int IAP_ERROR_NONE = 0;
    /** The stand-in's answer to a payment: no Galaxy Store here, so no purchase is made. */
    public static final int IAP_ERROR_COMMON = -1002;

    public enum OperationMode { OPERATION_MODE_PRODUCTION, OPERATION_MODE_TEST, OPERATION_MODE_TEST_FAILURE }
}
