/*
 * Declares a subcomponent tied to FrameworkScope that fills the @Inject members of objects the
 * code builds itself, such as chain actions, API chains, notification actions, dashboard card
 * builders, navigation adapters and a broadcast receiver. An object gets its dependencies by being
 * passed to the inject overload for its class. Dagger checks at compile time that every injected
 * member of each listed type resolves from bindings visible to this subcomponent, which include
 * those of its parent. Any binding scoped with FrameworkScope is created once per instance of this
 * subcomponent and shared by all objects injected through that instance.
 */
package com.android.mcafee.dagger

import com.android.mcafee.catalog.ActionCatalogDeltaBuilder
import com.android.mcafee.chain.common.actions.ActionAnalyticsInformationApiFailed
import com.android.mcafee.chain.common.actions.ActionAnalyticsInformationApiSuccess
import com.android.mcafee.chain.common.actions.ActionAppConfigFailed
import com.android.mcafee.chain.common.actions.ActionAppConfigSuccess
import com.android.mcafee.chain.common.actions.ActionCatalogFailed
import com.android.mcafee.chain.common.actions.ActionCatalogSuccess
import com.android.mcafee.chain.common.actions.ActionFetchCatalogAPIs
import com.android.mcafee.chain.common.actions.ActionIdentityGetAssetStatus
import com.android.mcafee.chain.common.actions.ActionSMBStatus
import com.android.mcafee.chain.common.actions.ActionSubscriptionSyncFailed
import com.android.mcafee.chain.common.actions.ActionSubscriptionSyncSuccess
import com.android.mcafee.chain.common.actions.ActionSyncAllEntitlementFailed
import com.android.mcafee.chain.common.actions.ActionSyncAllEntitlementSuccess
import com.android.mcafee.chain.common.actions.ActionSyncDeviceStatus
import com.android.mcafee.chain.common.actions.ClientCredentialTokenFetchFailed
import com.android.mcafee.chain.common.actions.ClientCredentialTokenFetchSuccess
import com.android.mcafee.chain.common.actions.DevicesV2APIResponseAction
import com.android.mcafee.chain.common.impl.CatalogAPIChainForAllPlanTask
import com.android.mcafee.chain.common.impl.IdentityGetAssetStatusAPIChain
import com.android.mcafee.chain.common.impl.UpgradeSecondaryAPISilentChain
import com.android.mcafee.common.action.DashboardUpgradeAction
import com.android.mcafee.common.action.DeleteAllNotificationAction
import com.android.mcafee.common.action.DeleteNotificationAlertsAction
import com.android.mcafee.common.action.DeleteNotificationAnyAction
import com.android.mcafee.common.action.DeleteNotificationVSMAction
import com.android.mcafee.common.action.FetchNotificationCountAction
import com.android.mcafee.common.action.FetchNotificationListAction
import com.android.mcafee.common.action.InsertNotificationAction
import com.android.mcafee.common.action.SaveNotificationUriDataAction
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.dashboard.cards.common.NotificationDashboardCardBuilderImpl
import com.android.mcafee.dashboard.cards.common.SMBNotificationDashboardCardBuilderImpl
import com.android.mcafee.dashboard.cards.common.ScheduleExactAlarmDashboardCardBuilderImpl
import com.android.mcafee.dashboard.cards.common.UnrestrictedBatteryAccessDashboardCardBuilderImpl
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.action.AddStateToLedgerAction
import com.android.mcafee.ledger.action.ResetLedgerAction
import com.android.mcafee.navigation.handlers.impl.FeatureNavigationDeepLinkAdapter
import com.android.mcafee.navigation.handlers.impl.FeatureNavigationNotifySourceAdapter
import com.android.mcafee.productsettings.adapter.ProductSettingsAsModel
import com.android.mcafee.purchase.UpdatePurchaseDataAction
import com.android.mcafee.receivers.LocaleBroadcastReceiver
import dagger.Subcomponent

