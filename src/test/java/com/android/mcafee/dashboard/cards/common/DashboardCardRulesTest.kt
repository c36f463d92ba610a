package com.android.mcafee.dashboard.cards.common

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.android.mcafee.catalog.CatalogPlanDeltaBuilder
import com.android.mcafee.dagger.FrameworkComponent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.dashboard.DashboardCardPolicy
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.impl.FeatureCardBuilderSegregator
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.HeroCardType
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.storage.impl.DashboardCardStateStorageImpl
import com.android.mcafee.entitlement.EntitledFeatures
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureDetails
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.Flow
import com.android.mcafee.features.featuremanager.BaseFeatureManagerImpl
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.usermanagement.dagger.UserManagementComponent
import com.android.mcafee.usermanagement.dagger.UserManagementProvider
import com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dagger.WifiUiComponent
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardBuilderImpl
import org.junit.Assert.assertNull
import com.zenrivio.android.storage.EncryptedPreferencesSettings
import com.zenrivio.android.storage.StorageEncryptor
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J6: the protect-more-devices card shows while the product settings ask for it and leads to the plans.
 * B5: a tap on a card of a locked feature leads to the plans; once the plan holds the feature, to the feature.
 * B3: the notification permission hero card of a paid user while notifications are off; once dismissed, the
 * canceled-alert card (CanceledAlertHeroCardListener) stands in its place; with notifications on, neither.
 * The same for Safe Wi-Fi's location permission hero card while location permission is off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DashboardCardRulesTest.App::class)
class DashboardCardRulesTest {
    class App : Application(), FrameworkComponentProvider, UserManagementProvider, WiFiUiComponentProvider {
        override fun getWifiUIComponent() = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(WifiUiComponent::class.java)) { _, _, args ->
            (args?.get(0) as? WIFIDashboardCardBuilderImpl)?.mPermissionUtils = PermissionUtils(this)
            null
        } as WifiUiComponent

