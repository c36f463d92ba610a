package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.catalog.CatalogPlanManagerAdapter
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.features.Feature
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.data.PlanDataModel
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.sdk.billingui.R

class PlanDetailsViewModel(
    private val application: Application,
    private val purchase: Purchase,
    private val appStateManager: AppStateManager,
    private val catalogPlanManager: CatalogPlanManagerAdapter,
    private val splitConfigManager: SplitConfigManager
) : AndroidViewModel(application) {

    private val eulaLiveData: MediatorLiveData<Eula> = MediatorLiveData()
    private val activePurchaseData: MutableLiveData<Bundle> = MutableLiveData()
    private var planDetailsMap: Map<String, PlanDetails> = HashMap()
    private val promoOfferMap: MutableMap<String, List<String>> = HashMap()
    var advancePlansList: MutableState<List<PlanDataModel>> = mutableStateOf(emptyList())
    var advancePlansListValue: MutableState<List<PlanDataModel>> = mutableStateOf(emptyList())
    private var appsFlyerFlag: MutableLiveData<Boolean> = MutableLiveData()

    /** State holding plan name to display as screen title */
    private var planTitleText: MutableState<String> = mutableStateOf("")

    private var promoCode: String? = null

    private fun isPlanHasIntroductoryPrice(): Boolean {
        // Returns true at the first plan whose monthly or yearly product is introductory. An empty
        // plan list gives false.
        if (getPlan(promoCode).isNotEmpty()) {
            for (data in getPlan(promoCode)) {
                if (BillingUIUtils.isPriceIntroductory(data.skuMonthlyDetail) ||
                    BillingUIUtils.isPriceIntroductory(data.skuYearlyDetail)
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun isSKUProvidedByPromo(plan: Plan, promoCode: String, productId: String): Boolean {
        // The key is the promo code followed directly by the plan name, with no separator. A
        // missing key counts as not provided.
        return promoOfferMap[promoCode + plan.planName]?.contains(productId) ?: false
    }

    private fun isAdvancedPlan(plan: Plan): Boolean {
        return plan.isAdvancedOrAdvancedPlus()
    }

    private fun sendStartTrialClickedEvent(planSelected: String, isMonthSelected: Boolean) {
        val eventData = LinkedHashMap<String, Any>()
        eventData["amplitude_event_id"] = AmplitudeEventId.PURCHASE_START_TRAIL_CLICKED.eventId
        val eventProperties = HashMap<String, Any>()
        eventProperties["subscriptionType"] = planSelected
        // Duration in months
        eventProperties["subscriptionDuration"] = if (isMonthSelected) 1 else 12
        eventData["amplitude_event_properties"] = eventProperties
        EventSendAmplitudeData(eventData).publish()
    }

    private fun updateSpanForChromeOS(text: SpannableStringBuilder, textSizeInPixel: Int) {
        if (textSizeInPixel > 0) {
            McLog.d("PlanDetailsVM", "in updateSpanForChromeOS")
            // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the whole text, and a
            // size of zero or less leaves the text at its current size.
            text.setSpan(AbsoluteSizeSpan(textSizeInPixel), 0, text.length, 33)
        }
    }

    // Runs acknowledgeGCOPurchaseAfterDelay() after 10 seconds if the current thread has a looper
    fun acknowledgeGCOPurchase() {
        Looper.myLooper()?.let {
            // 10000 ms is 10 seconds. The callback runs on the calling thread's looper. On a
            // thread without a looper, nothing is scheduled.
            Handler(it).postDelayed({ acknowledgeGCOPurchaseAfterDelay() }, 10000)
        }
    }


    fun checkNullAndEmpty(value: String?): String {
        // Null becomes an empty string, and any other value is returned unchanged.
        return value ?: ""
    }

    fun clearOldProductData() {
        appStateManager.setOldProductId("")
        appStateManager.setOldProductPurchaseToken("")
    }

    /**
     * Parses a plan string and creates a PlanDetailsData object for the given plan.
     *
     * @param planStr The string representation of the plan.
     * @param productIds The list of product IDs for the plan.
     * @return The PlanDetailsData object for the given plan.
     */
    fun createPlanDetailData(planStr: String, productIds: List<String>): PlanDetailsData {
        val monthly = getProductDetails(productIds, SubscriptionPeriod.P1M.toString())
        val yearly = getProductDetails(productIds, SubscriptionPeriod.P1Y.toString())

        // The match ignores case. An unknown or null-matching name falls back to BASIC below.
        val plan: Plan? = Plan.values().firstOrNull { it.name.equals(planStr, ignoreCase = true) }
        val selectedPlan = plan ?: Plan.BASIC

        val planTitleKey = getPackageName(selectedPlan)
        val entitledCount = getEntitledCount(selectedPlan)
        return PlanDetailsData(
            plan = selectedPlan,
            carouselData = getStayProtectedData(selectedPlan),
            skuMonthlyDetail = monthly,
            skuYearlyDetail = yearly,
            isPlanSliderVisible = BillingUIUtils.isPriceIntroductory(yearly),
            planStackingCount = if (selectedPlan == Plan.BASIC) 1 else Int.MAX_VALUE,
            planTitle = planTitleKey,
            entitledCount = entitledCount
        )
    }

    /**
     * Publishes a request for the active subscription purchases.
     *
     * @return LiveData that receives the active purchases.
     */
    fun getActivePurchase(): LiveData<Bundle> {
        // A new LiveData is made for each call and returned at once. It gets its value only when
        // the published event is handled.
        val getPlanActivePurchases: MutableLiveData<Bundle> = MutableLiveData()
        // "subs" is the Play Billing product type for subscriptions.
        GetActivePurchaseEvent("subs", getPlanActivePurchases).publish()
        return getPlanActivePurchases
    }

    fun getAdvancePlansListData(): List<PlanDataModel> {
        // If the premium plan has no details entry, the list is empty and the title stays the
        // no-VPN text.
        val features = planDetailsMap[getPremiumPlanName()]?.features ?: emptyList()
        val planDataList = ArrayList<PlanDataModel>()
        // The title defaults to the no-VPN text and changes only if the premium plan lists
        // SECURE_VPN.
        planTitleText.value = getString(R.string.protection_plan_title_without_vpn)
        features.forEach {
            when (it.name) {
                Feature.SCAM_PROTECTION.name -> {
                    planDataList.add(
                        PlanDataModel(
                            1,
                            Feature.SCAM_PROTECTION,
                            getString(R.string.purchase_feature_data_1)
                        )
                    )
                }

                Feature.MSADP.name -> {
                    planDataList.add(
                        PlanDataModel(
                            2,
                            Feature.MSADP,
                            getString(R.string.purchase_feature_data_2)
                        )
                    )
                }

                Feature.SECURE_VPN.name -> {
                    planTitleText.value = getString(R.string.protection_plan_screen_title)
                    planDataList.add(
                        PlanDataModel(
                            3,
                            Feature.SECURE_VPN,
                            getString(R.string.purchase_feature_data_3)
                        )
                    )
                }

                Feature.SPM.name -> {
                    planDataList.add(
                        PlanDataModel(
                            4,
                            Feature.SPM,
                            getString(R.string.purchase_feature_data_4)
                        )
                    )
                }

                Feature.EMAIL_MONITORING.name -> {
                    planDataList.add(
                        PlanDataModel(
                            5,
                            Feature.EMAIL_MONITORING,
                            getString(R.string.purchase_feature_data_5)
                        )
                    )
                }
            }
        }
        // The fixed ids 1 to 5 set the display order, whatever order the features arrive in.
        // Features not matched above are dropped.
        return planDataList.sortedBy { it.id }
    }

    /**
     * Returns the LiveData object for AppsFlyer flag.
     */
    fun getAppsflyerLiveData(): MutableLiveData<Boolean> {
        return appsFlyerFlag
    }


    /**
     * Returns the eligible product IDs for the eligible purchase plans.
     * When the promo offer is valid, the list is also passed to addPromoProductIds.
     */
    fun getAvailableProductToPurchase(): List<String> {
        val eligiblePlans = getEligiblePurchasePlan()
        val purchaseCatalog = getPurchaseCatalog()
        val purchaseSkuList = arrayListOf<String>()

        val productIds = purchaseCatalog.getEligibleProductIds(eligiblePlans)
        if (!productIds.isEmpty()) {
            purchaseSkuList.addAll(productIds)
        }
        // Promo product ids are added only when the catalog gave at least one eligible id and the
        // promo offer is valid.
        if (productIds.isNotEmpty() && isPromoOfferValid()) {
            addPromoProductIds(purchaseSkuList)
        }
        McLog.d("PlanDetailsViewModel", "ProductIDs :$purchaseSkuList")
        // A new list is built on every call, so callers may change it.
        return purchaseSkuList
    }

}
