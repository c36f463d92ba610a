/*
 * Defines the application-wide Dagger graph. The annotation lists the modules whose bindings make
 * up the graph, the factory methods open child graphs that reuse those bindings, and the inject
 * methods set the @Inject members of objects built outside Dagger. The graph is made with its
 * nested Builder, which must be given the Application before build(). Singleton-scoped bindings
 * are created once per built instance, so every child graph and injection served by that instance
 * shares them. Dagger checks at compile time that every injected member and child graph can be
 * satisfied from these sources.
 */
package com.android.mcafee.dagger

import android.app.Application

import com.android.fw.dagger.SecurityModule
import com.android.fw.storage.dagger.StorageModule
import com.android.mcafee.action.ActionDownloadDynamicBranding
import com.android.mcafee.action.ActionDynamicBrandingSuccess
import com.android.mcafee.action.ActionLogoutAppStates
import com.android.mcafee.action.ActionLogoutOnDeviceSync
import com.android.mcafee.action.ActionResumeDebugMonitoring
import com.android.mcafee.action.ActionRetryClientCredentialToken
import com.android.mcafee.action.appsflyer.ActionAFEulaAccepted
import com.android.mcafee.action.appsflyer.ActionAFRegistrationSuccess
import com.android.mcafee.activation.catalog.dagger.CatalogManagerModule
import com.android.mcafee.activation.dagger.ActivationComponent
import com.android.mcafee.activation.dagger.ActivationFragmentModule
import com.android.mcafee.activation.dagger.ActivationViewModelModule
import com.android.mcafee.activation.storage.dagger.ModuleStateManagerModule
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.app.PostRegistrationSetupAction
import com.android.mcafee.app.UserAttributeTokenSuccessAction
import com.android.mcafee.app.bus.actions.LogoutAction
import com.android.mcafee.chains.actions.ActionGAFetchResponse
import com.android.mcafee.chains.actions.ActionMigrationFailed
import com.android.mcafee.chains.actions.ActionMigrationNotRequired
import com.android.mcafee.chains.actions.ActionMigrationSuccess
import com.android.mcafee.chains.actions.InitializeFailed
import com.android.mcafee.chains.actions.InitializeSuccess
import com.android.mcafee.chains.actions.ReadFailed
import com.android.mcafee.chains.actions.ReadSuccess
import com.android.mcafee.chains.actions.SplitInitFailed
import com.android.mcafee.chains.actions.SplitInitSuccess
import com.android.mcafee.chains.onboarding.impl.BackgroundUpgradeFlowChain
import com.android.mcafee.chains.onboarding.impl.EulaCheckGuardChain
import com.android.mcafee.chains.onboarding.impl.InternetConnectivityCheckChain
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.chains.onboarding.impl.MigrateFlowGuardChain
import com.android.mcafee.debug.monitor.dagger.DebugComponent
import com.android.mcafee.devicesync.dagger.DeviceSyncModule
import com.android.mcafee.entitlement.dagger.EntitlementModule
import com.android.mcafee.feature.actions.ActionCheckDeviceRootedCompleted
import com.android.mcafee.features.dagger.FeaturesModule
import com.android.mcafee.feedback.dagger.GetFeedbackManager
import com.android.mcafee.ledger.dagger.LedgerManagerModule
import com.android.mcafee.navigation.LaunchActivationScreenAction
import com.android.mcafee.network.fw.dagger.NetworkManagerModule
import com.android.mcafee.network.fw.dagger.NetworkModule
import com.android.mcafee.ngm.dagger.NGMMessagingComponent
import com.android.mcafee.notification.dagger.AppNotificationModule
import com.android.mcafee.notificationRoomStorage.dagger.NotificationManagerModule
import com.android.mcafee.orchestration.actions.ActionOnBoardingOrchestrationRequested
import com.android.mcafee.orchestration.actions.ActionOnBoardingOrchestrationTriggered
import com.android.mcafee.orchestration.actions.ActionSetupOnMigrationFlowAV
import com.android.mcafee.orchestration.onboarding.BackgroundMMSToM1AUpgradeOrchestrator
import com.android.mcafee.plugincsp.dagger.GetCSPTokensModule
import com.android.mcafee.productsettings.dagger.ProductSettingsModule
import com.android.mcafee.providers.dagger.ConfigManagerModule
import com.android.mcafee.purchase.dagger.PurchaseModule
import com.android.mcafee.service.dagger.McServiceInvokeHandlerModule
import com.android.mcafee.service.dagger.RealTimeFeatureRequestHandlerModule
import com.android.mcafee.service.dagger.RealTimeFeatureResolverModule
import com.android.mcafee.service.dagger.ScheduleAlarmImplProviderModule
import com.android.mcafee.storage.dagger.StorageManagerModule
import com.android.mcafee.subscription.dagger.SubscriptionModule
import com.android.mcafee.time.dagger.TimeModule
import com.android.mcafee.ui.dashboard.action.AddOpenWifiCardAction
import com.android.mcafee.ui.dashboard.action.BreachPrimaryEmailVerifiedAction
import com.android.mcafee.ui.dashboard.action.BreachesCardAction
import com.android.mcafee.ui.dashboard.action.DwsScanNotDoneAction
import com.android.mcafee.ui.dashboard.action.LocationPermissionCardAction
import com.android.mcafee.ui.dashboard.action.OnPhoneNumberAddedAction
import com.android.mcafee.ui.dashboard.action.RemoveOpenWifiCardAction
import com.android.mcafee.ui.dashboard.dagger.DashboardModule
import com.android.mcafee.ui.dashboard.ruleengine.InitializeRuleEnginePropertiesAction
import com.android.mcafee.ui.dashboard.ruleengine.actions.AddSecureWifiCardAction
import com.android.mcafee.ui.dashboard.ruleengine.actions.AddUnsafeWifiCardAction
import com.android.mcafee.ui.dashboard.ruleengine.actions.RemoveSecureWifiCardAction
import com.android.mcafee.ui.dashboard.ruleengine.actions.RemoveUnsafeWifiCardAction
import com.android.mcafee.ui.framework.action.ActionRefreshToken
import com.android.mcafee.ui.framework.dagger.ViewModelModule
import com.android.mcafee.ui.onboarding.navigation.action.OnBoardingMoveToNextScreenAction
import com.android.mcafee.upgrade.action.ActionAppUpgraded
import com.android.mcafee.upgrade.dagger.UpgradeComponent
import com.android.mcafee.upgrade.dagger.UpgradeModule
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementFragmentModule
import com.android.mcafee.usermanagement.dagger.UserManagementViewModule
import com.android.mcafee.usermanagement.networkservice.dagger.UserManagementModule
import com.zenrivio.android.analytics.dagger.AnalyticsComponent
import com.zenrivio.billingui.dagger.BillingUIFragmentModule
import com.zenrivio.billingui.dagger.BillingUIViewModelModule
import com.zenrivio.csp.dagger.CSPComponent
import com.zenrivio.dagger.BillingComponent
import com.zenrivio.einstein.payment.dagger.EinsteinPaymentModule
import com.zenrivio.ga.dagger.GAComponent
import com.zenrivio.ga.dagger.GAManagerModule
import com.zenrivio.homeprotection.dagger.ShpComponent
import com.zenrivio.homeprotection.dagger.ShpModule
import com.zenrivio.ispsdk.dagger.ISPSDKModule
import com.zenrivio.notification.dagger.NotificationComponent
import com.zenrivio.notification.dagger.NotificationFragmentModule
import com.zenrivio.oauth.cloudservice.auth0customclaims.dagger.Auth0CustomClaimsModule
import com.zenrivio.oauth.cloudservice.eulatoken.dagger.EulaTokenServiceImplModule
import com.zenrivio.oauth.cloudservice.eulatoken.dagger.EulaTokenServiceModule
import com.zenrivio.oauth.dagger.AccessTokenProviderModule
import com.zenrivio.oauth.dagger.OauthComponent
import com.zenrivio.oauth.providers.dagger.OauthConfigProviderModule
import com.zenrivio.onboarding.scan.dagger.OnboardUIFragmentModule
import com.zenrivio.onboarding.scan.dagger.OnboardViewModelModule
import com.zenrivio.pps.push_notification.dagger.PushNotificationComponent
import com.zenrivio.pps.settings.dagger.SettingsComponent
import com.zenrivio.rootdetector.dagger.RootDetectorComponent
import com.zenrivio.rootdetector.dagger.RootDetectorProviderModule
import com.zenrivio.safe_family.dagger.SafeFamilyComponent
import com.zenrivio.safe_family_ui.dagger.SafeFamilyServicesModule
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponent
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIFragmentModule
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIViewModelModule
import com.zenrivio.safewifi.ui.dagger.WifiRoomModule
import com.zenrivio.safewifi.ui.dagger.WifiUIFragmentModule
import com.zenrivio.safewifi.ui.dagger.WifiUiComponent
import com.zenrivio.safewifi.ui.dagger.WifiViewModelModule
import com.zenrivio.scheduler.dagger.ScheduleManagerModule
import com.zenrivio.scheduler.dagger.SchedulerComponent
import com.zenrivio.vsm.dagger.VSMComponent
import com.zenrivio.vsm.dagger.VSMManagerModule
import com.zenrivio.vsm.ui.dagger.VSMUIComponent
import com.zenrivio.vsm.ui.dagger.VSMUIManagerModule
import com.zenrivio.vsm.ui.dagger.VSMUiFragmentModule
import com.zenrivio.vsm.ui.dagger.VSMViewModelModule
import com.zenrivio.wifi.dagger.WifiComponent
import com.zenrivio.wifi.dagger.WifiSafelistModule
import com.zenrivio.wifi.dagger.WifiStateDispatcherModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Component(modules = [
    NetworkModule::class,
    StorageModule::class,
    FeaturesModule::class,
    EntitlementModule::class,
    SubscriptionModule::class,
    DeviceSyncModule::class,
    ProductSettingsModule::class,
    GetCSPTokensModule::class,
    GetFeedbackManager::class,
    SecurityModule::class,
    ActivityModule::class,
    ViewModelModule::class,
    ActivityModule::class,
    FragmentModule::class,
    ConfigManagerModule::class,
    LedgerManagerModule::class,
    NotificationManagerModule::class,
    ActivationFragmentModule::class,
    ActivationViewModelModule::class,
    AccessTokenProviderModule::class,
    EulaTokenServiceModule::class,
    EulaTokenServiceImplModule::class,
    ViewModelModule::class,
    ShpModule::class,
    OauthConfigProviderModule::class,
    AndroidSupportInjectionModule::class,
    AppNotificationModule::class,
    WifiRoomModule::class,
    WifiStateDispatcherModule::class,
    DashboardModule::class,
    McServiceInvokeHandlerModule::class,
    UserManagementFragmentModule::class,
    NotificationFragmentModule::class,
    UserManagementViewModule::class,
    UserManagementModule::class,
    VSMManagerModule::class,
    LoggerModule::class,
    BackgroundInitModule::class,
    OrchestrationModule::class,
    VSMViewModelModule::class,
    VSMUiFragmentModule::class,
    VSMUIManagerModule::class,
    ScheduleManagerModule::class,
    BillingUIViewModelModule::class,
    BillingUIFragmentModule::class,
    PurchaseModule::class,
    ISPSDKModule::class,
    GAManagerModule::class,
    WifiUIFragmentModule::class,
    WifiViewModelModule::class,
    ModuleStateManagerModule::class,
    OnboardUIFragmentModule::class,
    OnboardViewModelModule::class,
    SafeFamilyServicesModule::class,
    SafeFamilyUIFragmentModule::class,
    SafeFamilyUIViewModelModule::class,
    GAManagerModule::class,
    UpgradeModule::class,
    RootDetectorProviderModule::class,
    Auth0CustomClaimsModule::class,
    TimeModule::class,
    WifiSafelistModule::class,
    NetworkManagerModule::class,
    DashboardManagerModule::class,
    PPSChildForegroundServiceModule::class,
    RealTimeFeatureResolverModule::class,
    RealTimeFeatureRequestHandlerModule::class,
    ScheduleAlarmImplProviderModule::class,
    CatalogManagerModule::class,
    StorageManagerModule::class,
    EinsteinPaymentModule::class
])