        override fun provideFrameworkComponent() = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(FrameworkComponent::class.java)) { _, _, _ -> null } as FrameworkComponent

        override fun getUserManagementComponent() = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(UserManagementComponent::class.java)) { _, _, args ->
            (args?.get(0) as? DashboardProtectMoreDeviceCardBuilderImpl)?.apply {
                mLedgerManager = LedgerManager(this@App); mAppStateManager = AppStateManager(this@App)
                productSettings = ProductSettings(this@App); mSplitConfigManager = SplitConfigManager(this@App)
                mConfigManager = ConfigManager(this@App, EncryptedPreferencesSettings(this@App, "config.test", identity))
            }
            null
        } as UserManagementComponent
    }

    companion object {
        val identity = Proxy.newProxyInstance(DashboardCardRulesTest::class.java.classLoader,
            arrayOf(StorageEncryptor::class.java)) { _, _, args -> args?.get(0) } as StorageEncryptor
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val appState = AppStateManager(app)
    private val ledger = LedgerManager(app)
    private val subscription = Subscription(appState)

    /** Safe Wi-Fi for paid users only. */
    private inner class PlanFeatures : BaseFeatureManagerImpl(appState, ledger,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserInfoProvider::class.java)) { _, _, _ -> null } as UserInfoProvider,
        ProductSettings(app), subscription, CatalogPlanDeltaBuilder()) {
        init {
            setFeatureMap(getFeatureMap(listOf(FeatureDetails(Feature.SAFE_WIFI, "safe_wifi", "").apply {
                status = "enabled"; supported_sub_status = listOf("PaidActive") })))
        }
        override fun getLogTag() = "test"
        override fun refreshFeatureManager(key: String) = Unit
        override fun requiresActivation(feature: Feature) = false
        override fun updateFeaturesDefinition(fdJson: String) = true
        override fun saveFeatureDefinition(fdJson: String) = Unit
    }

    private val features = FeatureManager(mapOf(Flow.ANONYMOUS to PlanFeatures()), ledger)
    private val dashboardContext = DashboardContext(app, app.resources, features, subscription, ProductSettings(app),
        DashboardCardStateStorageImpl(app), appState, AppLocalStateManager(), DashboardCardPolicy { it.run() },
        EntitledFeatures(features), ledger, ConfigManager(app, EncryptedPreferencesSettings(app, "config.test", identity)),
        SplitConfigManager(app))

    private fun heroCards(builder: DashboardFeatureCardBuilder) =
        builder.getLatestChangedFeatureCard()!!.heroCardsWithContext!!.mapNotNull { it.heroCard?.cardType }

    private fun subscribe(status: String) =
        subscription.setSubscriptionData(SubscriptionData(status, System.currentTimeMillis() + 86_400_000L * 10, true, false, "", "", "", ""))

    /** Records where the app navigates. */
    private class Navigation(context: Context) : NavController(context) {
        val uris = mutableListOf<Uri>()
        override fun navigate(deepLink: Uri) { uris.add(deepLink) }
        override fun navigate(deepLink: Uri, navOptions: NavOptions?) { uris.add(deepLink) }
    }

    @Test
    fun lockedFeatureCardLeadsToThePlans() {
        ledger.addState("user_authenticated")
        appState.setShowNewPurchaseSoftPaywallScreenStatus("off")
        val builder = UnrestrictedBatteryAccessDashboardCardBuilderImpl(dashboardContext)
        val settings = Uri.parse("app://battery")
        val navigation = Navigation(Robolectric.buildActivity(Activity::class.java).get())
        subscribe("Free")
        builder.handleActionCTA(builder.getEmptyChangedFeatureCard().featureCardsWithContext!![0].cardContext, settings, navigation, true, "test")
        subscribe("PaidActive")
        builder.handleActionCTA(builder.getEmptyChangedFeatureCard().featureCardsWithContext!![0].cardContext, settings, navigation, true, "test")
        assertEquals(listOf(NavigationUri.URI_LAUNCH_PURCHASE.getUri("unlock_all_features"), settings), navigation.uris)
    }

    @Test
    fun protectMoreDevicesCardFollowsTheSettingAndLeadsToThePlans() {
        ledger.addState("user_authenticated")
        appState.setShowNewPurchaseSoftPaywallScreenStatus("off")
        assertNull(DashboardProtectMoreDeviceCardBuilderImpl(dashboardContext).apply { initialize() }.getProtectMoreDeviceCard())

        ProductSettings(app).updateProductSettings("{\"${ProductConfig.SHOW_PROTECT_MORE_DEVICES_BANNER.configName}\": true}", true)
        val card = DashboardProtectMoreDeviceCardBuilderImpl(dashboardContext).apply { initialize() }.getProtectMoreDeviceCard()!!
        val navigation = Navigation(Robolectric.buildActivity(Activity::class.java).get())
        card.cardAction.actionHandler.onHandleAction(navigation.context as Activity, navigation, null)
        assertEquals(listOf(NavigationUri.URI_LAUNCH_PURCHASE.getUri("protect_more_device")), navigation.uris)
    }

    @Test
    fun dismissedAlertGivesWayToTheCanceledCardUntilNotificationsAreOn() {
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putString("show_android_hero_tiles_status", "on").commit()
        subscribe("PaidActive")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        val builder = NotificationDashboardCardBuilderImpl(dashboardContext).apply { mPermissionUtils = PermissionUtils(app) }
        assertEquals(listOf(HeroCardType.PERMISSION_HERO_CARD), heroCards(builder))

        builder.onCardClicked(Robolectric.buildActivity(Activity::class.java).get(), NavController(app),
            CardActionData(Bundle().apply { putBoolean("hero_card_cancelled", true) }))
        assertEquals(listOf(HeroCardType.ALERT_CARD_CANCELED), heroCards(builder))

        notifications.setNotificationsEnabled(true)
        assertEquals(emptyList<HeroCardType>(), heroCards(builder))
    }

    @Test
    fun builtHeroCardsReachTheDashboardsHeroSection() {
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putString("show_android_hero_tiles_status", "on").commit()
        subscribe("PaidActive")
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val builder = NotificationDashboardCardBuilderImpl(dashboardContext).apply { mPermissionUtils = PermissionUtils(app); initialize() }
        val heroSection = FeatureCardBuilderSegregator(listOf(builder)).segregate().getHeroCardList(SectionTitle(""))
        assertEquals(listOf(HeroCardType.PERMISSION_HERO_CARD), heroSection.heroCardList.map { it.cardType })
    }

    @Test
    fun dismissedWifiLocationAlertGivesWayToTheCanceledCard() {
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putString("show_android_hero_tiles_status", "on").commit()
        subscribe("PaidActive")
        val builder = WIFIDashboardCardBuilderImpl(dashboardContext)
        assertEquals(listOf(HeroCardType.PERMISSION_HERO_CARD), heroCards(builder))

        builder.locationPermissionActionHandler.onHandleAction(Robolectric.buildActivity(Activity::class.java).get(),
            NavController(app), CardActionData(Bundle().apply { putBoolean("hero_card_cancelled", true) }))
        assertEquals(listOf(HeroCardType.ALERT_CARD_CANCELED), heroCards(builder))
    }
}
