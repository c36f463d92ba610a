/*
 * Turns plans, products, triggers and subscription levels into the fixed string values sent with
 * analytics events, and returns an empty string for cases it does not map. Most functions are pure
 * lookups. unAlteredPurchaseTrigger, however, is shared mutable state on the singleton.
 * updateUnAlteredPurchaseTrigger sets it, and getPurchaseHitFeature and
 * isPurchaseTriggeredFromSmartScan read it. The trigger must therefore be stored before those two
 * are called, or they see the previous or empty value.
 */
package com.zenrivio.billingui.analytics

import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.sdk.billing.models.ProductDetail

object AnalyticsUtil {

    const val PURCHASE_SUCCESS = "success"
    const val PURCHASE_FAILURE = "failure"
    const val PURCHASE_REASON = "in_app_purchase"
    const val PROMO_CODE_INTRODUCTORY = "introductory"
    const val BANDWIDTH_LIMIT_500 = "500"
    const val BANDWIDTH_LIMIT_UNLIMITED = "unlimited"
    const val SCREEN_NAME_POST_REGISTRATION_SYNC = "post_registration_sync"

    /**
     * Starts empty, so before any update the smart scan check returns false and the hit feature is
     * "subscription".
     */
    var unAlteredPurchaseTrigger = ""

    const val TRIGGER_SUBSCRIBE_PROTECTION = "subscribe_protection"

    //Generate screen name
    fun getScreenName(plan: Plan, productDetail: ProductDetail, isUserScrolled: Boolean = true): String {
        // Advanced and advanced plus share the advanced names. Any other plan, or a period other
        // than one month or one year, leaves the result empty.
        var screenName = ""
        when (plan) {

            Plan.ADVANCED, Plan.ADVANCEDPLUS -> {
                // Periods are compared as strings against the enum's toString, so the product's
                // period text must match it exactly.
                screenName = when (productDetail.subscriptionPeriod) {
                    SubscriptionPeriod.P1M.toString() -> {
                        if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                            // The default isUserScrolled of true picks the subscribe_now name;
                            // false picks how_plan_works.
                            if (isUserScrolled) "advanced_monthly_intro_plan_subscribe_now" else "advanced_monthly_intro_how_plan_works"
                        } else {
                            if (isUserScrolled) "advanced_monthly_plan_subscribe_now" else "advanced_monthly_how_plan_works"
                        }
                    }
                    SubscriptionPeriod.P1Y.toString() -> {
                        if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                            if (isUserScrolled) "advanced_yearly_intro_plan_subscribe_now" else "advanced_yearly_intro_how_plan_works"
                        } else {
                            if (isUserScrolled) "advanced_yearly_plan_subscribe_now" else "advanced_yearly_how_plan_works"
                        }
                    }
                    else -> ""
                }
            }

