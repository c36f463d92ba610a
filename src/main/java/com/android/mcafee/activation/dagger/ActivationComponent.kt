/*
 * Declares a Dagger subcomponent that merges the bindings of the listed modules into one graph
 * under ActivationScope and exposes members-injection methods for actions, chain tasks, dashboard
 * card builders and registration result handlers. Each inject call fills the injected members of
 * an object that already exists. It does not create the object, so callers must get this component
 * from its parent and inject before the object uses any dependency. Scoped bindings are shared by
 * all objects injected from the same component instance.
 */
package com.android.mcafee.activation.dagger

import com.android.mcafee.activation.allentitlement.action.ActionGetAllEntitlement
import com.android.mcafee.activation.allentitlement.dagger.EntitlementsManagerModule
import com.android.mcafee.activation.analytics.action.ActionGetAnalyticsInformation
import com.android.mcafee.activation.analytics.dagger.AnalyticsInformationManagerModule
import com.android.mcafee.activation.appconfig.action.ActionCallAppConfigApi
import com.android.mcafee.activation.appconfig.dagger.AppConfigManagerModule
import com.android.mcafee.activation.auth0subscription.action.CreateSubscriptionAction
import com.android.mcafee.activation.auth0subscription.action.EncodedActCodeDecodeAction
import com.android.mcafee.activation.auth0subscription.action.FetchEntitlementStrategyAction
import com.android.mcafee.activation.auth0subscription.action.MoveFakeToRealAction
import com.android.mcafee.activation.auth0subscription.action.SubscriptionListAction
import com.android.mcafee.activation.auth0subscription.action.VerifyActivationCodeAction
import com.android.mcafee.activation.auth0subscription.dagger.Auth0SubscriptionManagerModule
import com.android.mcafee.activation.authstrategy.action.GetAuthStrategyAction
import com.android.mcafee.activation.authstrategy.dagger.AuthStrategyManagerModule
import com.android.mcafee.activation.catalog.action.ActionCallCatalogApi
import com.android.mcafee.activation.chains.PostRegistrationCompletedChainTask
import com.android.mcafee.activation.chains.PostRegistrationCompletionChainTask
import com.android.mcafee.activation.claims.SyncClaimsAction
import com.android.mcafee.activation.claims.dagger.ClaimManagerModule
import com.android.mcafee.activation.dashboard.cards.DashboardActivationCardBuilderImpl
import com.android.mcafee.activation.dashboard.cards.DashboardSubscriptionCardBuilderImpl
import com.android.mcafee.activation.dashboard.cards.DashboardTitleCardBuilderImpl
import com.android.mcafee.activation.devicelicensesync.actions.ActionSyncDeviceLicense
import com.android.mcafee.activation.devicelicensesync.dagger.DeviceLicenseSyncManagerModule
import com.android.mcafee.activation.devicesync.actions.ActionSyncDevice
import com.android.mcafee.activation.devicesync.dagger.DeviceSyncManagerModule
import com.android.mcafee.activation.entitlement.actions.SyncEntitlementAction
import com.android.mcafee.activation.entitlement.actions.SyncEntitlementActionStatus
import com.android.mcafee.activation.entitlement.dagger.EntitlementSyncModule
import com.android.mcafee.activation.eula.action.ActionGetEulaDetails
import com.android.mcafee.activation.eula.action.EulaAcceptedAction
import com.android.mcafee.activation.eula.cloudservicetrackv2.action.TrackEulaAction
import com.android.mcafee.activation.eula.cloudservicetrackv2.dagger.TrackEulaManagerModule
import com.android.mcafee.activation.eulainfo.GetEulaInfoAction
import com.android.mcafee.activation.eulainfo.dagger.EulaInfoModule
import com.android.mcafee.activation.featuresmetadata.actions.ActionFeaturesMetadata
import com.android.mcafee.activation.featuresmetadata.dagger.FeaturesMetadataSyncModule
import com.android.mcafee.activation.normalizedeventmap.dagger.ExternalToInternalEventMapConverterModule
import com.android.mcafee.activation.onboarding.action.SendMigrationCompleteAction
import com.android.mcafee.activation.onboarding.action.SendPurchaseCompleteAnalyticsAction
import com.android.mcafee.activation.onboarding.action.SendRestoreCompleteAnalyticsAction
import com.android.mcafee.activation.onboarding.action.SendSignInSignUpAnalyticsAction
import com.android.mcafee.activation.providers.dagger.ConfigProviderModule
import com.android.mcafee.activation.providers.dagger.ExternalDataProviderModule
import com.android.mcafee.activation.registration.authstrategy.ActionAuthStrategyFailure
import com.android.mcafee.activation.registration.authstrategy.ActionAuthStrategySuccess
import com.android.mcafee.activation.registration.createsubscription.CreateSubscriptionFailure
import com.android.mcafee.activation.registration.createsubscription.CreateSubscriptionSuccess
import com.android.mcafee.activation.registration.customclaims.CustomClaimsFailure
import com.android.mcafee.activation.registration.customclaims.CustomClaimsSuccess
import com.android.mcafee.activation.registration.enccodeverify.EncCodeVerificationFailure
import com.android.mcafee.activation.registration.enccodeverify.EncCodeVerificationSuccess
import com.android.mcafee.activation.registration.entitlestickystrategy.action.SubscriptionStrategySyncAction
import com.android.mcafee.activation.registration.entitlestrategy.EntitlementStrategyFailure
import com.android.mcafee.activation.registration.entitlestrategy.EntitlementStrategySuccess
import com.android.mcafee.activation.registration.faketoreal.FakeToRealStrategyFailure
import com.android.mcafee.activation.registration.faketoreal.FakeToRealStrategySuccess
import com.android.mcafee.activation.registration.verifyactcode.ActCodeVerificationFailure
import com.android.mcafee.activation.registration.verifyactcode.ActCodeVerificationSuccess
import com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered
import com.android.mcafee.activation.scheduler.action.ActionResetScheduledTask
import com.android.mcafee.activation.subscription.actions.SyncSubscriptionAction
import com.android.mcafee.activation.subscription.actions.SyncSubscriptionActionWithLiveData
import com.android.mcafee.activation.subscription.dagger.SubscriptionManagerModule
import com.android.mcafee.activation.udc.action.SyncUDCAction
import com.android.mcafee.activation.udc.dagger.UDCSyncModule
import dagger.Subcomponent

