package com.android.mcafee.usermanagement.dashboard.cards

import android.app.Activity
import androidx.navigation.NavController
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.DashboardCloudCardModel
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper.ChangedFeatureCardBuilder
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R

/** The cloud's "protect a new device" feature card: shown once the cloud sends it. */
class ProtectMoreDeviceDashboardCardBuilderImpl(dashboardContext: DashboardContext) : DashboardFeatureCardBuilder(dashboardContext) {
    private var cloudCardReceived = false

    companion object {
        val CREATOR = DashboardFeatureCardCreator { ProtectMoreDeviceDashboardCardBuilderImpl(it) }
    }

    override fun getFeature(): Feature = Feature.APP_DEFAULT

    override fun getLogPostFix(): String = "protectNew"

    override fun onCloudCardDetailReceived(dashboardCloudCardModel: DashboardCloudCardModel): Int {
        if (dashboardCloudCardModel.cardId != DashboardCardContexts.PROTECT_MORE_DEVICES_FEATURE_CARD.cardId) return 1
        cloudCardReceived = true
        handleCardChangedEvent(false)
        return 0
    }

    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard =
        ChangedFeatureCardBuilder(this).addFeatureCard(DashboardCardContexts.PROTECT_MORE_DEVICES_FEATURE_CARD).build()

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        if (!cloudCardReceived) return null
        val cardContext = DashboardCardContexts.PROTECT_MORE_DEVICES_FEATURE_CARD.toCardContext(this)
        val card = DashboardCardUtils.createFeatureCard(
            cardContext, getActionDetail(cardContext)?.featureCardActionState ?: FeatureCardActionState.NONE,
            getString(R.string.protect_new_device_card_title), R.drawable.ic_today_blue_bg_cta,
            CardDrawable(R.drawable.img_recommended, getDrawable(R.drawable.img_recommended)), CardCategory.RECOMMENDED,
            CardColor(getColor(R.color.dashboard_card_privacy_normal), getColor(R.color.dashboard_card_privacy_pressed)),
            this, ""
        )
        return ChangedFeatureCardBuilder(this).addFeatureCard(DashboardCardContexts.PROTECT_MORE_DEVICES_FEATURE_CARD, card).build()
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        handleActionCTA(DashboardCardContexts.PROTECT_MORE_DEVICES_FEATURE_CARD.toCardContext(this),
            NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri("protect_more_device"), navController, true, "protect_more_device")
        return true
    }
}
