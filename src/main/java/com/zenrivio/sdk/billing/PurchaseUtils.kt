package com.zenrivio.sdk.billing

import com.android.mcafee.storage.AppStateManager

object PurchaseUtils {
    /** Purchases go through the Galaxy Store in the Samsung flow, through Play otherwise. */
    fun isSamsungPurchaseFlow(appStateManager: AppStateManager): Boolean =
        appStateManager.isSamsungM1AFlow()
}