/**
 * Bindings marked ActivationScope live once per component instance, while unscoped ones are built
 * again for each injection. All the listed modules form a single graph, so a type bound in two of
 * them fails at compile time, as does a type that an injected class needs but that is bound
 * neither here nor in a parent. RetrofitModule and EinsteinRetrofitModule have no import, so they
 * resolve from this package.
 */
@ActivationScope
@Subcomponent(
    modules = [
        ExternalDataProviderModule::class,
        ConfigProviderModule::class,
        TrackEulaManagerModule::class,
        EntitlementSyncModule::class,
        DeviceSyncManagerModule::class,
        DeviceLicenseSyncManagerModule::class,
        ClaimManagerModule::class,
        RetrofitModule::class,
        EinsteinRetrofitModule::class,
        ExternalToInternalEventMapConverterModule::class,
        EulaInfoModule::class,
        AuthStrategyManagerModule::class,
        SubscriptionManagerModule::class,
        Auth0SubscriptionManagerModule::class,
        EntitlementsManagerModule::class,
        FeaturesMetadataSyncModule::class,
        AppConfigManagerModule::class,
        AnalyticsInformationManagerModule::class,
        UDCSyncModule::class
    ]
)
interface ActivationComponent {
    fun inject(actionGetAllEntitlement: ActionGetAllEntitlement)
    fun inject(actionGetAnalyticsInformation: ActionGetAnalyticsInformation)
    fun inject(actionCallAppConfigApi:ActionCallAppConfigApi)
    /**
     * The fully qualified names match the imports above, so these overloads take the same
     * auth0subscription classes as the short names would.
     */
    fun inject(createSubscriptionAction: com.android.mcafee.activation.auth0subscription.action.CreateSubscriptionAction)
    fun inject(encodedActCodeDecodeAction: com.android.mcafee.activation.auth0subscription.action.EncodedActCodeDecodeAction)
    fun inject(fetchEntitlementStrategyAction: com.android.mcafee.activation.auth0subscription.action.FetchEntitlementStrategyAction)
    fun inject(moveFakeToRealAction: com.android.mcafee.activation.auth0subscription.action.MoveFakeToRealAction)
    fun inject(subscriptionListAction: com.android.mcafee.activation.auth0subscription.action.SubscriptionListAction)
    fun inject(verifyActivationCodeAction: com.android.mcafee.activation.auth0subscription.action.VerifyActivationCodeAction)
    fun inject(getAuthStrategyAction: GetAuthStrategyAction)
    fun inject(actionCallCatalogApi:ActionCallCatalogApi)
    /**
     * The Completed and Completion chain tasks are separate types, so each needs its own inject
     * call, and injecting one never fills the other.
     */
    fun inject(postRegistrationCompletedChainTask: PostRegistrationCompletedChainTask)
    fun inject(postRegistrationCompletionChainTask: PostRegistrationCompletionChainTask)
    /**
     * SyncClaimsAction's injected members resolve against this graph, which includes
     * ClaimManagerModule.
     */
    fun inject(syncClaimsAction: SyncClaimsAction)

