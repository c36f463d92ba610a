/*
 * Connects the enforcement SDK, the web controller and stored app state so the rest of the app can
 * switch app blocking and web filtering on and off. The same object is also the callback target
 * for both: the SDK calls back into it when an app or URL is blocked, and the web layer reads the
 * access token, base URL and block-page URL through it. Each block callback publishes an analytics
 * event. App blocks also launch a full-screen blocking activity.
 */
package com.zenrivio.safe_family

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.android.mcafee.common.event.LaunchRefreshTokenEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.state.StateManager
import com.zenrivio.core.services.AccessibilityEventDetector
import com.zenrivio.core.webmonitor.SFSDKInit
import com.zenrivio.core.webmonitor.WebController
import com.zenrivio.enforcementsdk.EnforcementSDKManager
import com.zenrivio.safe_family.analytics.AppWebBlockEventAnalytics
import com.zenrivio.safe_family.event.InstalledAppEvent
import com.zenrivio.sdk.wp.WebProtectionManager

import java.util.Locale

import javax.inject.Inject

class SafeFamilyManagerImpl @Inject constructor(
    private val application: Application,
    private val appStateManager: AppStateManager,
    private var enforcementSdk: EnforcementSDKManager,
    private val webController: WebController,
    private val configManager: ConfigManager) :
    EnforcementSDKManager.AppBlockListener,
    EnforcementSDKManager.SFURLBlockListener, SafeFamilyManager, WebProtectionManager.ParentalControlStrategy {

    /**
     * Keys for the two policy URLs. getBaseURL and getBlockPageURL look them up by the constant's
     * name, so renaming a constant changes the key that is read.
     */
    enum class Config {
        POLICY_DOMAIN_BASE_URL,
        POLICY_DOMAIN_BLOCK_PAGE_URL
    }

    /**
     * The category is lowercased with the device's default locale, so category "Games" yields the
     * filter category "app - games".
     */
    private fun publishAppBlockEvent(screen: String, category: String, appName: String) {
        AppWebBlockEventAnalytics(
            reason = screen,
            filterType = "app",
            filterCategory = "app - ${category.lowercase(Locale.getDefault())}",
            webAppName = appName
        ).publish()
    }

    private fun publishWebBlockEvent(url: String) {
        AppWebBlockEventAnalytics(
            reason = "web_block",
            filterType = "web",
            filterCategory = "web -",
            webAppName = url
        ).publish()
    }

    /**
     * Switches the blocker off before stopping sensing, the reverse of the order in
     * enableAppBlocking.
     */
    override fun disableAppBlocking() {
        enforcementSdk.enableAppBlocker(application, false)
        enforcementSdk.stopSensing(application)
    }

    override fun disableWebControl() {
        webController.disableWebProtection(application)
        webController.setPolicy("")
    }

    override fun enableAppBlocking() {
        // Accessibility is registered first. This object is then set as the block-screen listener
        // before the blocker is turned on and sensing starts.
        AccessibilityEventDetector.getAccessibilityEventInstance(application)
            .registerAccessibility(application)
        enforcementSdk.blockScreenListener(this)
        enforcementSdk.enableAppBlocker(application, true)
        enforcementSdk.startSensing(application)
    }

    override fun enableDeviceAdmin(enabled: Boolean) {
        enforcementSdk.enableDeviceAdmin(application, enabled)
    }

    override fun enableOrDisableLogs() {
        // Always passes false, so every call switches SDK logging off.
        enforcementSdk.enableLogs(false)
    }

    override fun enableWebControl() {
        // The SDK is initialised before this object is registered as URL-block listener and handed
        // to the web controller as its parental-control strategy.
        SFSDKInit.getInstance(application).initializeSASDK()
        enforcementSdk.registerURLBlockListener(application, this)
        webController.enableWebProtection(application, this)
    }

    override fun getAuthToken(): String {
        return appStateManager.accessToken
    }

    override fun getBaseURL(): String {
        // The config lookup is given an empty default for when the key has no value.
        return configManager.getString(Config.POLICY_DOMAIN_BASE_URL.name, "")
    }

    override fun getBlockPageURL(): String {
        return configManager.getString(Config.POLICY_DOMAIN_BLOCK_PAGE_URL.name, "")
    }

    override fun hideAppBlockScreen(ruleId: String?, show: Boolean) {
        TODO("Not yet implemented")
    }

    override fun installedAppReceived(packageName: String) {
        InstalledAppEvent(packageName).publish()
    }

    override fun isChildFlow(): Boolean {
        return appStateManager.isChildFlow
    }

    /**
     * Web-block callback from the SDK. It only records analytics; no screen is shown for web
     * blocks here.
     */
    override fun onBlock(url: String) {
        publishWebBlockEvent(url)
    }

    override fun refreshToken() {
        // A new LiveData is created on each call and carried by the event. This method returns
        // without waiting on it.
        val responseLiveDataLogin = MutableLiveData<Bundle>()
        LaunchRefreshTokenEvent(responseLiveDataLogin).publish()
    }

    override fun saveAppRules(json: String) {
        enforcementSdk.saveAppRules(application, json)
    }

    override fun showAppBlockScreen(
        ruleId: String?,
        packageName: String,
        appName: String,
        tag: String,
        category: String,
        downTimeEndTime: String
    ) {
        // Returns early while a blocking activity is already running, so repeated callbacks
        // neither stack screens nor publish duplicate analytics.
        if (AppBlockingActivity.isAppRunning()) return

        // The reason is "accessibility_block" only when the tag is exactly that string. Any other
        // tag is reported as "app_block".
        publishAppBlockEvent(
            if (tag == "accessibility_block")
                "accessibility_block"
            else "app_block" ,
            category,
            appName
        )

        // Starting from the Application context needs NEW_TASK. Combined with it, CLEAR_TASK
        // replaces any existing task of the activity, and NO_HISTORY drops the screen once the
        // user leaves it.
        val intent = Intent(application, AppBlockingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // These four extras are all the activity receives. ruleId and category are not passed
            // on.
            putExtra("PackageName", packageName)
            putExtra("AppName", appName)
            putExtra("tag", tag)
            putExtra("downTimeEndTime", downTimeEndTime)
        }
        application.startActivity(intent)

    }

}
