package com.android.mcafee.dashboard.cards.common

import android.app.Activity
import androidx.navigation.NavController
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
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
import com.android.mcafee.framework.R
import com.android.mcafee.util.PermissionUtils
import javax.inject.Inject

/** The notification-permission card of a small-business (SMB) user: shown while notifications are off. */
class SMBNotificationDashboardCardBuilderImpl(dashboardContext: DashboardContext) : DashboardFeatureCardBuilder(dashboardContext) {
    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    companion object {
        val CREATOR = DashboardFeatureCardCreator { SMBNotificationDashboardCardBuilderImpl(it) }
    }

    init {
        (context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    override fun getFeature(): Feature = Feature.APP_DEFAULT

    override fun getLogPostFix(): String = "smbNotify"

    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard =
        ChangedFeatureCardBuilder(this).addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION).build()

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        if (!mDashboardContext.appStateManager.isSmbUser) {
            return null
        }
        val card = if (mPermissionUtils.isNotificationsEnabled()) null else buildFeatureCard()
        return ChangedFeatureCardBuilder(this).addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION, card).build()
    }

    private fun buildFeatureCard(): FeatureCard {
        val cardContext = DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.toCardContext(this)
        val state = getActionDetail(cardContext)?.featureCardActionState ?: FeatureCardActionState.NONE
        return DashboardCardUtils.createFeatureCard(
            cardContext, state, getString(R.string.turn_on_notifications), R.drawable.ic_today_blue_bg_cta,
            CardDrawable(R.drawable.ic_illo0306_red, getDrawable(R.drawable.ic_illo0306_red)), CardCategory.RECOMMENDED,
            CardColor(getColor(R.color.dashboard_card_privacy_normal), getColor(R.color.dashboard_card_privacy_pressed)),
            this, ""
        )
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        handleActionCTA(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.toCardContext(this),
            NavigationUri.URI_DWS_NOTIFICATION_PERMISSION_SETUP.getUri(false), navController, true, "smb_notification")
        return true
    }
}
