package com.android.mcafee.ui.framework

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.common.event.EventOnBoardingOrchestrationRequested
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.BuildConfig
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.DeviceStatus
import com.android.mcafee.ui.onboarding.navigation.action.OnBoardingMoveToNextScreenAction
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** The splash screen's work: launch analytics, dynamic branding and the step on to onboarding. */
class SplashViewModel @Inject constructor(
    application: Application,
    private val mAppStateManager: AppStateManager,
    private val mLedgerManager: LedgerManager,
    private val mFeatureManager: FeatureManager,
    private val mProductSettings: ProductSettings
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "SplashViewModel"
        private const val KEY_INSTALL_EVENT_SENT = "install_event_sent"
    }

    /** The install event goes out once per installation. */
    fun sendInstallEvent(appStateManager: AppStateManager) {
        if (appStateManager.getBoolean(KEY_INSTALL_EVENT_SENT, false)) return
        SendAnalyticsEvent(hashMapOf<String, Any>(
            "event" to "pps_app_install",
            "hit_event_id" to "pps_app_install",
            "hit_action" to "pps_app_install",
            "hit_category_0" to "onboarding",
            "hit_label_0" to BuildConfig.VERSION_NAME
        )).publish()
        appStateManager.setBoolean(KEY_INSTALL_EVENT_SENT, true)
    }

    fun sendProductVersion() {
        SendAnalyticsEvent(hashMapOf<String, Any>(
            "userAttributeToMoE" to "",
            "Product_Version" to BuildConfig.VERSION_NAME
        )).publish()
    }

    /** Reports where the launch stands: EULA accepted, signed in, online. */
    fun sendActionAnalyticsEvent(ledgerManager: LedgerManager, isConnected: Boolean) {
        SendAnalyticsEvent(hashMapOf<String, Any>(
            "event" to "pps_app_launch_state",
            "hit_event_id" to "pps_app_launch_state",
            "hit_action" to "pps_app_launch_state",
            "hit_label_0" to if (ledgerManager.isStatePresent("eula_accepted")) "eula_accepted" else "eula_pending",
            "hit_label_1" to if (ledgerManager.isStatePresent("user_authenticated")) "registered" else "anonymous",
            "hit_label_2" to if (isConnected) "online" else "offline"
        )).publish()
    }

    /** Downloads the partner branding when the config names a branding URL. */
    fun startDynamicBranding() {
        val url = mProductSettings.getStringProductSetting(ProductConfig.DYNAMIC_BRANDING_URL)
        if (url.isNullOrEmpty()) {
            McLog.d(TAG, "No dynamic branding configured")
            return
        }
        EventDownloadDynamicBranding(url).publish()
    }

    /**
     * Requests the background upgrade when one is pending, then hands on to the onboarding
     * navigation. A launch from the app-block service is left to the activity, which opens the
     * block screen itself.
     */
    fun handleSplashScreenCompletion(action: String?, isUpgradeRequired: Boolean, hasAppBlockServiceUri: Boolean) {
        McLog.d(TAG, "Splash done, action:$action upgrade:$isUpgradeRequired appBlock:$hasAppBlockServiceUri")
        if (isUpgradeRequired) EventOnBoardingOrchestrationRequested().publish()
        if (hasAppBlockServiceUri) return
        val event = OnBoardingMoveToNextScreenEvent(NavigationUri.URI_LAUNCH_SPLASH_SCREEN.toString())
        if (!action.isNullOrEmpty()) {
            event.data[OnBoardingMoveToNextScreenAction.KEY_CUSTOM_LANDING_SCREEN] = action
        }
        event.publish()
    }

    /** Adds the user's state to a screen event. */
    fun getUpdatedScreenAttributes(map: HashMap<String, Any>): HashMap<String, Any> {
        map["hit_label_1"] = if (isUserAuthenticated()) "registered" else "anonymous"
        return map
    }

    /** A breach alert without a stored breach no longer stands. */
    fun updateYourInfoBreachedCardStatus() {
        if (mAppStateManager.isNewIdentityBreachAlertFound && mAppStateManager.identityBreachId.isEmpty()) {
            mAppStateManager.setNewIdentityBreachAlertFound(false)
        }
    }

    /** Quick action cards are refreshed from the time of this launch's sync on. */
    fun updateQuickActionCardsStatus() {
        mAppStateManager.setLong("quick_action_cards_sync_time", System.currentTimeMillis())
    }

    /** A known device status other than active means the device was deactivated. */
    fun isDeviceDeactivated(): Boolean {
        val status = DeviceStatus.getDeviceStatus(mAppStateManager.getDeviceStatus())
        return status != null && status != DeviceStatus.ACTIVE
    }

    fun isUserAuthenticated(): Boolean = mLedgerManager.isStatePresent("user_authenticated")

    /** Feature metadata backs the credit monitoring features. */
    fun isFeatureMetaDataEnabled(): Boolean = mFeatureManager.isFeatureEnabledExt(Feature.CREDIT_MONITORING).first
}