@Singleton
interface AppComponents {

    // Each subcomponent factory method returns a new child graph that can request any binding of
    // this graph, including its singletons. State scoped to the child lives only as long as the
    // returned instance, so callers that need it shared must keep and reuse that instance.
    fun analyticsComponent(): AnalyticsComponent
    // AppBusinessComponent has no modules of its own. A target injected through it gets the same
    // bindings as through this graph, plus any classes scoped to AppBusinessScope.
    fun appBusinessComponent(): AppBusinessComponent
    fun billingComponent(): BillingComponent
    fun cspComponent(): CSPComponent
    fun debugComponent(): DebugComponent
    fun eulaActionComponent(): ActivationComponent
    fun frameworkComponent(): FrameworkComponent
    fun gaComponent(): GAComponent
    fun ngmMessagingComponent(): NGMMessagingComponent
    fun notificationComponent(): NotificationComponent
    fun oauthComponent(): OauthComponent
    fun pushNotificationComponent(): PushNotificationComponent
    fun rootDetectorComponent(): RootDetectorComponent
    fun safeFamilyComponent(): SafeFamilyComponent
    fun safeFamilyUIComponent(): SafeFamilyUIComponent
    fun schedulerComponent(): SchedulerComponent
    fun settingsComponent(): SettingsComponent
    fun shpComponent(): ShpComponent
    fun upgradeComponent(): UpgradeComponent
    fun userManagementComponent(): UserManagementComponent
    fun vsmComponent(): VSMComponent
    fun vsmUIComponent(): VSMUIComponent
    fun wifiComponent(): WifiComponent
    fun wifiUiComponent(): WifiUiComponent

