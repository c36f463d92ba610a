package com.android.mcafee.util

import android.content.Context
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
}
