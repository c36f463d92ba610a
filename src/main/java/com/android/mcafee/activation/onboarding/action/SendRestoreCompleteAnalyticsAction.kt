/*
 * Publishes one restore-purchase monetization analytics event when the action runs. run injects
 * the dependencies. sendRestoreCompleteAnalytics then reads the stored product-details JSON, plan
 * and purchase trigger from AppStateManager. When both product and plan are present,
 * sendRestorePurchaseEvent derives billing cycle, price and tier, and
 * publishRestoreMonetizationEvent adds days left, bandwidth limit, screen and user state before
 * publishing. After that it clears fromRestoreFlow; if either input is missing, nothing is
 * published and the flag is left as it was.
 */
package com.android.mcafee.activation.onboarding.action

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationAnalyticsEvents
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.sdk.billing.models.ProductDetail
import java.util.Locale
import javax.inject.Inject

class SendRestoreCompleteAnalyticsAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    companion object {
        const val TAG = "SendRestoreCompleteAnalyticsAction"
    }

    /**
     * These lateinit fields are set only by the inject call in run, so no helper may be called
     * before run.
     */
    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var mSubscription: Subscription

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).activationComponent.inject(this)
        McLog.d(TAG, "SendRestorePurchaseAnalyticsAction is called")
        sendRestoreCompleteAnalytics()
    }

    private fun sendRestoreCompleteAnalytics() {
        // This is null when no JSON is stored or when Gson fails to parse it.
        val productDetail: ProductDetail? = parseProductDetail(appStateManager.productDetailsJson)
        val plan = appStateManager.planData
        var trigger = appStateManager.purchaseTrigger

        // An empty stored trigger is reported as "manual", so the event always carries a trigger.
        if (trigger.isEmpty()) {
            trigger = "manual"
        }

        // When either input is missing, the method does nothing: no event is sent and
        // fromRestoreFlow is untouched.
        if (productDetail != null && plan != null) {
            sendRestorePurchaseEvent(productDetail, plan, trigger)
        }
    }

    private fun sendRestorePurchaseEvent(productDetail: ProductDetail,
                                         plan: String,
                                         trigger: String) {

        // Only the exact period "P1M" maps to "monthly"; any other value, including null, is
        // reported as "annual".
        val mBillingCycle = if (productDetail.subscriptionPeriod == "P1M") "monthly" else "annual"
        // getPrice can return null, and toString then turns that into the text "null".
        val mProductPrice = getPrice(productDetail).toString()
        val mSubTier = plan.lowercase(Locale.ROOT)
        publishRestoreMonetizationEvent(
                PurchaseEventId.PPS_PURCHASE_RESTORE.eventId,
                trigger,
                mBillingCycle,
                mProductPrice,
                mSubTier,
                "success",
                "success",
                productDetail
        )

        // The flag is cleared only after publishing returns, so an exception while publishing
        // leaves it set.
        appStateManager.fromRestoreFlow = false
    }

    fun isUserAuthenticated(): Boolean {
        return featureManager.isUserAuthenticated
    }

    /**
     * Returns 7 when freeTrialPeriod is non-null and non-empty, and 0 otherwise; an exception
     * while reading it also gives 0.
     */
    private fun getNumberOfTrialDaysLeft(productDetail: ProductDetail): Int {
        var mNumberOfDays = 0
        try {
            if (!productDetail.freeTrialPeriod.isNullOrEmpty()) {
                mNumberOfDays = 7
            }
        } catch (ex: Exception) {
        }

        return mNumberOfDays
    }

    /**
     * Example: a non-empty introductoryPrice with currency "INR" still falls back to the regular
     * price.
     */
    private fun getPrice(productDetail: ProductDetail): String? {
        return if (!isPriceIntroductory(productDetail)) {
            productDetail.price
        } else productDetail.introductoryPrice
    }

    /**
     * A null string short-circuits to null, and malformed JSON is caught and also yields null, so
     * callers get either a ProductDetail or null.
     */
    private fun parseProductDetail(productDetailString: String?): ProductDetail? {
        productDetailString ?: return null

        return try {
            Gson().fromJson(productDetailString, ProductDetail::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * True only when introductoryPrice is non-null and non-empty and the currency code is anything
     * except "INR".
     */
    private fun isPriceIntroductory(productDetail: ProductDetail?): Boolean {
        return productDetail?.introductoryPrice != null
                && productDetail.introductoryPrice.isNotEmpty()
                && productDetail.priceCurrencyCode != "INR"
    }

    private fun publishRestoreMonetizationEvent(eventId: String,
                                                trigger: String,
                                                mBillingCycle: String,
                                                mProductPrice: String,
                                                mSubTier: String,
                                                status: String,
                                                result: String,
                                                productDetail: ProductDetail) {

        // The trial-day count is used for the "subscribe_protection" trigger, for unauthenticated
        // users, or when the stored user state is "new_user". Otherwise the value comes from the
        // subscription through AnalyticsUtil.
        val numberOfDaysLeft: Int = if (trigger == "subscribe_protection" ||
                !isUserAuthenticated() ||
                appStateManager.userStateDuringPurchase == "new_user") {
            getNumberOfTrialDaysLeft(productDetail)
        } else {
            AnalyticsUtil.getNumberOfDaysLeft(mSubscription)
        }
        // A limit of -1 is reported as "unlimited"; null or any other value, for example 10, gives
        // "500".
        val vpnLimit = featureManager.getLimit(Feature.SECURE_VPN)
        val scanLimit = if (vpnLimit != null && vpnLimit.toInt() == -1) {
            "unlimited"
        } else {
            "500"
        }

        val eventParam = AnalyticsUtil.getPurchaseEventCategory(trigger)
        // Negative day counts are clamped to 0. The screen name depends on whether the purchase
        // started on the soft paywall screen.
        MonetizationAnalyticsEvents(eventId, "event",
                AnalyticsUtil.getPurchaseHitFeature(), eventParam,
                trigger, 0, status, result,
                subscriptionTier = mSubTier, billingCycle = mBillingCycle,
                price = mProductPrice, daysLeft = if (numberOfDaysLeft < 0) 0 else numberOfDaysLeft,
                promoCode = appStateManager.getString("promo_code"),
                screenName =
                if (appStateManager.isPurchaseTriggeredFromSoftPayWallScreen)
                    "subscribe_advanced_protection"
                else
                    "post_registration_sync",
                purchasereason = "in_app_purchase",
                bandwidthallocation = scanLimit,
                userSate = appStateManager.userStateDuringPurchase.ifEmpty {
                    // Evaluated only when no user state was stored during purchase; it is then
                    // derived from the current subscription level and authentication.
                    AnalyticsUtil.getUserState(SubscriptionUtils.getSubscriptionLevel(application, mSubscription), isUserAuthenticated())
                }
        ).publish()
    }
}
