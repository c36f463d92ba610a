/*
 * Builds the application's Dagger graph and hands each feature module its subcomponent. onCreate
 * creates the root AppComponents before calling the base onCreate. initializeBasicComponents then
 * injects this application and copies every subcomponent from that root into a lateinit field,
 * which the provider getters return unchanged. Once started, the application observes the process
 * lifecycle: on each start or stop it publishes app-state events and, after the background
 * initializer reports completion, records whether the app is in the background. Reading any getter
 * before initializeBasicComponents has run throws, because the backing fields are lateinit.
 */
package com.android.mcafee.app

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.mcafee.activation.dagger.ActivationComponent
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.app.bus.events.ClearAllNotificationsEvent
import com.android.mcafee.common.event.EventOnAppBackgrounded
import com.android.mcafee.common.event.EventOnAppForegrounded
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dagger.AppBusinessComponent
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.dagger.AppComponents
import com.android.mcafee.dagger.DaggerAppComponents
import com.android.mcafee.dagger.FrameworkComponent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.debug.monitor.dagger.DebugComponent
import com.android.mcafee.debug.monitor.dagger.DebugComponentProvider
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ngm.dagger.NGMMessagingComponent
import com.android.mcafee.ngm.dagger.NGMMessagingComponentProvider
import com.android.mcafee.upgrade.dagger.UpgradeComponent
import com.android.mcafee.upgrade.dagger.UpgradeComponentProvider
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.fullstory.FS
import com.zenrivio.android.analytics.dagger.AnalyticsComponent
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.debug.McLog
import com.zenrivio.csp.dagger.CSPComponent
import com.zenrivio.csp.dagger.CSPComponentProvider
import com.zenrivio.dagger.BillingComponent
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.ga.dagger.GAComponent
import com.zenrivio.ga.dagger.GAComponentProvider
import com.zenrivio.homeprotection.dagger.ShpComponent
import com.zenrivio.homeprotection.dagger.ShpComponentProvider
import com.zenrivio.notification.dagger.NotificationComponent
import com.zenrivio.notification.dagger.NotificationComponentProvider
import com.zenrivio.oauth.dagger.OauthComponent
import com.zenrivio.oauth.dagger.OauthComponentProvider
import com.zenrivio.pps.push_notification.dagger.PushNotificationComponent
import com.zenrivio.pps.push_notification.dagger.PushNotificationComponentProvider
import com.zenrivio.pps.settings.dagger.SettingsComponent
import com.zenrivio.pps.settings.dagger.SettingsComponentProvider
import com.zenrivio.rootdetector.dagger.RootDetectorComponent
import com.zenrivio.rootdetector.dagger.RootDetectorComponentProvider
import com.zenrivio.safe_family.dagger.SafeFamilyComponent
import com.zenrivio.safe_family.dagger.SafeFamilyComponentProvider
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponent
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponentProvider
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dagger.WifiUiComponent
import com.zenrivio.scheduler.dagger.SchedulerComponent
import com.zenrivio.scheduler.dagger.SchedulerComponentProvider
import com.zenrivio.vsm.dagger.VSMComponent
import com.zenrivio.vsm.dagger.VSMComponentProvider
import com.zenrivio.vsm.ui.dagger.VSMUIComponent
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.wifi.dagger.WifiComponent
import com.zenrivio.wifi.dagger.WifiComponentProvider

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements one provider interface per feature module, so this single application object can
 * serve as any of those providers. Each provider is answered from a field filled in
 * initializeComponents.
 */