    // Members-injection method. The generated code writes this graph's values into the argument's
    // @Inject fields and calls its @Inject methods, but only for the declared parameter type and
    // its supertypes. Members declared in a subclass stay unset when a subclass instance is
    // passed. The object is created by other code, and its injected members have no values until
    // this call returns.
    fun inject(event: ActionDownloadDynamicBranding)
    fun inject(event: ActionDynamicBrandingSuccess)
    fun inject(event: ActionLogoutAppStates)
    fun inject(event: ActionLogoutOnDeviceSync)
    fun inject(event: ActionResumeDebugMonitoring)
    fun inject(event: ActionRetryClientCredentialToken)
    fun inject(event: ActionAFEulaAccepted)
    fun inject(event: ActionAFRegistrationSuccess)
    // Injecting this object from the same instance gives it the same singletons that every other
    // injection from that instance receives.
    fun inject(appController: BaseApplicationWithDagger)
    fun inject(postRegistrationSetupAction: PostRegistrationSetupAction)
    fun inject(tokenSuccessAttributes: UserAttributeTokenSuccessAction)
    fun inject(logoutAction: LogoutAction)
    fun inject(actionCSPInitFailed: ActionGAFetchResponse)

    // Kotlin picks the overload at the call site by static type. A value typed only as a common
    // supertype matches no method here and fails to compile rather than being injected.
    fun inject(migrationFailed: ActionMigrationFailed)
    fun inject(actionMigrationNotRequired: ActionMigrationNotRequired)
    fun inject(migrationSuccess: ActionMigrationSuccess)

