// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
// It answers unpaid: no products offered, nothing owned, every payment attempt fails with an error code.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import java.util.ArrayList;

public class IapHelper {
    private static IapHelper sInstance;
    private HelperDefine.OperationMode mMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {}

    public static synchronized IapHelper getInstance(Context context) {
        if (sInstance == null) sInstance = new IapHelper();
        return sInstance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) { mMode = mode; }

    public HelperDefine.OperationMode getOperationMode() { return mMode; }

    public void getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        listener.onGetProducts(new ErrorVo(), new ArrayList<>());
    }

    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        listener.onGetOwnedProducts(new ErrorVo(), new ArrayList<>());
    }

    public boolean startPayment(String itemId, String passThroughParam, OnPaymentListener listener) {
        listener.onPayment(new ErrorVo(HelperDefine.IAP_ERROR_COMMON, "Galaxy Store is not available"), null);
        return true;
    }

    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        listener.onConsumePurchasedItems(new ErrorVo(), new ArrayList<>());
    }

    public void dispose() {
        synchronized (IapHelper.class) { if (sInstance == this) sInstance = null; }
    }
}
