package com.android.mcafee.usermanagement.myaccount.data

/** Features of the identity-protection plus plan that have a learn-more page. */
enum class PlusPlanFeature(private val plusPlanType: String) {
    CREDIT_FREEZE("credit_freeze"),
    IDENTITY_THEFT("identity_theft");

    fun getPlusPlanType(): String = plusPlanType
}
