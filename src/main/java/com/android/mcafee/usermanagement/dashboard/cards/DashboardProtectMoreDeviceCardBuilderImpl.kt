package com.android.mcafee.usermanagement.dashboard.cards

import android.app.Activity
import androidx.navigation.NavController
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardProtectMoreDeviceCardBuilder
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionDetailWithCaption
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.ChangedProtectMoreDeviceCard
import com.android.mcafee.dashboard.model.ProtectMoreDeviceCard
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import javax.inject.Inject

/** The "protect more devices" card, shown while the product settings ask for it; a tap leads to the plans. */
class DashboardProtectMoreDeviceCardBuilderImpl(dashboardContext: DashboardContext) :
    DashboardProtectMoreDeviceCardBuilder(dashboardContext) {
    @Inject
    lateinit var mLedgerManager: LedgerManager
    @Inject
    lateinit var mAppStateManager: AppStateManager
    @Inject
    lateinit var productSettings: ProductSettings
    @Inject
    lateinit var mConfigManager: ConfigManager
    @Inject
    lateinit var mSplitConfigManager: SplitConfigManager

    private var card: ProtectMoreDeviceCard? = null

    init {
        (context.applicationContext as UserManagementProvider).getUserManagementComponent().inject(this)
    }

    override fun getFeature(): Feature = Feature.APP_DEFAULT

    override fun getLogPostFix(): String = "protectMore"

    override fun getProtectMoreDeviceCard(): ProtectMoreDeviceCard? = card

    override fun initialize(): Boolean {
        if (!super.initialize()) return false
        card = buildCard()
        return true
    }

    private fun buildCard(): ProtectMoreDeviceCard? {
        if (!productSettings.getBooleanProductSetting(ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER)) return null
        return ProtectMoreDeviceCard(
            DashboardCardContexts.PROTECT_MORE_DEVICES.toCardContext(this),
            CardDetail(getString(R.string.protect_new_device_card_title), getString(R.string.protect_new_device_card_desc)),
            CardActionDetailWithCaption(getString(R.string.protect_new_device_primary_action)),
            CardAction(this)
        )
    }

    override fun refresh() {
        val old = card
        val new = buildCard()
        card = new
        val context = DashboardCardContexts.PROTECT_MORE_DEVICES.toCardContext(this)
        when {
            new != null && (old == null || !new.isSame(old)) ->
                notifyCardChanged(ChangedProtectMoreDeviceCard(context, old), ChangedProtectMoreDeviceCard(context, new), ChangedProtectMoreDeviceCard(context, new))
            new == null && old != null -> ChangedProtectMoreDeviceCard(context, null).let { notifyCardRemoved(it, it) }
        }
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
            navController, mLedgerManager, mConfigManager, "protect_more_device", mAppStateManager
        )
        return true
    }
}