@FrameworkScope
@Subcomponent
interface FrameworkComponent {
    // Members injection; each method injects only the type it declares.
    fun inject(actionCatalogDeltaBuilder: ActionCatalogDeltaBuilder)
    /**
     * Success and failure actions each have their own overload, because the overload, and with it
     * the members injector Dagger generated, is chosen from the argument's declared type at
     * compile time.
     */
    fun inject(actionAnalyticsInformationApiFailed: ActionAnalyticsInformationApiFailed)
    fun inject(actionAnalyticsInformationApiSuccess: ActionAnalyticsInformationApiSuccess)
    fun inject(actionAppConfigFailed: ActionAppConfigFailed)
    fun inject(actionAppConfigSuccess: ActionAppConfigSuccess)
    fun inject(actionCatalogFailed: ActionCatalogFailed)
    fun inject(actionCatalogSuccess: ActionCatalogSuccess)
    fun inject(actionFetchCatalogAPIs: ActionFetchCatalogAPIs)
    fun inject(actionIdentityGetAssetStatus: ActionIdentityGetAssetStatus)
    fun inject(actionSMBStatus: ActionSMBStatus)
    fun inject(actionSubscriptionSyncFailed: ActionSubscriptionSyncFailed)
    fun inject(actionSubscriptionSyncSuccess: ActionSubscriptionSyncSuccess)
    fun inject(actionSyncAllEntitlementFailed: ActionSyncAllEntitlementFailed)
    fun inject(actionSyncAllEntitlementSuccess: ActionSyncAllEntitlementSuccess)
    fun inject(actionSyncDeviceStatus: ActionSyncDeviceStatus)
    fun inject(clientCredentialTokenFetchFailed: ClientCredentialTokenFetchFailed)
    fun inject(clientCredentialTokenFetchSuccess: ClientCredentialTokenFetchSuccess)
    fun inject(devicesV2APIResponseAction: DevicesV2APIResponseAction)

    /**
     * Whole chains are injected here as well as single actions, so chains and actions injected
     * through one subcomponent instance share its FrameworkScope bindings.
     */
    fun inject(catalogAPIChainForAllPlanTask: CatalogAPIChainForAllPlanTask)
    fun inject(identityGetAssetStatusAPIChain: IdentityGetAssetStatusAPIChain)
    fun inject(upgradeSecondaryAPISilentChain: UpgradeSecondaryAPISilentChain)

    fun inject(dashboardUpgradeAction: DashboardUpgradeAction)
    /**
     * Parameter names vary between "action" and descriptive names; Dagger keys each method only on
     * the parameter type, so adding a second method for a type already listed fails to compile.
     */
    fun inject(action: DeleteAllNotificationAction)
    fun inject(deleteNotificationAlertsAction: DeleteNotificationAlertsAction)
    fun inject(action: DeleteNotificationAnyAction)
    fun inject(action: DeleteNotificationVSMAction)
    fun inject(action: FetchNotificationCountAction)
    fun inject(action: FetchNotificationListAction)
    fun inject(action: InsertNotificationAction)
    fun inject(action: SaveNotificationUriDataAction)

    fun inject(homeScreenNavigationHelper: HomeScreenNavigationHelper)

    fun inject(notificationDashboardCardBuilderImpl: NotificationDashboardCardBuilderImpl)
    fun inject(smbNotificationDashboardCardBuilderImpl: SMBNotificationDashboardCardBuilderImpl)
    fun inject(scheduleExactAlarmDashboardCardBuilderImpl: ScheduleExactAlarmDashboardCardBuilderImpl)
    fun inject(
        unrestrictedBatteryAccessDashboardCardBuilderImpl: UnrestrictedBatteryAccessDashboardCardBuilderImpl
    )

    /**
     * Because BackgroundInitializer goes through this subcomponent, any FrameworkScope binding it
     * receives is the same instance later injected into the other listed objects through that
     * subcomponent instance.
     */
    fun inject(backgroundInitializer: BackgroundInitializer)

    fun inject(addStateToLedgerAction: AddStateToLedgerAction)
    fun inject(resetLedgerAction: ResetLedgerAction)

    /**
     * Each navigation adapter needs its own call; injecting one does not fill the other, even when
     * they are used together.
     */
    fun inject(featureNavigationDeepLinkAdapter: FeatureNavigationDeepLinkAdapter)
    fun inject(featureNavigationNotifySourceAdapter: FeatureNavigationNotifySourceAdapter)

    fun inject(productSettingsAsModel: ProductSettingsAsModel)
    fun inject(updatePurchaseDataAction: UpdatePurchaseDataAction)
    fun inject(localeBroadcastReceiver: LocaleBroadcastReceiver)
}