    // Several targets here, such as InitializeFailed, ReadSuccess, ActionRefreshToken and three of
    // the chain steps, also have inject methods in AppBusinessComponent. Dagger checks that this
    // graph alone can satisfy their members, so injecting them here or through the child resolves
    // the same bindings. Singletons are shared either way, and unscoped objects are created fresh
    // on each call.
    fun inject(event: InitializeFailed)
    fun inject(event: InitializeSuccess)

    fun inject(event: ReadFailed)
    fun inject(event: ReadSuccess)

    fun inject(event: SplitInitFailed)
    fun inject(event: SplitInitSuccess)

    // AppBusinessComponent declares no inject method for BackgroundUpgradeFlowChain or
    // MigrateFlowGuardChain, unlike the other three chain types listed here.
    fun inject(backgroundUpgradeFlowChain: BackgroundUpgradeFlowChain)
    fun inject(chainAction: EulaCheckGuardChain)
    fun inject(chainAction: InternetConnectivityCheckChain)
    fun inject(chainAction: LoadStaticConfigChain)
    fun inject(chainAction: MigrateFlowGuardChain)

    fun inject(event: ActionCheckDeviceRootedCompleted)

    fun inject(event: LaunchActivationScreenAction)

    fun inject(event: ActionOnBoardingOrchestrationRequested)
    fun inject(event: ActionOnBoardingOrchestrationTriggered)
    fun inject(event: ActionSetupOnMigrationFlowAV)

    fun inject(backgroundMMSOStMAUpgradeOrchestrator: BackgroundMMSToM1AUpgradeOrchestrator)

    // Each card action needs its own method because member injection works per declared class. A
    // new action type needs a matching method here or in a child component, or calling inject with
    // it will not compile.
    fun inject(actionAddOpenWifi: AddOpenWifiCardAction)
    fun inject(actionBreachPrimaryEmailVerified: BreachPrimaryEmailVerifiedAction)
    fun inject(actionBreachesCard: BreachesCardAction)
    fun inject(actionDwsScanNotDone: DwsScanNotDoneAction)
    fun inject(actionLocationPermissionCard: LocationPermissionCardAction)
    fun inject(actionOnPhoneNumberAdded: OnPhoneNumberAddedAction)
    fun inject(actionRemoveOpenWifi: RemoveOpenWifiCardAction)

    fun inject(actionInitializeRuleEngineProperties: InitializeRuleEnginePropertiesAction)
    fun inject(actionAddSecureWifi: AddSecureWifiCardAction)
    fun inject(actionAddUnsafeWifi: AddUnsafeWifiCardAction)
    fun inject(actionRemoveSecureWifi: RemoveSecureWifiCardAction)
    fun inject(actionRemoveUnsafeWifi: RemoveUnsafeWifiCardAction)
    fun inject(actionRefreshToken: ActionRefreshToken)

    fun inject(event: OnBoardingMoveToNextScreenAction)

    fun inject(actionAppUpgraded: ActionAppUpgraded)

    // Dagger generates the implementation of this builder. It has no module setters, so every
    // listed module must be one Dagger can create without help or one that needs no instance; none
    // of them can take constructor arguments.
    @Component.Builder
    interface Builder {
        // Binds the passed Application as a graph-wide instance, so any binding can depend on
        // Application. The generated builder rejects null with an exception, and calling this more
        // than once keeps the last value.
        @BindsInstance
        fun application(application: Application): Builder
        // Throws IllegalStateException when application() was not called first, because the graph
        // cannot exist without that instance. Each call builds a separate graph with its own
        // singletons.
        fun build(): AppComponents
    }
}
