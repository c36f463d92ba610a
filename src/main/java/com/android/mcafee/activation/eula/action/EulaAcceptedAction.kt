/*
 * Handles EULA acceptance: run injects its dependencies, records the acceptance time in the
 * ledger, may notify the splash chain, and then publishes analytics. The user-attribute events go
 * out first, then any analytics events cached before acceptance, then the acceptance event itself.
 * Replaying the cached events depends on the shared AnalyticsCachedEvents list and on
 * AppStateManager's migration flag, and empties that list afterwards. Each private helper reads
 * injected fields, so it can run only after inject(this).
 */
package com.android.mcafee.activation.eula.action

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.common.event.NotifyEulaAcceptedToSplashChainEvent
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.analytics.event.ScreenEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import java.util.HashMap
import javax.inject.Inject

class EulaAcceptedAction(application: Application, event: Event):
    AndroidActionASync(application, event){

    /**
     * Like the other injected fields below, this stays unset until run calls inject(this), and
     * reading it sooner throws.
     */
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var userInfoProvide:UserInfoProvider

    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * Replays events cached before acceptance and sends each one as a screen event or a generic
     * event according to its hit_label_5 value. In the data-migration flow it first rewrites them:
     * the launch event gets hit_label_5 "mms_to_m1a", so it is sent as a generic event. Other
     * events get migration labels, and those with hit_screen "loader" are skipped.
     */
    private fun sendCachedEvents() {
        // Iterating over a copy keeps the loop apart from the shared list, but the maps are not
        // copied, so the edits below change the cached maps in place.
        for (event in AnalyticsCachedEvents.cachedEvents.toMutableList()) {
            var hashMap: HashMap<String, Any?> = event
            val isDataMigrationFlow: Boolean = mAppStateManager.isDataMigrationFlow
            McLog.d(TAG, " incoming cachedEvents  : $hashMap")

            if (isDataMigrationFlow) {
                if (hashMap["event"] == "pps_application_launch") {
                    hashMap["hit_label_5"] = "mms_to_m1a"
                } else {
                    if (hashMap["hit_screen"] == "loader") {
                        continue
                    }
                    hashMap["hit_label_3"] = "details"
                    hashMap.remove("hit_label_6")
                    hashMap["hit_label_8"] = "migration"
                }
            }
            McLog.d(TAG, " processed cachedEvents  : $hashMap")

            if (hashMap["hit_label_5"] == "screen") {
                ScreenEvent(hashMap).publish()
            } else {
                SendAnalyticsEvent(hashMap).publish()
            }
        }
        // The list is emptied only after the loop, so skipped events are discarded rather than
        // kept for a later replay.
        AnalyticsCachedEvents.cachedEvents.clear()
    }

    /**
     * hit_label_25 is a cohort value computed from the post-EULA device locale, from whether the
     * Advance Plus plan is offered, and from whether the user already existed.
     */
    private fun sendEulaAcceptedEvent() {
        val eulaEvent = HashMap<String, Any>()
        eulaEvent["event_moe"] = ""
        eulaEvent["event"] = "pps_eula_accepted_moe"
        eulaEvent["hit_event_id"] = "pps_eula_accepted_moe"
        eulaEvent["hit_category_0"] = ""
        eulaEvent["hit_action"] = ""
        eulaEvent["hit_label_1"] = mAppStateManager.productAffiliateId ///Affiliate Id
        eulaEvent["hit_label_2"] = "Free"
        eulaEvent["hit_label_3"] = mAppStateManager.affId
        eulaEvent["hit_label_25"] = AnalyticsUtils.getAdvancePlusPlanCohortValue(Utils.isAdvancePlusPlanAvailable(mAppStateManager.deviceLocalePostEula, mAppStateManager.isAdvancePlusPlanOffered),mAppStateManager.isExistingUser)

        SendAnalyticsEvent(eulaEvent).publish()
    }

    /**
     * device_country_code and Store_Country both take getCountryLocalCode(), while affId fills the
     * client-code field and productAffiliateId fills the affiliate-id field.
     */
    private fun sendUserAttributeToMoe() {

        val sendAttributeEvent = HashMap<String, Any>()
        sendAttributeEvent["userAttributeToMoE"] = ""
        sendAttributeEvent["product_app_id"] = "m1a"

        val affId = mAppStateManager.affId
        sendAttributeEvent["device_country_code"] = userInfoProvide.getCountryLocalCode()
        sendAttributeEvent["device_os_locale"] = userInfoProvide.getDeviceCultureUnderscored()
        sendAttributeEvent["product_affiliate_client_code"] = affId
        sendAttributeEvent["product_affiliate_id"] = mAppStateManager.productAffiliateId
        sendAttributeEvent["product_version"] = AnalyticsUtils.getAppVersion(application)
        sendAttributeEvent["Store_Country"] = userInfoProvide.getCountryLocalCode()

        SendAnalyticsEvent(sendAttributeEvent).publish()
    }

    /**
     * Publishes a registration-status snapshot made mostly of fixed values, then calls
     * sendUserAttributeToMoe, so one call sends two events. Flags become strings: notifications on
     * gives "enable", and a child flow gives user_profile "child", otherwise "na".
     */
    private fun sendUnregisteredUserAttributes() {
        val userAttribute = HashMap<String, Any>()
        userAttribute["userAttribute"] = "userAttribute"
        userAttribute["product_app_id"] = "m1a"
        val affId = mAppStateManager.productAffiliateId
        userAttribute["product_affiliate_id"] = affId
        userAttribute["product_registration_status"] = "unregistered"
        userAttribute["product_version"] = AnalyticsUtils.getAppVersion(application)
        userAttribute["device_country_code"] = userInfoProvide.getCountryLocalCode()
        userAttribute["device_os_locale"] = userInfoProvide.getDeviceCultureUnderscored()
        val notificationPermission = if (mPermissionUtils.isNotificationsEnabled) "enable" else "disable"
        userAttribute["product_notification_permission"] = notificationPermission
        userAttribute["product_shp_connection_status"] = "not_entitled"
        // Only the first element of the returned pair decides this attribute.
        val isAllowed =  featureManager.isFeatureEnabled(Feature.PROTECTION_SCORE).first
        val protectionScoreEnable = if(isAllowed) "true" else "false"

        userAttribute["product_protection_score_enable"] = protectionScoreEnable
        val isFromChildFlow = mAppStateManager.isChildFlow
        userAttribute["user_profile"] = if (isFromChildFlow) "child" else "na"
        userAttribute["product_antivirus_status"] = "enable"

        SendAnalyticsEvent(userAttribute).publish()
        sendUserAttributeToMoe()
    }

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).activationComponent.inject(this)
        // The acceptance time is written to the ledger before any event is sent. A missing or
        // non-Boolean is_eula_accepted_manual counts as false.
        mLedgerManager.addState("eula_accepted", System.currentTimeMillis())

        // EULA was accepted manually: notify the splash chain.
        if (event.data["is_eula_accepted_manual"] as? Boolean ?: false) {
            NotifyEulaAcceptedToSplashChainEvent().publish()
        }

        sendUnregisteredUserAttributes()

        // With an empty cspClientId the cached events are not replayed here and stay in the shared
        // list.
        if (mAppStateManager.cspClientId.isNotEmpty()) {
            sendCachedEvents()
        }

        sendEulaAcceptedEvent()
    }

    companion object {
        val TAG: String = EulaAcceptedAction::class.java.simpleName
    }
}
