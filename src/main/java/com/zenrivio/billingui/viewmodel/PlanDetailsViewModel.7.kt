package com.zenrivio.billingui.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.time.TimeUtil
import com.android.mcafee.util.FeatureMetaDataUtility
import com.android.mcafee.util.SubscriptionUtils
import com.google.gson.Gson
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.billingui.data.PromoData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PlanDetailsViewModel(
    application: Application,
    private val appStateManager: AppStateManager,
    private val subscription: Subscription
) : AndroidViewModel(application) {

     fun isUserAuthenticated(): Boolean {
        return featureManager.isUserAuthenticated
    }

    fun getSubscriptionStatus(): String {
        val subStatus = SubscriptionUtils.getSubscriptionLevel(
            getApplication(),
            subscription
        ).name
        // These two level names map to analytics labels. Any other level name is passed through
        // lowercased with the default locale.
        return when (subStatus) {
            "TRY_FOR_FREE" -> "new_user"
            "LEAVE_BEHIND_USER" -> "trial_expired"
            else -> subStatus
        }.lowercase()
    }

    fun isMcafeePlusAdvancePlanAvailable(): Boolean {
        return PlanDataUtil.isMcafeePlusAdvancePlanAvailable(
            getApplication(),
            appStateManager
        )
    }
    private lateinit var featureManager: FeatureManager
    private lateinit var timeUtil: TimeUtil
    private var promoData: PromoData? = null
    private var promoCode: String? = null
    private lateinit var promoNotApplicable: MutableLiveData<Boolean>
    private lateinit var promoExpired: MutableLiveData<Boolean>
    private lateinit var planDetailsMap: MutableMap<String, PlanDetails>
    // promo code -> names of the plans the promo applies to
    private val promoPlanIds: MutableMap<String, List<String>> = HashMap()
    // promo code + plan name -> product ids offered by the promo
    private val promoProductIds: MutableMap<String, List<String>> = HashMap()
    private val advancePlanAvailable: Boolean = false
    private var isYearlyPlan: MutableState<Boolean> = mutableStateOf(false)
    private lateinit var planDetails: MutableState<PlanDetailsData?>
    private var referrerPromoAvailable: MutableLiveData<Boolean> = MutableLiveData()

    fun getVPNPlanList(plan: Plan): List<PlanDetailsData> {
        val purchaseCatalog = getPurchaseCatalog()
        val planList = ArrayList<PlanDetailsData>()
        for (advancedPlanItem in PlanDataUtil.getPlanList(
            PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        )) {
            val eligibleProductIds =
                purchaseCatalog.getEligibleProductIds(listOf(advancedPlanItem.planName))
            // Promo plans take precedence. A matching promo plan uses the promo's product ids in
            // place of the catalog's eligible ids.
            val promoPlans = if (isPromoOfferValid()) promoPlanIds[promoCode] else null
            for (eligiblePlan in getEligiblePurchasePlan()) {
                // Plan names are compared case-insensitively throughout.
                if (eligiblePlan.equals(plan.planName, ignoreCase = true)) {
                    if (promoPlans != null && promoPlans.contains(eligiblePlan)) {
                        planList.add(
                            createPlanDetailData(
                                eligiblePlan,
                                promoProductIds[promoCode + eligiblePlan] ?: emptyList()
                            )
                        )
                        continue
                    }
                    if (eligiblePlan.equals(advancedPlanItem.planName, ignoreCase = true)) {
                        planList.add(
                            createPlanDetailData(advancedPlanItem.planName, eligibleProductIds)
                        )
                    }
                }
            }
        }
        // The list is sorted by price, cheapest first.
        return planList.sortedBy { it.price }
    }

    fun is3BEnabled(): Boolean {
        return FeatureMetaDataUtility.is3BCreditMonitoringEnabled(appStateManager, featureManager)
    }

    fun isAnonymousFlow(): Boolean {
        // This is an exact, case-sensitive match against "on".
        return appStateManager.getNorthStarSplitTreatment() == "on"
    }

    fun isFeatureVisibleInternal(): Boolean {
        return featureManager.isFeaturesVisible(
            listOf(
                Feature.CREDIT_MONITORING,
                Feature.CREDIT_SCORE,
                Feature.CREDIT_LOCK,
                Feature.CREDIT_REPORT
            )
        )
    }

    fun isFreeTrailStartPeriod(purchaseProductDetails: ProductDetail): Boolean {
        // A null or empty trial period means the product has no free trial.
        return !purchaseProductDetails.freeTrialPeriod.isNullOrEmpty()
    }

    fun isPaidActive(): Boolean {
        return subscription.subStatus == SubscriptionType.PaidActive.subStatusType
    }

    /**
     * Expired paid and extended states still count as paid users here.
     */
    fun isPaidUser(): Boolean {
        return when (subscription.subStatus) {
            SubscriptionType.PaidActive.subStatusType,
            SubscriptionType.PaidExpired.subStatusType,
            SubscriptionType.ExtendExpiryActive.subStatusType,
            SubscriptionType.ExtendExpiryExpired.subStatusType -> true
            else -> false
        }
    }

    fun isProductProvidedByPromo(plan: Plan, promoCode: String?, productId: String): Boolean {
        // A null promoCode makes a key starting with "null". preparePromoData never stores such a
        // key because it skips null codes, so the result is false.
        return promoProductIds[promoCode + plan.planName]?.contains(productId) ?: false
    }

    /**
     * Only the last promo's validity is kept, so one expired promo at the end makes the whole
     * offer invalid even if earlier ones are still running. A null or unparsable validity counts
     * as 0 and is treated as expired.
     */
    fun isPromoOfferValid(): Boolean {
        val currentTime = timeUtil.getCurrentTimeFromServer()
        McLog.d(TAG, "isPromoValid - currentTime : $currentTime")
        var promoValidity = 0L
        promoData?.promos?.forEach { promo ->
            promoValidity = 0L
            try {
                promoValidity = (promo.validity ?: "0").toLong()
            } catch (e: Exception) {
            }
            McLog.d(TAG, "isPromoValid - promovalidity : $promoValidity")
        }
        // The validity must be in the same unit as the server time. A local clock is not used.
        return if (promoValidity > currentTime) {
            true
        } else {
            // Expired promo: drop the cached promo data
            promoProductIds.clear()
            promoPlanIds.clear()
            storePromoJSON("")
            false
        }
    }

    fun isTrialActive(): Boolean {
        return subscription.subStatus == SubscriptionType.TrialActive.subStatusType
    }

    fun isTrialExpired(): Boolean {
        return subscription.subStatus == SubscriptionType.TrialExpired.subStatusType
    }

    /**
     * Free users are grouped with trial users.
     */
    fun isTrialUser(): Boolean {
        return when (subscription.subStatus) {
            SubscriptionType.TrialActive.subStatusType,
            SubscriptionType.TrialExpired.subStatusType,
            SubscriptionType.Free.subStatusType -> true
            else -> false
        }
    }

    fun isYearSelected(): MutableState<Boolean> {
        return isYearlyPlan
    }

    /**
     * If the JSON does not parse, promoData becomes null but the maps from an earlier run stay.
     * With several promos, promoCode ends up as the last promo's code.
     */
    fun preparePromoData() {
        val data = try {
            Gson().fromJson(getPromoJSON(), PromoData::class.java)
        } catch (e: Exception) {
            null
        }
        promoData = data
        if (data != null) {
            for (promo in data.promos) {
                val code = promo.code
                promoCode = code
                promo.percentage?.let { percentage ->
                    appStateManager.setString("offer_percentage", percentage)
                }
                for (promoPlan in promo.plans) {
                    val planName = promoPlan.planName
                    if (code != null && promoPlan.productIds.isNotEmpty()) {
                        // Only plans with at least one product id are listed. The same list is
                        // rebuilt for each plan of the promo.
                        promoPlanIds[code] = promo.plans
                            .filter { it.productIds.size > 0 }
                            .map { it.planName }
                        // The key is the code and plan name joined with no separator, e.g.
                        // "SAVE20" + "Advanced" gives "SAVE20Advanced". Readers must build it the
                        // same way.
                        promoProductIds[code + planName] = promoPlan.productIds
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun prepareReferrerPromoJson(gaReferrerDetail: AppStateManager.GAReferrerDetail) {
        // The referrer is a query-style string such as "a=1&b=2". A pair without "=" is dropped,
        // and a value containing "=" is cut at that character. If a key repeats, the later value
        // wins.
        val referrerParams = gaReferrerDetail.installReferrer.split("&")
        if (referrerParams.isNotEmpty()) {
            val referrerMap = HashMap<String, String>()
            for (param in referrerParams) {
                val keyValue = param.split("=")
                if (keyValue.size > 1) {
                    referrerMap[keyValue[0]] = keyValue[1]
                }
            }
            val jsonObject = JSONObject()
            val plansPromoArray = JSONArray()
            val promoObject = JSONObject()
            val planObject = JSONObject()
            val productIdsArray = JSONArray()
            val plansArray = JSONArray()
            // HashMap order is not defined, so the order of the sub6 and sub7 product ids in the
            // array is not fixed.
            referrerMap.map { (key, value) ->
                McLog.i("promo_referrer_Json", "onConversionDataSuccess:  $key = $value")
                when {
                    key.contentEquals("deep_link_sub2") -> promoObject.put("code", value)
                    key.contentEquals("deep_link_sub3") -> promoObject.put("offer_percentage", value)
                    key.contentEquals("deep_link_sub4") -> promoObject.put("validity_in_days", value)
                    key.contentEquals("deep_link_sub8") ->
                        promoObject.put("offer_start_date", value.toString().replace("\\/", "/"))
                    key.contentEquals("deep_link_sub9") ->
                        promoObject.put("offer_end_date", value.toString().replace("\\/", "/"))
                    key.contentEquals("deep_link_sub5") -> planObject.put("plan", value)
                    key.contentEquals("deep_link_sub6") -> productIdsArray.put(value)
                    key.contentEquals("deep_link_sub7") -> productIdsArray.put(value)
                    else -> Unit
                }
            }
            planObject.put("product_ids", productIdsArray)
            plansArray.put(planObject)
            promoObject.put("plans", plansArray)
            plansPromoArray.put(promoObject)
            jsonObject.put("plans_promo", plansPromoArray)
            McLog.i("promo_referrer_Json", "sample_promo______:  $jsonObject")
            // A referrer promo is only stored when it names at least one product id. postValue
            // lets this run off the main thread.
            if (productIdsArray.length() != 0) {
                appStateManager.setFromAppsflyer(true)
                appStateManager.setString("AF_PROMO_JSON", jsonObject.toString())
                storePromoJSON(jsonObject.toString())
                referrerPromoAvailable.postValue(true)
            } else {
                referrerPromoAvailable.postValue(false)
            }
        }
    }

    /**
     * This swaps in new instances, so observers of the old LiveData stop getting updates.
     */
    fun resetLiveData() {
        promoNotApplicable = MutableLiveData()
        promoExpired = MutableLiveData()
    }

    fun savePlanDetails(plan: String, planDetails: PlanDetails?) {
        if (planDetails != null) {
            // The details are stored only when they belong to the named plan, ignoring case. The
            // key is lowercased and then given a capital first letter, e.g. "ADVANCED" becomes
            // "Advanced".
            if (plan.lowercase(Locale.ROOT) == planDetails.plan.lowercase(Locale.ROOT)) {
                planDetailsMap[planDetails.plan.lowercase(Locale.ROOT).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }] = planDetails
            }
        }
    }

    fun sendNewPurchaseTrialCancel(isFromOnBoarding: Boolean, purchaseTrigger: String) {
        val advancePlan = PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        val subscriptionTier = AnalyticsUtil.getSubscriptionTier(advancePlan)
        val eventId = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId
        // The SKU follows the yearly/monthly toggle. If plan details are missing, cycle and price
        // are sent as empty strings.
        val skuDetails = if (isYearSelected().value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }
        val cycle = skuDetails?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetails?.let { BillingUIUtils.getPrice(it).toString() }

        sendPurchaseActionAnalyticsEvent(
            eventId,
            if (isFromOnBoarding) "subscribe_protection" else purchaseTrigger,
            "subscribe_advanced_protection",
            cycle ?: "",
            price ?: "",
            subscriptionTier.lowercase(Locale.ROOT)
        )

    }

    fun sendNewPurchaseTrialStart(
        purchaseTrigger: String,
        isFromOnBoarding: Boolean
    ) {
        val userPlan: String = Plan.BASIC.planName
        val advancePlan = PlanDataUtil.getAdvancedPlan(getApplication(), appStateManager)
        val subscriptionTier = AnalyticsUtil.getSubscriptionTier(advancePlan)

        val moeEventId = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId

        val moeSubscriptionTier = AnalyticsUtil.getMoESubscriptionTier(
            subscriptionTier,
            userPlan,
            isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(
                subscription
            )
        )

        // Offered days come from the selected billing period, 365 for yearly and 30 for monthly.
        val offeredDays =
            if (isYearSelected().value) 365 else 30

        val eventId = PurchaseEventId.PPS_PURCHASE_INITIATED.eventId

        val skuDetails = if (isYearSelected().value) {
            planDetails.value?.skuYearlyDetail
        } else {
            planDetails.value?.skuMonthlyDetail
        }
        val cycle = skuDetails?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetails?.let { BillingUIUtils.getPrice(it).toString() }


        sendPurchaseActionAnalyticsEvent(
            eventId,
            if (isFromOnBoarding) "subscribe_protection" else purchaseTrigger,
            "subscribe_advanced_protection",
            cycle ?: "",
            price ?: "",
            subscriptionTier.lowercase(Locale.ROOT)
        )
        sendPlanAnalyticsToMoE(moeEventId, moeSubscriptionTier, offeredDays)
    }

    fun sendComparePlanScreenAnalytics(
        selectedPlan: Plan,
        mTrigger: String
    ) {
        val screenName = getScreenName(selectedPlan).first
        val subScreenName = getScreenName(selectedPlan).second
        MonetizationScreenAnalytics(
            screenId = "details",
            screenName = screenName,
            purchaseTrigger = mTrigger,
            analyticsType = "screen",
            subScreenName = subScreenName,
        ).publish()
    }


    fun sendPlanAnalyticsToMoE(eventId: String, tier: String, length: Int) {
        // A null subscription status is reported as "Free".
        val userSubsState = subscription.subStatus?.let { subStatus ->
            SubscriptionUtils.getUserSubscriptionState(subStatus)
        }
        val cohortValue = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                appStateManager.getDeviceLocalePostEula(),
                appStateManager.isAdvancePlusPlanOffered()
            ),
            appStateManager.isExistingUser()
        )

        SubscriptionAnalyticsToMoE(
            eventId = eventId,
            subscriptionTier = tier,
            numberOfOfferedDaysToBeUsed = length,
            cohort = cohortValue,
            userStatus = userSubsState?.userState ?: "Free",
            appStateManager = appStateManager
        ).publish()
    }

    companion object {
        private const val TAG = "PlanDetailsViewModel"
    }
}
