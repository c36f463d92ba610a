package com.zenrivio.safewifi.ui.dashboard.cards

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavController

import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.safewifi.ui.analytics.WIFIDashboardAnalytics

/**
 * A card tap that opens a fixed [uri] through the builder. [manualScanTap] marks a tap that starts
 * a Wi-Fi scan from the dashboard (a first scan was done before), reported as such.
 */
class DashboardCardUriActionHandler(private val uri: Uri,
                                    private val builder: DashboardFeatureCardBuilder,
                                    private val cardContext: CardContext,
                                    private val actionDetail: Boolean,
                                    private val manualScanTap: Boolean = false)
    : CardActionHandlerExpanded {

    private fun postCardAnalytics(cardId: String) {
        when (cardId) {
            WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED.cardId -> WIFIDashboardAnalytics.postCardScanWiFiAnalytics()
            WIFIDashboardCardContext.UNSAFE_WIFI_ALERT.cardId -> WIFIDashboardAnalytics.postCardUnSafeWiFiAnalytics()
            WIFIDashboardCardContext.WIFI_PROTECTION_MENU_CARD.cardId -> WIFIDashboardAnalytics.postWifiScanProtectionMenuAnalytics()
        }
    }

    private fun postActionCardAnalytics(cardId: String) {
        when (cardId) {
            WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED.cardId -> WIFIDashboardAnalytics.postActionCardScanWiFiAnalytics()
            WIFIDashboardCardContext.UNSAFE_WIFI_ALERT.cardId -> WIFIDashboardAnalytics.postActionCardUnSafeWiFiAnalytics()
            WIFIDashboardCardContext.WIFI_PROTECTION_MENU_CARD.cardId -> WIFIDashboardAnalytics.postActionWifiScanProtectionMenuAnalytics()
        }
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        builder.handleActionCTA(cardContext, uri, navController, actionDetail, "wifi_scan")
        postActionCardAnalytics(cardContext.cardId)
        if (manualScanTap) {
            val appStateManager = builder.mDashboardContext.appStateManager
            val cohort = AnalyticsUtils.getAdvancePlusPlanCohortValue(
                Utils.isAdvancePlusPlanAvailable(appStateManager.deviceLocalePostEula, appStateManager.isAdvancePlusPlanOffered),
                appStateManager.isExistingUser)
            WIFIDashboardAnalytics.postWifiTapActionAnalyticsToMoE(cohort, activity)
        }
        return true
    }

    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        val result = builder.onHandleCommonEvent(cardContext, eventId, extras)
        return if (result == 1) super.onHandleEvent(cardContext, eventId, extras) else result
    }

    override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
        postCardAnalytics(cardContext.cardId)
        return true
    }
}
