package com.zenrivio.safewifi.ui.dashboard.cards

import android.app.Activity
import androidx.navigation.NavController
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper.ChangedFeatureCardBuilder
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import javax.inject.Inject

/** The Safe Wi-Fi card of a small-business (SMB) user: asks for a first Wi-Fi scan until one is done. */
class SMBWIFIDashboardCardBuilderImpl(dashboardContext: DashboardContext) : DashboardFeatureCardBuilder(dashboardContext) {
    @Inject
    lateinit var appStateManager: AppStateManager

    companion object {
        val CREATOR = DashboardFeatureCardCreator { SMBWIFIDashboardCardBuilderImpl(it) }
    }

    init {
        (context.applicationContext as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
    }

    override fun getFeature(): Feature = Feature.SAFE_WIFI

    override fun getLogPostFix(): String = "smbWifi"

    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard =
        ChangedFeatureCardBuilder(this).addFeatureCard(WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED).build()

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        if (!appStateManager.isSmbUser) return null
        val card = if (appStateManager.isFirstTimeWifiScanDone) null else buildFeatureCard()
        return ChangedFeatureCardBuilder(this).addFeatureCard(WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED, card).build()
    }

    private fun buildFeatureCard(): FeatureCard {
        val cardContext = WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED.toCardContext(this)
        val state = getActionDetail(cardContext)?.featureCardActionState ?: FeatureCardActionState.NONE
        return DashboardCardUtils.createFeatureCard(
            cardContext, state, getString(R.string.dashboard_wifi_card_title), com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta,
            CardDrawable(com.android.mcafee.framework.R.drawable.ic_scan, getDrawable(com.android.mcafee.framework.R.drawable.ic_scan)),
            CardCategory.RECOMMENDED,
            CardColor(getColor(R.color.dashboard_wifi_recommended_card_color_normal), getColor(R.color.dashboard_wifi_recommended_card_color_pressed)),
            this, ""
        )
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        handleActionCTA(WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED.toCardContext(this),
            NavigationUri.WIFI_LANDING_SCREEN.getUri(), navController, true, "smb_wifi")
        return true
    }
}
