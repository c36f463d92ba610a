/*
 * Publishes sign-in or sign-up analytics, chosen by the login type stored in AppStateManager. run
 * injects the dependencies, then sendLoginTypeAnalytics records the email with the analytics
 * utility and branches on the type. "SIGNIN" sends a pps_signin auth event plus a settings sign-in
 * event. "SIGNUP" sends a pps_signup auth event, a registration-completed event and a sign-up date
 * attribute; any other login type only records the email. Each event is a HashMap of attributes
 * built from AppStateManager and Subscription state and published through SendAnalyticsEvent.
 */
package com.android.mcafee.activation.onboarding.action

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject

class SendSignInSignUpAnalyticsAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {

    companion object {
        const val TAG = "SendSignInSignUpAnalyticsAction"
    }

    /**
     * These lateinit fields are set only by the inject call in run.
     */
    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var subscription: Subscription

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).activationComponent.inject(this)
        McLog.d(TAG, "SendSignInSignUpAnalyticsAction is called")
        sendLoginTypeAnalytics()
    }

    private fun sendLoginTypeAnalytics() {
        McLog.d(TAG, "login_type : ${appStateManager.loginType}")
        // This runs for every login type, including types that then publish no event.
        AnalyticsUtils.setEmailIdToMoEngage(appStateManager.email)
        if (appStateManager.loginType == "SIGNIN") {
            // Only "dashboard" and "settings" pass through as the route; any other trigger,
            // including an empty one, becomes "manual".
            val route = when (appStateManager.signInTrigger) {
                "dashboard" -> {
                    "dashboard"
                }
                "settings" -> {
                    "settings"
                }
                else -> "manual"
            }

            // Uses the same mapping as the route, except that the fallback screen is
            // "all_in_one_protection_signin" instead of "manual".
            var eventScreenName = "all_in_one_protection_signin"
            when (appStateManager.signInTrigger) {
                "dashboard" -> {
                    eventScreenName = "dashboard"
                }
                "settings" -> {
                    eventScreenName = "settings"
                }
            }
            sendAuthEventAnalytics(eventScreenName,
                "pps_signin", route, "success", "")
            sendSettingsSignInAnalytics()
        } else if (appStateManager.loginType == "SIGNUP") {
            sendAuthEventAnalytics("create_account",
                "pps_signup",
                "manual", "success", "")
            sendSignUpAnalytics()
        }
    }

    private fun sendAuthEventAnalytics(eventScreenName: String,
                                       eventId: String,
                                       eventTrigger: String,
                                       eventResult: String,
                                       errorCode: String) {
        val attributes = HashMap<String, Any>()
        attributes["hit_action"] = eventId
        attributes["hit_type"] = "event"
        attributes["hit_event_id"] = eventId
        // The category is "protection" when a sign-out trigger is stored or the flow is a logout
        // followed by re-login, and "onboarding" otherwise.
        attributes["hit_category_0"] = if (appStateManager.signOutTrigger.isNotEmpty()
                || appStateManager.isLogoutReLoginFlow) {
            "protection"
        } else {
            "onboarding"
        }
        attributes["hit_feature"] = "life_cycle"
        attributes["hit_engagement_interactive"] = 1
        attributes["hit_label_0"] = eventResult
        attributes["hit_screen"] = eventScreenName
        // A non-empty OTP phone number replaces whatever eventTrigger was passed with
        // "phone_validation".
        if (getOtpPhoneNumberWithDialCode().isNotEmpty()) {
            attributes["hit_trigger"] = "phone_validation"
        } else {
            attributes["hit_trigger"] = eventTrigger
        }
        attributes["event"] = eventId

        // Sign-in and sign-up swap the hash slots. Sign-in puts the phone in hit_hash_1 and the
        // email in hit_hash_2, and sign-up does the reverse. The phone slot is filled only when a
        // number exists.
        if (eventId == "pps_signin") {
            if (getOtpPhoneNumberWithDialCode().isNotEmpty()) {
                attributes["hit_hash_1"] = getOtpPhoneNumberWithDialCode()
            }
            attributes["hit_hash_2"] = getUserEmail()
            attributes["hit_label_2"] = "auth0"
        }

        if (eventId == "pps_signup") {
            attributes["hit_hash_1"] = getUserEmail()
            if (getOtpPhoneNumberWithDialCode().isNotEmpty()) {
                attributes["hit_hash_2"] = getOtpPhoneNumberWithDialCode()
            }
            attributes["hit_label_2"] = "auth0"
        }

        SendAnalyticsEvent(attributes).publish()
    }

    /**
     * Publishes two separate events: first registration completed, then a user attribute holding
     * today's date. The date is formatted as yyyy-MM-dd using the default locale and time zone.
     */
    private fun sendSignUpAnalytics() {
        val currentDate = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val signupDate: String = dateFormat.format(currentDate)

        //Send registration completed event
        val acsEventAttributes: HashMap<String, Any> = HashMap()
        acsEventAttributes["event_moe"] = ""
        acsEventAttributes["event"] = "pps_registration_completed"
        acsEventAttributes["hit_event_id"] = "pps_registration_completed"
        acsEventAttributes["hit_category_0"] = ""
        acsEventAttributes["hit_action"] = ""

        acsEventAttributes["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(appStateManager.deviceLocalePostEula, appStateManager.isAdvancePlusPlanOffered),
            appStateManager.isExistingUser
        )

        SendAnalyticsEvent(acsEventAttributes).publish()

        //Send sign-up date user attribute
        val moeEventAttributes: HashMap<String, Any> = HashMap()
        moeEventAttributes["userAttributeToMoE"] = ""
        moeEventAttributes["Sign_Up_Date"] = signupDate
        SendAnalyticsEvent(moeEventAttributes).publish()
    }

    private fun sendSettingsSignInAnalytics() {
        val oldBillingState = subscription.subStatus
        val subData = subscription.subscriptionData
        val planClientCode = subData?.planClientCode
        McLog.d(TAG, "planClientCode : $planClientCode")
        // A null subStatus, or a mapped state without userState, leaves billingState null, and
        // hit_label_2 then reports "Free". "Trial" is also reported as "Free".
        var billingState =
            if (oldBillingState != null) SubscriptionUtils.getUserSubscriptionState(oldBillingState)?.userState else null
        if (billingState == "Trial") {
            billingState = "Free"
        }
        val attributes = HashMap<String, Any>()
        attributes["event_moe"] = ""
        attributes["event"] = "pps_settings_signin"
        attributes["hit_event_id"] = "pps_settings_signin"
        attributes["hit_category_0"] = ""
        attributes["hit_action"] = ""

        attributes["hit_label_1"] = appStateManager.productAffiliateId

        if (billingState != null) {
            attributes["hit_label_2"] = billingState
        } else {
            attributes["hit_label_2"] = "Free"
        }

        // The plan group label is left out for expired users and when no plan client code is
        // known.
        if (planClientCode != null && billingState != "Expired") {
            attributes["hit_label_3"] =
                getPlanGroupCode(planClientCode = planClientCode)
        }

        attributes["hit_label_5"] = appStateManager.affId

        attributes["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(appStateManager.deviceLocalePostEula, appStateManager.isAdvancePlusPlanOffered),
            appStateManager.isExistingUser
        )

        SendAnalyticsEvent(attributes).publish()
    }

    /**
     * Returns an empty string if reading the stored email throws.
     */
    fun getUserEmail(): String {
        var email = ""
        try {
            email = appStateManager.email
        } catch (ex: Exception) {
        }
        return email
    }

    /**
     * With dialingCode 0 the raw number is used. Otherwise the code is prefixed without a
     * separator, so dialingCode 1 and "5550100" give "15550100". Any exception yields an empty
     * string.
     */
    private fun getOtpPhoneNumberWithDialCode(): String {
        var tempPhoneNumber = ""
        try {
            if (appStateManager.dialingCode == 0) {
                tempPhoneNumber = appStateManager.otpPhoneNumber
            } else {
                tempPhoneNumber = appStateManager.dialingCode.toString() + appStateManager.otpPhoneNumber
            }
        } catch (e: Exception) {
        }
        return tempPhoneNumber
    }

    /**
     * Checks run in order by substring, so a code containing both "655" and "663" yields "655",
     * and a code containing neither yields "535".
     */
    private fun getPlanGroupCode(planClientCode: String): String {
        return when {
            planClientCode.contains("655") -> "655"
            planClientCode.contains("663") -> "663"
            else -> "535"
        }
    }
}
