package com.zenrivio.billingui.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationAnalyticsEvents
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionActionAnalytics
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.PurchaseUtils
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Keeps plan-selection state for the billing screens and publishes purchase analytics to
 * monetization events, Amplitude and AppsFlyer.
 */
class PlanDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val application: Application = application
    private val appStateManager = AppStateManager.getInstance(application)
    /**
     * Must be assigned before sendPurchaseActionAnalyticsEvent runs without bandwidthLimitArg;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var featureManager: FeatureManager
    private val subscription: Subscription = Subscription(application)
    private val splitConfigManager = SplitConfigManager.getInstance(application)
    private val eulaLiveData = MediatorLiveData<Eula>()
    private val promoOfferMap: Map<String, List<String>> = HashMap()
    /**
     * Yearly is selected by default, so soft-paywall events report 12 months until this is
     * changed.
     */
    private var isYearlyPlan: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Soft-paywall events take the tier from planDetails but the SKUs from planDetailsState, so
     * both must be set for a full event.
     */
    private var planDetails: MutableState<PlanDetailsData?> = mutableStateOf(null)
    private var planDetailsState: MutableState<PlanDetailsData?> = mutableStateOf(null)

    @Suppress("ComplexMethod")
    fun sendPurchaseActionAnalyticsEvent(
        eventId: String,
        trigger: String,
        screenName: String,
        billingCycle: String,
        billingPrice: String,
        subTier: String,
        result: String = "",
        resultReason: String = "",
        promoCode: String? = null,
        bandwidthLimitArg: String? = null
    ) {
        // For the "subscribe_protection" trigger or a signed-out user, the stored trial count is
        // used; otherwise days left come from the subscription.
        val trialDaysLeft = if (trigger == "subscribe_protection"
            || !isUserAuthenticated()
        ) {
            numberOfTrialDaysLeft
        } else AnalyticsUtil.getNumberOfDaysLeft(subscription)
        // A caller-supplied limit wins. Otherwise a feature limit of -1 reports "unlimited", and
        // any other value, including a null limit, reports "500". This branch reads
        // featureManager, so it must be assigned first.
        val bandwidthLimit = bandwidthLimitArg ?: run {
            val limit = featureManager.getLimit(Feature.SECURE_VPN)
            if (limit?.toInt() == -1) "unlimited" else "500"
        }
        // Nothing is published for an empty screen name, but trial days and bandwidth have already
        // been computed above.
        if (screenName.isEmpty()) return

        // A negative day count, such as -3 after expiry, is reported as 0.
        MonetizationAnalyticsEvents(
            actionType = eventId,
            feature_name = AnalyticsUtil.getPurchaseHitFeature(),
            funnelName = AnalyticsUtil.getPurchaseEventCategory(trigger),
            trigger = trigger,
            result = result,
            resultReason = resultReason,
            currentSubType = subTier,
            billingCycle = billingCycle,
            price = billingPrice,
            trialDaysLeft = if (trialDaysLeft < 0) 0 else trialDaysLeft,
            // Without an explicit code, use the active promo code or mark an introductory price
            promoCode = promoCode
                ?: if (isPromoOfferValid()) this.promoCode.orEmpty() else if (isPlanHasIntroductoryPrice()) "introductory" else "",
            screenName = screenName,
            cardType = "in_app_purchase",
            vpnSpeed = bandwidthLimit,
            userState = AnalyticsUtil.getUserState(
                SubscriptionUtils.getSubscriptionLevel(
                    getApplication(),
                    subscription
                ), isUserAuthenticated()
            ),
        ).publish()
    }

    fun sendPurchaseAnalyticsEvent(
        eventId: String,
        result: String,
        resultReason: String,
        selectedPlanMsg: String,
        mTrigger: String,
        billingPeriod: String,
        billingPrice: String,
        screenName: String
    ) {
        // Signed-out users are always reported as "new_user", whatever status is stored.
        val subscriptionStatus = if (isUserAuthenticated()) this.subscriptionStatus else "new_user"

        // Locale.ROOT keeps the lowercased plan name the same on every device locale, such as
        // Turkish with its dotless i.
        val subscriptionAnalytics = SubscriptionActionAnalytics(
            actionType = eventId,
            trigger = mTrigger,
            screenName = screenName,
            level = 1,
            result = result,
            resultReason = resultReason,
            payment_method_name = if (PurchaseUtils.isSamsungPurchaseFlow(appStateManager)) {
                "Samsung_Galaxy_store"
            } else {
                "Google_store"
            },
            selectedItem = "in_app_purchase",
            subscriptionType = selectedPlanMsg.lowercase(Locale.ROOT),
            subscriptionId = billingPeriod,
            subscriptionPrice = billingPrice,
            subscriptionStatus = subscriptionStatus
        )
        subscriptionAnalytics.publish()
    }

    fun sendPurchaseAppsFlyerEvents(appsFlyerEventName: String) {
        // Child-flow sessions send nothing to AppsFlyer.
        if (appStateManager.isChildFlow) return

        val cspClientId = appStateManager.cspClientId
        McLog.d("PlanDetailsViewModel", "cspClientId : $cspClientId")

        // An empty or null client id skips the event entirely. The customer user id is set before
        // logEvent so that this event carries it.
        if (!TextUtils.isEmpty(cspClientId)) {
            AppsFlyerLib.getInstance().setCustomerUserId(cspClientId)
            // Success and failure are only logged. A failed send is not retried.
            AppsFlyerLib.getInstance()
                .logEvent(application, appsFlyerEventName, null, object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        McLog.d("PlanDetailsViewModel", "$appsFlyerEventName sent")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        McLog.d("PlanDetailsViewModel", "$appsFlyerEventName failed: $errorCode $errorDesc")
                    }
                })
        }
    }

    fun sendPurchaseCancel(
        trigger: String,
        billingCycle: String,
        tier: Plan,
        price: String,
        promoCode: String
    ) {
        val trialDaysLeft =
            AnalyticsUtil.getNumberOfDaysLeft(subscription)
        // Here bandwidth follows the tier, not the feature limit.
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        // The "my_account" trigger is counted under the "setting" funnel; every other trigger
        // counts as "purchase".
        val funnel =
            if (trigger == "my_account") "setting" else "purchase"
        // The map is keyed by the stored promo code, or by the tier's string form when none is
        // stored. A hit reports the stored code (empty if null); a miss reports the argument.
        MonetizationAnalyticsEvents(
            actionType = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId,
            funnelName = funnel,
            trigger = trigger,
            result = "success",
            resultReason = "success",
            currentSubType = AnalyticsUtil.getSubscriptionTier(tier),
            billingCycle = billingCycle,
            promoCode = if (promoOfferMap[this.promoCode ?: ("" + tier)] != null) this.promoCode
                ?: "" else promoCode,
            price = price,
            vpnSpeed = bandwidthLimit,
            screenName = "plan_details",
            trialDaysLeft = if (trialDaysLeft < 0) 0 else trialDaysLeft,
            cardType = "in_app_purchase"
        ).publish()
    }

    private var isStartTrialButton: Boolean = false
    fun sendPurchaseClickedEventFromSoftPaywall(isFromOnBoarding: Boolean) {
        val skuDetail = if (isYearlyPlan.value == true) {
            planDetailsState.value?.skuYearlyDetail
        } else {
            planDetailsState.value?.skuMonthlyDetail
        }
        // With no plan set, toString() on the null result gives the string "null", which is then
        // lowercased into the event.
        val skuType = planDetails.value?.plan?.let { AnalyticsUtil.getSubscriptionTierType(it) }.toString()
        val screenName = if (isFromOnBoarding) {
            "onboarding paywall"
        } else {
            "pricing paywall screen"
        }
        // A null SKU or an empty trial period gives "subscribe".
        val buttonName =
            if (skuDetail?.freeTrialPeriod?.isNotEmpty() == true) "start free trial" else "subscribe"
        if (skuDetail != null && isFreeTrailStartPeriod(skuDetail)) {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_START_TRAIL_CLICKED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType.lowercase(),
                "subscriptionDuration" to if (isYearlyPlan.value == true) 12 else 1
            )
            EventSendAmplitudeData(map).publish()
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "buttonName" to buttonName,
                "planName" to skuType.lowercase(),
                "planType" to if (isYearlyPlan.value == true) "yearly" else "monthly",
                "screenName" to screenName,
            )
            EventSendAmplitudeData(map).publish()
        }
    }

    fun sendPurchasePlanClickedAmplitudeEvent(
        selectedPlanName: String,
        upgradeButtonText: String,
        isMonthSelected: Boolean,
        eventId: String
    ) {
        // Matching is against localized resource strings, so the caller must pass the displayed
        // name. Any other text, including "Advanced" itself, falls back to "Advanced".
        val skuType = when (selectedPlanName) {
            getString(R.string.basic) -> "Basic"
            getString(R.string.package_mcafee_plus_advance) -> "Advanced"
            getString(R.string.package_total_protection) -> "Total Protection"
            else -> {
                "Advanced"
            }
        }
        val buttonName =
            if (upgradeButtonText == context.resources.getString(R.string.upgrade_sub) || upgradeButtonText == context.resources.getString(
                    com.android.mcafee.framework.R.string.upgrade
                )
            ) "upgrade" else "start free trial"
        // Any button text other than the two upgrade strings counts as a trial start. The result
        // stays in this field after the call.
        isStartTrialButton =
            !(upgradeButtonText == context.resources.getString(R.string.upgrade_sub) || upgradeButtonText == context.resources.getString(
                com.android.mcafee.framework.R.string.upgrade
            ))
        // Trial clicks go through sendStartTrialClickedEvent, and the caller's eventId is not
        // published.
        if (isStartTrialButton) {
            sendStartTrialClickedEvent(
                skuType,
                isMonthSelected,
            )
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "buttonName" to buttonName,
                "planName" to skuType.lowercase(),
                "planType" to if (isMonthSelected) "monthly" else "yearly",
                "screenName" to "pricing comparison screen",
            )
            EventSendAmplitudeData(map).publish()
        }
    }


    fun sendPurchaseRestoreEvent(
        trigger: String,
        tier: Plan,
        screenName: String,
        result: String,
        resultReason: String,
        productDetail: ProductDetail?
    ) {
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        val billingCycle = productDetail?.let { BillingUIUtils.getBillingCycle(it) } ?: ""
        val price = productDetail?.let { BillingUIUtils.getPrice(it) } ?: ""
        // When the SKU came from the stored promo, that code is reported; otherwise the code is
        // read from the product detail. A null productDetail gives an empty code, billing cycle
        // and price.
        val promoCode = productDetail?.let {
            if (isSKUProvidedByPromo(
                    tier,
                    this.promoCode,
                    it.sku
                )
            ) this.promoCode ?: "" else AnalyticsUtil.getPromoCodeValue(it)
        } ?: ""
        // The tier-based bandwidth is passed in, so featureManager is not read on this path.
        sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_RESTORE.eventId,
            trigger,
            screenName,
            billingCycle,
            price,
            AnalyticsUtil.getSubscriptionTier(tier),
            result,
            resultReason,
            promoCode,
            bandwidthLimit
        )
    }

    fun sendPurchaseSelectionOrLegalConsentEvent(
        eventId: String,
        trigger: String,
        tier: Plan,
        screenName: String,
        productDetail: ProductDetail?
    ) {
        val bandwidthLimit =
            if (isAdvancedPlan(tier)) "unlimited" else "500"
        val billingCycle = productDetail?.let { BillingUIUtils.getBillingCycle(it) } ?: ""
        val price = productDetail?.let { BillingUIUtils.getPrice(it) } ?: ""
        val promoCode = productDetail?.let {
            if (isSKUProvidedByPromo(
                    tier,
                    this.promoCode,
                    it.sku
                )
            ) this.promoCode ?: "" else AnalyticsUtil.getPromoCodeValue(it)
        } ?: ""
        // result and resultReason keep their empty defaults.
        sendPurchaseActionAnalyticsEvent(
            eventId,
            trigger,
            screenName,
            billingCycle,
            price,
            AnalyticsUtil.getSubscriptionTier(tier),
            promoCode = promoCode,
            bandwidthLimitArg = bandwidthLimit
        )
    }

    fun sendPurchaseStartedAmplitudeEvents(
        productDetail: ProductDetail,
        isFromSoftPaywall: Boolean,
        selectedPlanName: String,
        isMonthSelected: Boolean
    ) {
        val skuPrice = BillingUIUtils.getPriceInMicros(productDetail)
        val currency = productDetail.priceCurrencyCode.toString()
        val skuType = if (isFromSoftPaywall) {
            planDetails.value?.plan?.let { AnalyticsUtil.getSubscriptionTierType(it) }.toString()
        } else {
            // Unlike sendPurchasePlanClickedAmplitudeEvent, the plus-advance name maps to "Plus"
            // here. Unrecognised names still report "Advanced".
            when (selectedPlanName) {
                getString(R.string.basic) -> "Basic"
                getString(R.string.package_mcafee_plus_advance) -> "Plus"
                getString(R.string.package_total_protection) -> "Total Protection"
                else -> {
                    "Advanced"
                }
            }
        }
        // The soft paywall follows isYearlyPlan, while other screens follow the caller's month
        // flag. Either way the duration is 12 or 1 months.
        val planMonth = if (isFromSoftPaywall) {
            if (isYearlyPlan.value) 12 else 1
        } else {
            if (isMonthSelected) 1 else 12
        }
        // A trial start reports only type and duration; a paid purchase adds price and currency.
        if (isFreeTrailStartPeriod(productDetail)) {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_TRIAL_STARTED.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType,
                "subscriptionDuration" to planMonth
            )
            EventSendAmplitudeData(map).publish()
        } else {
            val map = LinkedHashMap<String, Any>()
            map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_CLIENT_PURCHASE.eventId
            map["amplitude_event_properties"] = hashMapOf<String, Any>(
                "subscriptionType" to skuType,
                "subscriptionDuration" to planMonth,
                "subscriptionPrice" to skuPrice,
                "currency" to currency
            )
            EventSendAmplitudeData(map).publish()
        }
    }

    /**
     * This event carries no properties.
     */
    fun sendRestorePurchaseAmplitudeEvent() {
        val map = LinkedHashMap<String, Any>()
        map["amplitude_event_id"] = AmplitudeEventId.PURCHASE_RESTORE_PURCHASE_CLICKED.eventId
        EventSendAmplitudeData(map).publish()
    }

    fun sendRestorePurchaseSeePlanDetailsScreenEvents(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "see_plan_details",
            screen_name = "popup_dialog",
            view_name = "see_plan_details",
            cardType = "purchase"
        ).publish()
    }

    fun sendRestorePurchaseAlreadyPurchasedPlanPopupScreenEvents(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "restored_purchase_popup",
            screen_name = "popup_dialog",
            view_name = "restored_purchase_popup",
            cardType = "card"
        ).publish()
    }

    fun sendRestoreLoadingScreenEvent(trigger: String) {
        MonetizationScreenAnalytics(
            trigger = trigger,
            selected_item = "restore_purchase_loading",
            screen_name = "details",
            view_name = "restore_purchase_loading",
            cardType = "purchase"
        ).publish()
    }


}