            Plan.BASIC-> {
                screenName = when (productDetail.subscriptionPeriod) {
                    SubscriptionPeriod.P1M.toString() -> {
                        if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                            if (isUserScrolled) "monthly_intro_plan_subscribe_now" else "monthly_intro_how_plan_works"
                        } else {
                            if (isUserScrolled) "monthly_plan_subscribe_now" else "monthly_how_plan_works"
                        }
                    }
                    SubscriptionPeriod.P1Y.toString() -> {
                        // For example, a basic yearly introductory product with isUserScrolled
                        // false yields "yearly_intro_how_plan_works".
                        if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                            if (isUserScrolled) "yearly_intro_plan_subscribe_now" else "yearly_intro_how_plan_works"
                        } else {
                            if (isUserScrolled) "yearly_plan_subscribe_now" else "yearly_how_plan_works"
                        }
                    }
                    else -> ""
                }
            }

            else -> {}
        }
        return screenName
    }

    //Generate screen name
    fun getScreenName(trigger: String): String {
        // Only four triggers have screen names; any other, including an empty trigger, gives an
        // empty string.
        var screenName = ""
        trigger.also { triggerName ->
            screenName = when (triggerName) {
                "my_account" -> "my_account"
                "upgrade_card" -> "upgrade_trial_card"
                "subscription_ended" -> "subscription_ended_privacy_card"
                "free_trial_ended" -> "free_trial_ended_privacy_card"
                else -> ""
            }
        }
        return screenName
    }

    fun getNumberOfDaysLeft(subscription: Subscription): Int {
        // Missing subscription data counts as zero days left.
        return subscription.subscriptionData?.daysToExpiry ?: 0
    }

    fun getPurchaseEventCategory(trigger: String): String {
        // Matching is exact and case-sensitive, so any trigger not listed, including one differing
        // only in case, falls back to "purchase".
        return when (trigger) {
            "settings", "my_account" -> "setting"
            TRIGGER_SUBSCRIBE_PROTECTION -> "onboarding"
            else -> "purchase"
        }
    }

    /*
       This function is used to get the MoE "SubscriptionTier" value for the selected plan.
    */
    fun getMoESubscriptionTier(selectedPlan: String, basicPlanName: String, isAdvancePlanPlanAvailable: Boolean): String {
        // The basic plan name is checked first, so it wins even when an advanced plan is
        // available; the codes are returned as given.
        return if (selectedPlan == basicPlanName) "655" else if (isAdvancePlanPlanAvailable) "663" else "535"
    }

    /*
       This function is used to get "SubscriptionTier" event property value.
    */
    fun getSubscriptionTier(plan: Plan): String {
        // Advanced plus counts as advanced here; getSubscriptionTierType is the function that
        // tells the two apart.
        return if (plan.isAdvancedOrAdvancedPlus()) "advanced" else "basic"
    }

    /*
   This function is used to get "SubscriptionTierType" event property value.
 */
    fun getSubscriptionTierType(plan: Plan): String {
        return if (plan.isAdvancedOrAdvancedPlus()) {
            if (plan.isAdvancedPlus()) {
                "Plus"
            } else {
                "Advanced"
            }
        } else {
            "Basic"
        }
    }

    /*
        This function is used to get "PurchaseHitFeature" event property value.
     */
    fun getPurchaseHitFeature(): String {
        // A substring test, so any trigger containing "smart_scan_" anywhere counts; the same test
        // backs isPurchaseTriggeredFromSmartScan.
        return if(unAlteredPurchaseTrigger.contains("smart_scan_")) "smart_scan"
        else "subscription"
    }

    /*
        This function is used to get promo code value.
    */
    fun getPromoCodeValue(productDetail: ProductDetail?): String {
        // A price that is not introductory gives an empty promo code rather than null.
        return if (BillingUIUtils.isPriceIntroductory(productDetail)) PROMO_CODE_INTRODUCTORY else ""
    }

    /*
        This function is used to check the purchase is triggered from Smart Scan screen.
    */
    fun isPurchaseTriggeredFromSmartScan(): Boolean {
        return unAlteredPurchaseTrigger.contains("smart_scan_")
    }

    /*
        This function is used to get user state.
    */
    fun getUserState(subscriptionLevel: SubscriptionUtils.SubscriptionLevel, isUserAuthenticated: Boolean): String {
        // An unauthenticated user is reported as new_user whatever the subscription level.
        return if (isUserAuthenticated) {
            when (subscriptionLevel) {
                SubscriptionUtils.SubscriptionLevel.PAID_BASIC,
                SubscriptionUtils.SubscriptionLevel.PAID_ADVANCED-> "paid_user"
                SubscriptionUtils.SubscriptionLevel.TRIAL_BASIC -> "trial_basic"
                SubscriptionUtils.SubscriptionLevel.TRIAL_ADVANCED -> "trial_advanced"
                SubscriptionUtils.SubscriptionLevel.LEAVE_BEHIND_USER -> "trial_expired"
                    // Extended expiry levels are reported as paid users, like the paid levels; any
                    // level not listed falls through to new_user.
                    SubscriptionUtils.SubscriptionLevel.EXTENDED_EXPIRY_BASIC -> "paid_user"
                SubscriptionUtils.SubscriptionLevel.EXTENDED_EXPIRY_ADVANCED -> "paid_user"
                else -> "new_user"
            }
        } else { "new_user" }
    }

    fun updateUnAlteredPurchaseTrigger(purchaseTrigger: String) {
        // Must be called before the smart scan checks. The value stays until the next call, since
        // the object holds it for the life of the process.
        this.unAlteredPurchaseTrigger = purchaseTrigger
    }
}
