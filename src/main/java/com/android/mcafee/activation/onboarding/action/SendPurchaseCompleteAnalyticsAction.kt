/*
 * Builds and publishes a purchase-complete monetization analytics event on the async action path.
 * run first injects the subscription, feature manager and app state from the application's
 * activation component, then reads the stored product details JSON, plan data and purchase
 * trigger. The event is sent only when the product JSON parses and plan data is present. The
 * helpers derive billing cycle, price, remaining days, VPN session and user state from those
 * inputs and pass them positionally to MonetizationAnalyticsEvents.
 */
package com.android.mcafee.activation.onboarding.action

import android.app.Application
import android.text.TextUtils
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
import javax.inject.Inject

class SendPurchaseCompleteAnalyticsAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    companion object {
        const val TAG: String = "SendPurchaseCompleteAnalyticsAction"
    }

    /**
     * The injected fields are filled only inside run; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var appStateManager: AppStateManager

    override fun run() {
        super.run()
        val appInstance: Application = application
        (appInstance as ActivationComponentProvider).activationComponent.inject(this)
        McLog.d(TAG, "SendSignInSignUpAnalyticsAction is called")
        sendPurchaseCompleteAnalytics()
    }

    private fun sendPurchaseCompleteAnalytics() {
        // Parse the ProdDetail
        val productDetails = appStateManager.getProductDetailsJson()
        // Any parsing exception is swallowed and turns into null, which suppresses the event
        // further down.
        val productDetail: ProductDetail? = parseProductDetail(productDetails)

        //Fetch the priceData
        val priceData = appStateManager.getPlanData()
        var purchaseTrigger = appStateManager.getPurchaseTrigger()

        // An empty stored trigger is reported as "manual", so the event never carries an empty
        // trigger.
        purchaseTrigger = if (purchaseTrigger.isEmpty()) {
            "manual"
        } else {
            purchaseTrigger
        }
        // If either input is missing, nothing is published and nothing is logged.
        if(productDetail != null && priceData != null){
            sendPurchaseCompleteEvent(productDetail, priceData, purchaseTrigger)
        }

    }

    private fun parseProductDetail(productDetails: String?): ProductDetail? {
        return try {
            Gson().fromJson(productDetails, ProductDetail::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun sendPurchaseCompleteEvent(
        productDetail: ProductDetail,
        priceData: String,
        purchaseTrigger: String
    ) {
        // Only the exact period "P1M" counts as monthly; any other value, e.g. "P1Y" or null, is
        // reported as "annual".
        val billingCycle =
            if (productDetail.subscriptionPeriod == "P1M") "monthly" else "annual"
        // getPrice can return null, and calling toString on it gives the text "null".
        val billingPrice =
            getPrice(productDetail).toString()
        // The plan name is lowercased, e.g. "Advanced" becomes "advanced".
        val subTier = priceData.lowercase()
        publishPurchaseEvent(
            PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId,
            purchaseTrigger,
            billingCycle, billingPrice,
            subTier, "success", "success", productDetail
        )

    }

    private fun publishPurchaseEvent(
        eventId: String,
        purchaseTrigger: String,
        billingCycle: String,
        billingPrice: String,
        subTier: String,
        result: String,
        failureReason: String,
        productDetail: ProductDetail
    ) {
        var daysLeft = 0
        // Trial days are used when the trigger is "subscribe_protection", the user is not
        // authenticated, or the stored purchase state is "new_user"; otherwise the remaining days
        // come from the current subscription.
        daysLeft =
            if (purchaseTrigger == "subscribe_protection" || !isUserAuthenticated() || appStateManager.getUserStateDuringPurchase() == "new_user") {
                getNumberOfTrialDaysLeft(productDetail)
            } else {
                AnalyticsUtil.getNumberOfDaysLeft(mSubscription)
            }

        val limit = featureManager.getLimit(Feature.SECURE_VPN)
        // Only a limit equal to -1 gives "unlimited"; any other limit, including null, is reported
        // as "500".
        val session = if (limit?.toInt() == -1) "unlimited"
        else {
            val limitMb: Int = 500
            limitMb.toString()
        }

        val previousEventCategory = AnalyticsUtil.getPurchaseEventCategory(purchaseTrigger)

        // Days left should not be negative, so setting it to 0 if it is negative
        daysLeft = if (daysLeft < 0) 0 else daysLeft


        // Promo code
        val promoCode = appStateManager.getString("promo_code")

        // The soft paywall flag picks the previous event name; without it the name is
        // "post_registration_sync".
        val previousEventName = if (appStateManager.isPurchaseTriggeredFromSoftPayWallScreen())
            "subscribe_advanced_protection"
        else "post_registration_sync"

        // get user state
        val userStateDuringPurchase = appStateManager.getUserStateDuringPurchase()
        // A stored purchase-time user state wins; only when it is empty is the state derived from
        // the subscription level and authentication.
        val subscriptionLevel = if (userStateDuringPurchase.isEmpty())
            AnalyticsUtil.getUserState(
                SubscriptionUtils.getSubscriptionLevel(
                    application,
                    mSubscription
                ), isUserAuthenticated()
            )
        else
            userStateDuringPurchase

        val feature = AnalyticsUtil.getPurchaseHitFeature()
        // The arguments are positional, so their order must match the MonetizationAnalyticsEvents
        // constructor; result and failure reason are both sent as "success".
        MonetizationAnalyticsEvents(
            eventId,
            "event",
            feature,
            previousEventCategory,
            purchaseTrigger,
            0,
            result,
            failureReason,
            subTier,
            billingCycle,
            billingPrice,
            daysLeft,
            promoCode,
            previousEventName,
            "in_app_purchase",
            session,
            subscriptionLevel
        ).publish()
    }

    fun isUserAuthenticated(): Boolean {
        return featureManager.isUserAuthenticated()
    }

    /**
     * Any non-empty free-trial period yields 7 whatever its length, so "P3D" also gives 7; an
     * empty or null period, or an exception, gives 0.
     */
    fun getNumberOfTrialDaysLeft(productDetail: ProductDetail): Int {
        var numberOfDays = 0
        try {
            val freeTrialPeriod = productDetail.freeTrialPeriod
            if (!freeTrialPeriod.isNullOrEmpty()) {
                numberOfDays = 7
            }
        } catch (ex: Exception) {
            numberOfDays = 0
        }
        return numberOfDays
    }

    /**
     * The introductory price is returned only when isPriceIntroductory approves it; otherwise the
     * regular price is returned.
     */
    fun getPrice(productDetail: ProductDetail): String? {
        val isPriceIntroductory: Boolean = isPriceIntroductory(productDetail)

        // If user is on introductory price use the following.
        return if (!isPriceIntroductory) productDetail.price else productDetail.introductoryPrice
    }

    // Introductory prices are not applied for INR
    fun isPriceIntroductory(productDetail: ProductDetail?): Boolean {
        // True only for a non-null product with a non-empty introductory price and a currency
        // other than "INR", e.g. intro "0.99" in "USD" is true but the same price in "INR" is
        // false.
        var isOnIntroductoryPrice = false
        if (productDetail != null) {
            val introductoryPrice = productDetail.introductoryPrice
            if (!TextUtils.isEmpty(introductoryPrice) && introductoryPrice!!.isNotEmpty()
            ) {
                isOnIntroductoryPrice = !TextUtils.equals(productDetail.priceCurrencyCode, "INR")
            }
        }
        return isOnIntroductoryPrice
    }
}