open class BaseApplicationWithDagger : BaseApplication(), LifecycleObserver, HasAndroidInjector,
    FrameworkComponentProvider, ActivationComponentProvider, OauthComponentProvider,
    NGMMessagingComponentProvider, UserManagementProvider, CSPComponentProvider,
    SettingsComponentProvider, WifiComponentProvider, NotificationComponentProvider,
    AnalyticsComponentProvider, DebugComponentProvider, VSMComponentProvider, BillingComponentProvider,
    VSMUIComponentProvider, SchedulerComponentProvider, GAComponentProvider,
    WiFiUiComponentProvider, UpgradeComponentProvider, RootDetectorComponentProvider,
    SafeFamilyComponentProvider, SafeFamilyUIComponentProvider, ShpComponentProvider,
    PushNotificationComponentProvider, AppBusinessScopeComponentProvider {

    /**
     * Filled by daggerAppComponents.inject(this) in initializeComponents, not at construction;
     * androidInjector() returns it, so any injection requested before that point fails with an
     * uninitialized-property error.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private lateinit var frameworkComponent: FrameworkComponent
    /**
     * Root of the graph, assigned in onCreate before super.onCreate(). Every other component field
     * below is obtained from it, so it must be set before initializeComponents runs.
     */
    private lateinit var daggerAppComponents: AppComponents

    private lateinit var activationComponent: ActivationComponent
    private lateinit var oauthComponent: OauthComponent
    private lateinit var ngmMessagingComponent: NGMMessagingComponent
    private lateinit var userManagementComponent: UserManagementComponent
    private lateinit var cspComponent: CSPComponent
    private lateinit var wifiComponent: WifiComponent
    private lateinit var settingsComponent: SettingsComponent
    private lateinit var notificationComponent: NotificationComponent
    private lateinit var analyticsComponent: AnalyticsComponent
    private lateinit var debugComponent: DebugComponent
    private lateinit var vsmComponent: VSMComponent
    /**
     * These two are overriding properties rather than values exposed through getters, so the
     * provider interfaces read them directly. Like the private fields, they stay unset until
     * initializeComponents assigns them.
     */
    override lateinit var safeFamilyComponent: SafeFamilyComponent
    override lateinit var safeFamilyUIComponent: SafeFamilyUIComponent
    private lateinit var billingComponent: BillingComponent
    private lateinit var vsmUIComponent: VSMUIComponent
    private lateinit var schedulerComponent: SchedulerComponent
    private lateinit var gaComponent: GAComponent
    private lateinit var wifiUiComponent: WifiUiComponent
    private lateinit var upgradeComponent: UpgradeComponent
    private lateinit var rootDetectorComponent: RootDetectorComponent
    private lateinit var appBusinessComponent: AppBusinessComponent
    private lateinit var pushNotificationComponent: PushNotificationComponent
    private lateinit var shpComponent: ShpComponent

    /**
     * inject(this) comes first, so androidInjector is set before any subcomponent is fetched. A
     * second call asks the root again for every subcomponent and reassigns each field with
     * whatever it returns.
     */
    private fun initializeComponents() {
        daggerAppComponents.inject(this)
        frameworkComponent = daggerAppComponents.frameworkComponent()
        // The activation provider is served from the root's eulaActionComponent() accessor; the
        // root has no accessor here named activationComponent.
        activationComponent = daggerAppComponents.eulaActionComponent()
        oauthComponent = daggerAppComponents.oauthComponent()
        ngmMessagingComponent = daggerAppComponents.ngmMessagingComponent()
        userManagementComponent = daggerAppComponents.userManagementComponent()
        cspComponent = daggerAppComponents.cspComponent()
        wifiComponent = daggerAppComponents.wifiComponent()
        settingsComponent = daggerAppComponents.settingsComponent()
        notificationComponent = daggerAppComponents.notificationComponent()
        analyticsComponent = daggerAppComponents.analyticsComponent()
        debugComponent = daggerAppComponents.debugComponent()
        vsmComponent = daggerAppComponents.vsmComponent()
        safeFamilyComponent = daggerAppComponents.safeFamilyComponent()
        safeFamilyUIComponent = daggerAppComponents.safeFamilyUIComponent()
        billingComponent = daggerAppComponents.billingComponent()
        vsmUIComponent = daggerAppComponents.vsmUIComponent()
        schedulerComponent = daggerAppComponents.schedulerComponent()
        gaComponent = daggerAppComponents.gaComponent()
        wifiUiComponent = daggerAppComponents.wifiUiComponent()
        upgradeComponent = daggerAppComponents.upgradeComponent()
        rootDetectorComponent = daggerAppComponents.rootDetectorComponent()
        appBusinessComponent = daggerAppComponents.appBusinessComponent()
        pushNotificationComponent = daggerAppComponents.pushNotificationComponent()
        shpComponent = daggerAppComponents.shpComponent()
    }

    /**
     * This is the HasAndroidInjector entry point, which dagger.android looks up on the application
     * to inject activities, fragments and services. It only works after initializeComponents has
     * injected the field.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * FS.init is handed both this application and the incoming base context before
     * super.attachBaseContext. It therefore runs while the application has no base context
     * attached yet, and the nullable base is passed through as is.
     */
    override fun attachBaseContext(base: Context?) {
        FS.init(this, base)
        super.attachBaseContext(base)
    }

    /**
     * Like every getter below, this returns the cached field as is; none of them builds a
     * component on demand. A call made before initializeBasicComponents throws
     * UninitializedPropertyAccessException.
     */
    override fun getActivationComponent(): ActivationComponent = activationComponent

    override fun getAnalyticsComponent(): AnalyticsComponent = analyticsComponent

    override fun getAppBusinessComponent(): AppBusinessComponent = appBusinessComponent

    /**
     * Being open, a subclass may override it. Unlike the other getters, this one is valid as soon
     * as onCreate has assigned the root, without waiting for initializeComponents.
     */
    open fun getAppComponents(): AppComponents = daggerAppComponents

    override fun getBillingComponent(): BillingComponent = billingComponent

    override fun getCSPComponent(): CSPComponent = cspComponent

    override fun getDebugComponent(): DebugComponent = debugComponent

    override fun getGAComponent(): GAComponent = gaComponent

    override fun getNGMMessagingComponent(): NGMMessagingComponent = ngmMessagingComponent

    override fun getNotificationComponent(): NotificationComponent = notificationComponent

    override fun getOauthComponent(): OauthComponent = oauthComponent

    override fun getPushNotificationComponent(): PushNotificationComponent = pushNotificationComponent

    override fun getRootDetectorComponent(): RootDetectorComponent = rootDetectorComponent

    override fun getSchedulerComponent(): SchedulerComponent = schedulerComponent

    override fun getShpComponent(): ShpComponent = shpComponent

    override fun getUpgradeComponent(): UpgradeComponent = upgradeComponent

    override fun getUserManagementComponent(): UserManagementComponent = userManagementComponent

    override fun getVSMComponent(): VSMComponent = vsmComponent

    override fun getVSMUIComponent(): VSMUIComponent = vsmUIComponent

    override fun getWifiUIComponent(): WifiUiComponent = wifiUiComponent

    /**
     * The base setup runs first and this class's components afterwards, so anything the base
     * initializes inside its own initializeBasicComponents cannot yet rely on the subcomponent
     * fields.
     */
    override fun initializeBasicComponents() {
        super.initializeBasicComponents()
        initializeComponents()
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP once the last activity has stopped, after a short delay
     * so that configuration changes do not count. That makes this an app-wide background signal
     * rather than a per-screen one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        McLog.d("BaseApplication", "onAppBackgrounded")
        // The background flag is written from the initializer's completion callback instead of
        // directly, so the app state manager is only touched once background initialization
        // reports completion. Whether the listener fires right away when initialization has
        // already finished is decided by register.
        mBackgroundInitializer.register(object : BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() {
                mBackgroundInitializer.mAppStateManager.setAppBackground(true)
            }
        })
        // Published straight away, without waiting for the initializer callback, so subscribers
        // may see this event before the background flag is set to true.
        EventOnAppBackgrounded().publish()
    }

    /**
     * Counterpart of onAppBackgrounded, sent by ProcessLifecycleOwner when the first activity
     * starts, either at launch or after the app was in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        McLog.d("BaseApplication", "onAppForegrounded")
        mBackgroundInitializer.register(object : BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() {
                mBackgroundInitializer.mAppStateManager.setAppBackground(false)
            }
        })
        // Notifications are cleared first and the foreground event goes out second. Both are
        // published without waiting for the initializer callback that sets the flag to false.
        ClearAllNotificationsEvent().publish()
        EventOnAppForegrounded().publish()
    }

    /**
     * The order matters here. The root graph is built before super.onCreate() so that
     * initializeBasicComponents, if the base calls it from there, finds daggerAppComponents
     * assigned. The lifecycle observer is added only after the base has finished.
     */
    override fun onCreate() {
        // The builder binds this application instance into the root graph, and build() returns the
        // AppComponents that every getter ultimately draws from.
        daggerAppComponents = DaggerAppComponents.builder().application(this).build()
        super.onCreate()
        Utils.storeAppsFlyerId(this)
        // The process lifecycle observer must be registered on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            // Dispatchers.Main posts this block to the main looper, so the observer is added only
            // after onCreate returns. ON_START and ON_STOP reach the two handlers above only from
            // then on.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@BaseApplicationWithDagger)
        }
    }

    /**
     * Named provide rather than get because the framework, settings and Wi-Fi provider interfaces
     * require it, but it returns the cached field just like the getters.
     */
    override fun provideFrameworkComponent(): FrameworkComponent = frameworkComponent

    override fun provideSettingsComponent(): SettingsComponent = settingsComponent

    override fun provideWifiComponent(): WifiComponent = wifiComponent
}