    /**
     * Dagger does not construct these card builders, so inject must run before any injected member
     * is read; reading an injected lateinit property earlier throws.
     */
    fun inject(dashboardActivationCardBuilderImpl: DashboardActivationCardBuilderImpl)
    fun inject(dashboardSubscriptionCardBuilderImpl: DashboardSubscriptionCardBuilderImpl)
    fun inject(dashboardTitleCardBuilderImpl: DashboardTitleCardBuilderImpl)

    /**
     * The parameter name has no effect; this overload is chosen for an ActionSyncDeviceLicense
     * argument and the next one for ActionSyncDevice.
     */
    fun inject(actionSyncDevice: ActionSyncDeviceLicense)
    fun inject(actionSyncDevice: ActionSyncDevice)

    /**
     * When both entitlement sync actions are injected from the same component instance, they
     * receive the same instance of any ActivationScope binding.
     */
    fun inject(syncEntitlementAction: SyncEntitlementAction)
    fun inject(syncEntitlementActionStatus: SyncEntitlementActionStatus)

    /**
     * The parameter name action is free; only the type ActionGetEulaDetails selects this overload.
     */
    fun inject(action: ActionGetEulaDetails)
    fun inject(eulaAcceptedAction: EulaAcceptedAction)
    fun inject(trackEulaAction: TrackEulaAction)
    fun inject(getEulaInfoAction: GetEulaInfoAction)

    fun inject(actionFeaturesMetadata: ActionFeaturesMetadata)

    /**
     * Each onboarding analytics action has its own overload and must be injected separately before
     * it publishes anything.
     */
    fun inject(sendMigrationCompleteAction: SendMigrationCompleteAction)
    fun inject(sendPurchaseCompleteAnalyticsAction: SendPurchaseCompleteAnalyticsAction)
    fun inject(actionSendRestoreCompleteAnalyticsAction: SendRestoreCompleteAnalyticsAction)
    fun inject(sendSignInSignUpAnalyticsAction: SendSignInSignUpAnalyticsAction)

    /**
     * Registration outcome handlers come in Success and Failure pairs of separate types, so
     * injecting the Failure object of a pair never fills its Success counterpart; each object
     * needs its own call.
     */
    fun inject(actionAuthStrategyFailure: ActionAuthStrategyFailure)
    fun inject(actionAuthStrategySuccess: ActionAuthStrategySuccess)
    fun inject(createSubscriptionFailure: CreateSubscriptionFailure)
    fun inject(createSubscriptionSuccess: CreateSubscriptionSuccess)
    fun inject(customClaimsFailure: CustomClaimsFailure)
    fun inject(customClaimsSuccess: CustomClaimsSuccess)
    fun inject(encCodeVerificationFailure: EncCodeVerificationFailure)
    fun inject(encCodeVerificationSuccess: EncCodeVerificationSuccess)
    /**
     * SubscriptionStrategySyncAction sits among the pairs but has no paired Failure or Success
     * type here.
     */
    fun inject(subscriptionStrategySyncAction: SubscriptionStrategySyncAction)
    fun inject(entitlementStrategyFailure: EntitlementStrategyFailure)
    fun inject(entitlementStrategySuccess: EntitlementStrategySuccess)
    fun inject(fakeToRealStrategyFailure: FakeToRealStrategyFailure)
    fun inject(fakeToRealStrategySuccess: FakeToRealStrategySuccess)
    fun inject(actCodeVerificationFailure: ActCodeVerificationFailure)
    fun inject(actCodeVerificationSuccess: ActCodeVerificationSuccess)

    /**
     * Scheduler actions are injected after they are created; injecting from a new component
     * instance gives new scoped objects, not the ones held by an earlier instance.
     */
    fun inject(actionOnScheduledTaskTriggered: ActionOnScheduledTaskTriggered)
    fun inject(actionResetScheduledTask: ActionResetScheduledTask)

    /**
     * Each subscription sync action type has its own overload, and the argument's static type
     * decides which one runs.
     */
    fun inject(syncSubscriptionAction: SyncSubscriptionAction)
    fun inject(syncSubscriptionActionWithLiveData: SyncSubscriptionActionWithLiveData)

    /**
     * SyncUDCAction's injected members resolve against this graph, which includes UDCSyncModule.
     */
    fun inject(actionUDCAction: SyncUDCAction)
}
