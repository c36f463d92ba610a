/*
 * Publishes user-attribute analytics when this bus action runs. The application component injects
 * the fields, then a full attribute map is built from app state, user info and the
 * protection-score feature flag, and published. After it come a smaller map keyed
 * userAttributeToMoE and a sign-in/sign-up analytics event. A migration-complete event follows
 * only in the data migration flow. All three dependencies are lateinit, so injection must finish
 * before any of them is read.
 */
package com.android.mcafee.app

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.activation.onboarding.event.SendMigrationCompleteEvent
import com.android.mcafee.activation.onboarding.event.SendSignInSignUpAnalyticsEvent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.PackageInfo
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import java.util.HashMap
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class UserAttributeTokenSuccessAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    companion object {
        const val TAG: String = "UserAttributeTokenSuccessAction"
    }

    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var userInfoProvide: UserInfoProvider

    /**
     * Parses the stored package info JSON with Gson and converts pkgId to Int. Any exception is
     * logged and yields 0: malformed JSON, a null parse result, or a pkgId that cannot be
     * converted. So product_package_id always gets an Int; for example, pkgId "123" gives 123 and
     * "abc" gives 0.
     */
    private fun getProductPackageId(): Int {
        return try {
            val stringPackageInfo = appStateManager.packageInfoJson
            val packageInfo = Gson().fromJson(stringPackageInfo, PackageInfo::class.java)
            packageInfo.pkgId.toInt()
        } catch (e: Exception) {
            McLog.w(TAG, "Parsing PackageInfo failed")
            0
        }
    }

    private fun sendMoeUserAttributes() {

        // The userAttributeToMoE key has an empty value. The map repeats a subset of the full
        // attribute fields, without account id, package id, app id or protection score. It adds
        // Store_Country, which takes the same country code as device_country_code.
        val userAttributesData = HashMap<String, Any>()
        userAttributesData["userAttributeToMoE"] = ""
        userAttributesData["user_global_reference_id"] = appStateManager.grid
        userAttributesData["user_provision_id"] = appStateManager.provisionId
        userAttributesData["product_affiliate_id"] = appStateManager.affId
        userAttributesData["device_country_code"] = userInfoProvide.getCountryLocalCode()
        userAttributesData["device_os_locale"] = userInfoProvide.getDeviceCulture()
        userAttributesData["product_version"] = AnalyticsUtils.getAppVersion(application)
        userAttributesData["Store_Country"] = userInfoProvide.getCountryLocalCode()
        SendAnalyticsEvent(userAttributesData).publish()

    }

    private fun sendUserAttributeAnalytics() {

        val userAttributesData = HashMap<String, Any>()
        // The userAttribute key marks this as the full attribute set. Every value is read from
        // AppStateManager, UserInfoProvider and AnalyticsUtils at the time of the call.
        userAttributesData["userAttribute"] = "userAttribute"
        userAttributesData["user_account_id"] = appStateManager.accountId
        userAttributesData["user_global_reference_id"] = appStateManager.grid
        userAttributesData["user_provision_id"] = appStateManager.provisionId
        userAttributesData["product_affiliate_id"] = appStateManager.affId
        userAttributesData["product_package_id"] = getProductPackageId()
        userAttributesData["product_app_id"] = appStateManager.cspAppId
        userAttributesData["device_country_code"] = userInfoProvide.getCountryLocalCode()
        userAttributesData["device_os_locale"] = userInfoProvide.getDeviceCulture()
        userAttributesData["product_version"] = AnalyticsUtils.getAppVersion(application)
        // isFeatureEnabled returns a result whose first element is the enabled flag. The flag is
        // sent as the string "true" or "false", not as a Boolean.
        userAttributesData["product_protection_score_enable"] =
            if (featureManager.isFeatureEnabled(Feature.PROTECTION_SCORE).first) {
                "true"
            } else {
                "false"
            }
        SendAnalyticsEvent(userAttributesData).publish()

        // Fire separate Event for MoE to pick up from regular A&A Event.
        sendMoeUserAttributes()
        // Sending Sign in sign up analytics events
        SendSignInSignUpAnalyticsEvent().publish()

        // SendMigrationCompleteEvent is published only when isDataMigrationFlow is set, and only
        // after the other three events.
        if (appStateManager.isDataMigrationFlow)
            SendMigrationCompleteEvent().publish()

    }

    override fun run() {
        // The cast assumes the application is a BaseApplicationWithDagger and throws
        // ClassCastException otherwise. The analytics call must follow inject, since reading an
        // uninitialized lateinit field throws.
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        McLog.d(TAG, "UserAttributeTokenSuccessAction called")
        sendUserAttributeAnalytics()
    }
}
