package com.android.mcafee.util

import android.content.Context
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType

/** Reads the stored subscription as the levels and states the screens and analytics report. */
object SubscriptionUtils {

    /** Plan names as the subscription carries them; any plan but basic is an advanced one. */
    private const val BASIC_PLAN_NAME = "basic"
    private const val ADVANCED_PLUS_PLAN_NAME = "advancedplus"

    enum class SubscriptionLevel {
        TRY_FOR_FREE, TRIAL_BASIC, TRIAL_ADVANCED, PAID_BASIC, PAID_ADVANCED,
        EXTENDED_EXPIRY_BASIC, EXTENDED_EXPIRY_ADVANCED, LEAVE_BEHIND_USER
    }

    /** The subscription state as reported to analytics. */
    enum class UserSubscriptionState(val userState: String) {
        FREE("Free"), TRIAL("Trial"), PAID("Paid"), EXPIRED("Expired")
    }

    /**
     * No or a free subscription: TRY_FOR_FREE; an expired one: LEAVE_BEHIND_USER; else trial, paid or
     * extended expiry, basic or advanced by its plan.
     */
    fun getSubscriptionLevel(context: Context, subscription: Subscription): SubscriptionLevel {
        val status = subscription.subStatus
        if (status == null || status == SubscriptionType.Free.subStatusType) return SubscriptionLevel.TRY_FOR_FREE
        if (subscription.isSubscriptionExpired) return SubscriptionLevel.LEAVE_BEHIND_USER
        val basic = subscription.planName.equals(BASIC_PLAN_NAME, ignoreCase = true)
        return when (status) {
            SubscriptionType.TrialActive.subStatusType ->
                if (basic) SubscriptionLevel.TRIAL_BASIC else SubscriptionLevel.TRIAL_ADVANCED
            SubscriptionType.PaidActive.subStatusType ->
                if (basic) SubscriptionLevel.PAID_BASIC else SubscriptionLevel.PAID_ADVANCED
            SubscriptionType.ExtendExpiryActive.subStatusType ->
                if (basic) SubscriptionLevel.EXTENDED_EXPIRY_BASIC else SubscriptionLevel.EXTENDED_EXPIRY_ADVANCED
            else -> SubscriptionLevel.LEAVE_BEHIND_USER
        }
    }

    fun isAdvancePlusPlanSubscribed(subscription: Subscription): Boolean =
        subscription.planName.equals(ADVANCED_PLUS_PLAN_NAME, ignoreCase = true)

    /** The state of a subStatus; null for an unknown one. */
    fun getUserSubscriptionState(subStatus: String): UserSubscriptionState? = when (subStatus) {
        SubscriptionType.Free.subStatusType -> UserSubscriptionState.FREE
        SubscriptionType.TrialActive.subStatusType -> UserSubscriptionState.TRIAL
        SubscriptionType.PaidActive.subStatusType, SubscriptionType.ExtendExpiryActive.subStatusType -> UserSubscriptionState.PAID
        SubscriptionType.TrialExpired.subStatusType, SubscriptionType.PaidExpired.subStatusType,
        SubscriptionType.ExtendExpiryExpired.subStatusType -> UserSubscriptionState.EXPIRED
        else -> null
    }

    /**
     * The plans whose catalog needs a refresh: null for none (a child device), empty for all (not
     * registered, or no paid plan), else the subscribed plan and those above it.
     */
    fun getCatalogPlanNameToRefresh(isRegistered: Boolean, appStateManager: AppStateManager, subscription: Subscription): List<Plan>? {
        if (appStateManager.isChildFlow()) return null
        val current = Plan.values().firstOrNull { it.planName.equals(subscription.planName, ignoreCase = true) }
        if (!isRegistered || current == null || current == Plan.FREE || current == Plan.NONE) return emptyList()
        return Plan.values().filter { it.ordinal >= current.ordinal && it.ordinal <= Plan.ADVANCEDPLUS.ordinal }
    }

    /** The subscribed plan: FREE without a subscription or on the free one, NONE for an unknown plan. */
    fun getCurrentPlan(context: Context, subscription: Subscription): Plan {
        val status = subscription.subStatus
        if (status == null || status == SubscriptionType.Free.subStatusType) return Plan.FREE
        return Plan.values().firstOrNull { it.planName.equals(subscription.planName, ignoreCase = true) } ?: Plan.NONE
    }

    /**
     * The plan names the user may buy: every plan (AdvancedPlus only when offered) when free or expired;
     * else the plans above [currentPlan], and [currentPlan] too while on trial.
     */
    fun getEligibleSubscriptionPlans(
        context: Context, appStateManager: AppStateManager, subscription: Subscription, currentPlan: Plan
    ): List<String> {
        val offered = listOfNotNull(Plan.BASIC, Plan.ADVANCED, Plan.ADVANCEDPLUS.takeIf { appStateManager.isAdvancePlusPlanOffered() })
        if (isFreeOrExpiredSubscription(subscription, appStateManager) || currentPlan !in offered) return offered.map { it.planName }
        val trial = subscription.subStatus == SubscriptionType.TrialActive.subStatusType
        return offered.filter { it.ordinal > currentPlan.ordinal || (trial && it == currentPlan) }.map { it.planName }
    }

    /** A paid, active Advanced or AdvancedPlus plan. */
    fun getPaidActiveAdvance(context: Context, appStateManager: AppStateManager, subscription: Subscription, currentPlan: Plan): Boolean =
        currentPlan.isAdvancedOrAdvancedPlus && !subscription.isSubscriptionExpired &&
            subscription.subStatus == SubscriptionType.PaidActive.subStatusType

    fun isFreeOrExpiredSubscription(subscription: Subscription, appStateManager: AppStateManager): Boolean {
        val status = subscription.subStatus
        return status == null || status == SubscriptionType.Free.subStatusType || subscription.isSubscriptionExpired
    }

    /** Upsell banners are hidden from a user who is not signed in while no in-app purchase catalog is set. */
    fun hideUpSellBanners(ledgerManager: LedgerManager, configManager: ConfigManager): Boolean =
        !ledgerManager.isStatePresent("user_authenticated") && configManager.getString(ProductConfig.INAPP_PURCHASE_CATALOG).isEmpty()

    /** "Start 7 days free trial" for the store's ISO-8601 trial period "P7D"; empty for no period. */
    fun getFreeTrialPeriod(context: Context, freeTrialPeriod: String): String =
        describePeriod(context, freeTrialPeriod)?.let { context.getString(R.string.core_start_free_trial, it) } ?: ""

    /** "Try free for 1 month" for the store's ISO-8601 trial period "P1M"; empty for no period. */
    fun getTrialPeriod(context: Context, freeTrialPeriod: String): String =
        describePeriod(context, freeTrialPeriod)?.let { context.getString(R.string.core_try_free_for, it) } ?: ""

    private fun describePeriod(context: Context, period: String): String? {
        val match = Regex("P(\\d+)([DWMY])").matchEntire(period.uppercase()) ?: return null
        val count = match.groupValues[1].toInt()
        val plurals = when (match.groupValues[2]) {
            "D" -> R.plurals.core_period_days
            "W" -> R.plurals.core_period_weeks
            "M" -> R.plurals.core_period_months
            else -> R.plurals.core_period_years
        }
        return context.resources.getQuantityString(plurals, count, count)
    }
}
