/*
 * Decides whether a positive event should show the app rating screen and, if so, publishes the
 * event that shows it. It reads the trigger model from product settings and checks the user's
 * culture against the allowed locales. It then maps the trigger type to its flag and checks the
 * frequency window against the last showing time in AppStateManager. That time is updated just
 * before publishing.
 */
package com.android.mcafee.feedback

import com.android.mcafee.common.event.EventShowAppRatingFeedbackScreen
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog

import java.util.concurrent.TimeUnit

class FeedbackAppRatingProviderImpl (
    private val mAppStateManager: AppStateManager,
    private val userInfoProvider: UserInfoProvider,
    private val mProductSettings: ProductSettings
) : FeedbackAppRatingProvider {

    companion object {
        private const val TAG: String = "FeedbackAppRatingProviderImpl"
    }

    /**
     * Returns null when the setting is missing or blank; Gson parse errors are not caught here and
     * reach the caller.
     */
    private fun loadTriggerModel(): AppRatingPositiveTriggerModel? {
        val data = mProductSettings.getStringProductSetting(ProductConfig.APP_RATING_POSITIVE_TRIGGER_ANDROID)
        McLog.d(TAG, "APP_RATING_POSITIVE_TRIGGER_ANDROID: {$data}")
        return if (data.isNullOrBlank()) {
            null
        } else {
            Gson().fromJson(data, AppRatingPositiveTriggerModel::class.java)
        }
    }

    /**
     * True when no showing has been recorded (stored date 0) or when at least the given number of
     * days has elapsed. For example, with days 7 and a last showing 8 days ago, 8 days is at least
     * 7 days, so it returns true.
     */
    private fun hasDaysPassed(days: Long): Boolean {
        return (mAppStateManager.getAppRatingPositiveTriggerPopUpShowedDate() == 0L
                || (System.currentTimeMillis() - mAppStateManager.getAppRatingPositiveTriggerPopUpShowedDate()
                >= TimeUnit.DAYS.toMillis(days)))
    }

    override fun showAppRatingScreen(triggerType: String) {
        val triggerModel = loadTriggerModel()

        val locales = triggerModel?.supportedLocales
        // An empty or absent locale list allows every locale. The culture is lowercased before a
        // case-sensitive contains, so only lowercase entries can match.
        if (!locales.isNullOrEmpty() && !locales.contains(userInfoProvider.getCulture().lowercase())) {
            McLog.d(TAG, "Locale not allowed")
            return
        }

        // With no trigger model, nothing is shown.
        triggerModel?.apply {
            // Unknown trigger types map to false.
            val shouldDisplayFeedbackScreen = when (triggerType) {
                "av_scan_threats_resolved" -> avScanThreatsResolved
                "riskywifi_turnonvpn" -> riskywifiTurnonvpn
                "setup_wifi" -> setupWifi
                "setup_vpn" -> setupVpn
                else -> false
            }
            val frequency = triggerFrequencyInDays.toLong()
            McLog.d(TAG, "$triggerType : $shouldDisplayFeedbackScreen")
            McLog.d(TAG, "Has days passed: ${hasDaysPassed(frequency)}")
            if (shouldDisplayFeedbackScreen && hasDaysPassed(frequency)) {
                // Recording the time before publishing starts the next frequency window from this
                // showing.
                mAppStateManager.setAppRatingPositiveTriggerPopUpShowedDate(System.currentTimeMillis())
                McLog.d(TAG, "AppRatingScreen called")
                Command.publish(EventShowAppRatingFeedbackScreen())
            }
        }
    }
}
