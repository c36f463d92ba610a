package com.zenrivio.vsm.ui.dashboard.cards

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
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper.ChangedFeatureCardBuilder
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import javax.inject.Inject

/**
 * The virus scan's card of a small-business (SMB) user: while threats found on the device are not
 * resolved, a feature card leads to the threat list.
 */
class SMBVSMDashboardCardBuilderImpl(dashboardContext: DashboardContext) : DashboardFeatureCardBuilder(dashboardContext) {
    @Inject
    lateinit var mVsmManager: VSMManager

    companion object {
        val CREATOR = DashboardFeatureCardCreator { SMBVSMDashboardCardBuilderImpl(it) }
    }

    init {
        (context.applicationContext as VSMUIComponentProvider).getVSMUIComponent().inject(this)
    }

    override fun getFeature(): Feature = Feature.VSO

    override fun getLogPostFix(): String = "smbVsm"

    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard =
        ChangedFeatureCardBuilder(this).addFeatureCard(VSMDashboardCardContexts.AV_THREAT_DETECTED_FEATURE_CARD).build()

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        if (!mDashboardContext.appStateManager.isSmbUser) {
            return null
        }
        val threatCount = mVsmManager.threatManager.infectedObjCount
        val cardContext = VSMDashboardCardContexts.AV_THREAT_DETECTED_FEATURE_CARD.toCardContext(this)
        val card = if (threatCount == 0) null else DashboardCardUtils.createFeatureCard(
            cardContext, getActionDetail(cardContext)?.featureCardActionState ?: FeatureCardActionState.NONE,
            context.resources.getQuantityString(com.zenrivio.vsm.ui.R.plurals.smb_vsm_threats_card_title, threatCount, threatCount),
            R.drawable.ic_today_blue_bg_cta,
            CardDrawable(R.drawable.img_recommended, getDrawable(R.drawable.img_recommended)), CardCategory.URGENT_NEED_ATTENTION,
            CardColor(getColor(R.color.dashboard_card_privacy_normal), getColor(R.color.dashboard_card_privacy_pressed)),
            this, ""
        )
        return ChangedFeatureCardBuilder(this).addFeatureCard(VSMDashboardCardContexts.AV_THREAT_DETECTED_FEATURE_CARD, card).build()
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        handleActionCTA(VSMDashboardCardContexts.AV_THREAT_DETECTED_FEATURE_CARD.toCardContext(this),
            NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri("DASHBOARD"), navController, false, "smb_avscan")
        return true
    }
}
