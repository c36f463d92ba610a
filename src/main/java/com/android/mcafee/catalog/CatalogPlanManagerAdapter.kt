package com.android.mcafee.catalog

import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.google.gson.Gson
import javax.inject.Inject

/** The cached catalog of the subscribed plan, as the plan screens read it. */
class CatalogPlanManagerAdapter @Inject constructor(
    private val mAppStateManager: AppStateManager,
    private val mSubscription: Subscription
) {
    /** How many devices the subscribed plan covers (1 when its catalog is not cached). */
    val deviceLicenseCount: Int
        get() {
            val json = when (mSubscription.planName?.lowercase()) {
                "advanced" -> mAppStateManager.getAdvancePlanDetails()
                "advancedplus" -> mAppStateManager.getTotalProtectionPlanDetails()
                else -> mAppStateManager.getBasicPlanDetails()
            }
            val details = try {
                Gson().fromJson(json, CatalogPlanDetails::class.java)
            } catch (e: Exception) {
                null
            } ?: return 1
            return PlanDataUtil.getDeviceEntitlementCount(details)
        }
}
