/*
 * Builds the Wi-Fi feature's dashboard cards: scan recommended, location permission, unsafe and
 * open Wi-Fi alerts, two location-permission hero cards, and either the protection menu card or
 * the update-protection card. buildChangedFeatureCard first copies the first-scan and auto-scan
 * flags from app state into fields, then calls each create method, which decides from those fields
 * and from permission, VPN and stored Wi-Fi state whether its card exists. Changes arrive by three
 * paths: onKeyStateChanged for the monitored app-state keys, onDataChanged from the two state
 * managers registered in initialize, and the ON_RESUME event. Each path may move a card's action
 * state and then call refresh or handleCardChangedEvent. cleanUp unregisters the listeners only
 * when initialization had succeeded.
 */
package com.zenrivio.safewifi.ui.dashboard.cards

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.model.BuilderEventId
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionDetailWithCaption
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.CardEventId
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.CardReport
import com.android.mcafee.dashboard.model.CardUICTAIndicator
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardType
import com.android.mcafee.dashboard.model.ProtectionCardType
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.dashboard.model.setHomeScreenLoadAnalytics
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.android.mcafee.dashboard.model.helper.CardActionHandlerForFeatureCard
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.dashboard.utils.DashboardCreateCardListener
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.OnDataChangeListener
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WIFIDashboardAnalytics
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.OPEN_WIFI_ALERT
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.UNSAFE_WIFI_ALERT
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION_CANCELED_ALERT_HERO_CARD
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_PROTECTION_MENU_CARD
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_SCAN_RECOMMENDED
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext.WIFI_UPDATE_PROTECTION_MENU_CARD
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl
import com.zenrivio.safewifi.ui.utils.WifiUtils
import javax.inject.Inject

/**
 * Each instance is tied to one DashboardContext and is made through CREATOR. It registers itself
 * as the data-change listener on both the local app state manager and the Wi-Fi state manager.
 */
class WIFIDashboardCardBuilderImpl(dashboardContext: DashboardContext) :
    DashboardFeatureCardBuilder(dashboardContext),
    OnDataChangeListener {

    /**
     * Copied from appStateManager at the start of every buildChangedFeatureCard and updated in
     * onKeyStateChanged. That method compares new values against these copies to skip refreshes
     * when nothing changed.
     */
    private var firstTimeWifiScanDone = false
    private var autoWifiScanStatus = false
    /**
     * Written by updateRiskyWifiState and updateUnsafeWifiState while onDataChanged runs.
     */
    private var riskyWifiState = false
    private var unsafeWifiState = false
    /**
     * Set to true when a hero card click carries hero_card_cancelled. This swaps the regular
     * location hero card for the canceled variant. No code in this class sets it back to false, so
     * the swap lasts for the life of this builder instance.
     */
    var heroCardCancelled = false

    /**
     * Filled in by the injection call in init. CanceledAlertHeroCardListener reads it directly to
     * check location permission.
     */
    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    /**
     * Click handler for the update-protection card, which exists only while the feature is locked.
     * It routes to the Wi-Fi landing screen with the tag wifi_scan and reports the click as
     * handled.
     */
    private val updateProtectionActionHandler: CardActionHandler = object : CardActionHandlerExpanded {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            handleActionCTA(WIFI_UPDATE_PROTECTION_MENU_CARD.toCardContext(this), NavigationUri.WIFI_LANDING_SCREEN.getUri(), navController, false, "wifi_scan")
            return true
        }
    }

    val appStateManager = mDashboardContext.appStateManager
    private val appLocalStateManager = mDashboardContext.appLocalStateManager
    private val cardStateStorage = mDashboardContext.dashboardStateStorage
    /**
     * Assigned in init. getLastScanSsidText and the locked-scan branch of createProtectionMenuCard
     * build their own WifiStateManagerImpl instead of reading this field.
     */
    private var wifiStateManager: WifiStateManagerImpl

    /**
     * The property initializers above run before this block, so appLocalStateManager already has a
     * value when updateNotificationCardStatus reads it. Moving this block above them would read an
     * unset value.
     */
    init {
        (context.applicationContext as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        wifiStateManager = WifiStateManagerImpl(context)
        updateNotificationCardStatus()
    }

    companion object {
        val CREATOR: DashboardFeatureCardCreator = object : DashboardFeatureCardCreator {
            override fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder {
                return WIFIDashboardCardBuilderImpl(dashboardContext)
            }
        }

        /**
         * The app-state keys returned by getKeyListToMonitor; onKeyStateChanged has a branch for
         * each of these three.
         */
        private val keysToMonitor = listOf(
            AppStateManager.Config.IS_FIRST_TIME_WIFI_SCAN_DONE.key,
            AppStateManager.Config.WIFI_AUTO_SCAN_SWITCH_STATUS.key,
            AppStateManager.Config.VPN_CONNECTED.key
        )
    }

    override fun getFeature(): Feature {
        return Feature.SAFE_WIFI
    }

    override fun getLogPostFix(): String {
        return "wifi"
    }

    /**
     * Registers with both state managers only after base initialization succeeds, so a failed init
     * leaves nothing registered. It returns the base isInitialized flag, and cleanUp checks that
     * same flag before unregistering.
     */
    override fun initialize(): Boolean {
        if (!super.initialize()) {
            return false
        }
        appLocalStateManager.register(this)
        wifiStateManager.register(this)
        return isInitialized
    }

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        return buildChangedFeatureCard()
    }

    /**
     * Lists every card slot this builder owns, the six feature and menu slots plus both hero
     * slots, without building any card content. Only the scan-recommended slot is given an
     * explicit null.
     */
    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard {
        return DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
            .addFeatureCard(WIFI_SCAN_RECOMMENDED, null)
            .addFeatureCard(UNSAFE_WIFI_ALERT)
            .addFeatureCard(OPEN_WIFI_ALERT)
            .addFeatureCard(WIFI_LOCATION_PERMISSION)
            .setProtectionMenuCard(WIFI_PROTECTION_MENU_CARD)
            .setUpdateProtectionMenuCard(WIFI_UPDATE_PROTECTION_MENU_CARD)
            .addHeroCard(WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD)
            .addHeroCard(WIFI_LOCATION_PERMISSION_CANCELED_ALERT_HERO_CARD)
            .build()
    }

    override fun cleanUp() {
        if (isInitialized) {
            appLocalStateManager.unregister(this)
            wifiStateManager.unregister(this)
        }
        super.cleanUp()
    }

    /**
     * Updates the notification-card display status for the current unlock state before the base
     * class handles the change.
     */
    override fun onFeatureDataChanged(dataMap: Map<String, Any>?) {
        updateNotificationCardStatus()
        super.onFeatureDataChanged(dataMap)
    }

    /**
     * On resume, cards are rebuilt through handleCardChangedEvent(true), so state that changed
     * while the screen was paused is read again. The event is still passed on to the base class.
     */
    override fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any?): Int {
        if (BuilderEventId.ON_RESUME.eventId == eventId) {
            handleCardChangedEvent(true)
        }
        return super.onHandleEvent(eventId, arguments, eventSpecificObject)
    }

    /**
     * Scan-recommended card: needed while the feature is unlocked and no first scan is recorded.
     * It reads the cached flag, so buildChangedFeatureCard must refresh that flag before calling
     * this method.
     */
    private fun createScanRecommendedCard(): FeatureCard? {
        val cardContext = getScanRecommendedCardContext()
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext, object : DashboardCreateCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return isFeatureUnlocked() && !firstTimeWifiScanDone
            }

            override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                return FeatureCard(
                    cardContext,
                    CardDetail(getString(R.string.scan_recommended_title), ""),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                    CardCategory.RECOMMENDED,
                    CardUICTAIndicator(getCardColor(WIFI_SCAN_RECOMMENDED), CardDrawable(com.android.mcafee.framework.R.drawable.ic_scan, getDrawable(com.android.mcafee.framework.R.drawable.ic_scan))),
                    cardActionState,
                    CardAction(DashboardCardUriActionHandler(NavigationUri.WIFI_LANDING_SCREEN.getUri(), this@WIFIDashboardCardBuilderImpl, getScanRecommendedCardContext(), true)),
                    setHomeScreenLoadAnalytics("wifi_scan_recommended", "network_scan", "protection", "recommended", "na", "quick_actions")
                )
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@WIFIDashboardCardBuilderImpl
            }
        })
    }

    /**
     * Location-permission feature card, shown under the four conditions in
     * shouldShowLocationPermissionCard.
     */
    private fun createLocationPermissionFeatureCard() : FeatureCard? {
        val cardContext = getLocationPermissionCardContext()
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext, object : DashboardCreateCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return shouldShowLocationPermissionCard(cardContext)
            }

            override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                return FeatureCard(cardContext,
                    CardDetail(getString(R.string.vpn_learn_more_turn_on_loc), ""),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                    CardCategory.URGENT_NEED_ATTENTION,
                    CardUICTAIndicator(
                        getCardColor(WIFI_LOCATION_PERMISSION),
                        CardDrawable(R.drawable.ic_illo0015_1, getDrawable(R.drawable.ic_illo0015_1))),
                    cardActionState,
                    CardAction(DashboardCardGetUriActionHandler(
                        this@WIFIDashboardCardBuilderImpl,
                        cardContext,
                        object : DashboardCardGetUriActionHandler.DashboardGetNavUriListener {
                            // The route is chosen when the card is clicked, not when it is built,
                            // so the current rationale flag decides between the device-settings
                            // screen and the in-app permission request.
                            override fun handleOnActionClickAndGetNavUri(): Uri {
                                return if (appStateManager.isLocationPermissionRationalEnabled()) {
                                    NavigationUri.URI_LOCATION_PERMISSION_DEVICE_SETTINGS_SETUP.getUri("false", "false")
                                } else {
                                    NavigationUri.LOCATION_PERMISSION_REQUEST_SCREEN.getUri("false", "false")
                                }
                            }
                        },
                        true,
                        { eventId ->
                            if (CardEventId.ON_RESUME.getEventId() == eventId) {
                                completeActionIfTriggered(cardContext)
                                refresh()
                            }
                        })))
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@WIFIDashboardCardBuilderImpl
            }

        })
    }

    /**
     * Unsafe Wi-Fi alert card. A click opens the suggest-disconnect screen with this card's
     * context.
     */
    private fun createUnsafeWifiAlertCard() : FeatureCard? {
        val cardContext = getUnsafeWifiAlertCardContext()
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext, object : DashboardCreateCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return false
            }

            override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                return FeatureCard(cardContext,
                    CardDetail(getString(com.android.mcafee.framework.R.string.unsafe_wifi_title), ""),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                    CardCategory.URGENT_NEED_ATTENTION,
                    CardUICTAIndicator(getCardColor(UNSAFE_WIFI_ALERT), CardDrawable(R.drawable.ic_illo0010, getDrawable(R.drawable.ic_illo0010))),
                    cardActionState,
                    CardAction(DashboardCardUriActionHandler(NavigationUri.WIFI_SUGGEST_DISCONNECT.getUri(), this@WIFIDashboardCardBuilderImpl, getUnsafeWifiAlertCardContext(), true)),
                    setHomeScreenLoadAnalytics("unsafe_wifi_alert", "network_scan", "protection", "needs_attention", "urgent", "quick_actions"))
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@WIFIDashboardCardBuilderImpl
            }
        })
    }

    /**
     * Open Wi-Fi alert card. Its destination is worked out at click time by the listener below.
     */
    private fun createOpenWifiAlertCard() : FeatureCard? {
        val cardContext = getOpenWifiAlertCardContext()
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext, object : DashboardCreateCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return false
            }

            override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                return FeatureCard(cardContext,
                    CardDetail(getString(R.string.open_wifi_title), ""),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                    CardCategory.RECOMMENDED,
                    CardUICTAIndicator(getCardColor(OPEN_WIFI_ALERT), CardDrawable(com.android.mcafee.framework.R.drawable.ic_open_wifi, getDrawable(com.android.mcafee.framework.R.drawable.ic_open_wifi))),
                    cardActionState,
                    CardAction(DashboardCardGetUriActionHandler(this@WIFIDashboardCardBuilderImpl, getOpenWifiAlertCardContext(), object : DashboardCardGetUriActionHandler.DashboardGetNavUriListener {
                        // Records the trigger channel, then routes as follows. If the VPN feature
                        // is visible, users with it unlocked go to VPN open-Wi-Fi setup and others
                        // go to the no-subscription intro. If the VPN feature is not visible, the
                        // click falls back to the suggest-disconnect screen.
                        override fun handleOnActionClickAndGetNavUri(): Uri {
                            appStateManager.setTriggerChannel("open_wifi_alert")
                            val feature = Feature.SECURE_VPN
                            if (mDashboardContext.featureManager.isFeatureVisible(feature)) {
                                if (isFeatureUnlockedInternal(feature)) {
                                    return NavigationUri.VPN_OPEN_WIFI_SETUP_SCREEN.getUri()
                                }
                                return NavigationUri.URI_VPN_NO_SUBSCRIPTION_INTRO_FRAGMENT.getUri()
                            }
                            return NavigationUri.WIFI_SUGGEST_DISCONNECT.getUri()
                        }
                    }, true)))
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@WIFIDashboardCardBuilderImpl
            }
        })
    }

    /**
     * Regular location-permission hero card. It needs the feature unlocked, permission off and no
     * earlier cancel, which is the reverse of CanceledAlertHeroCardListener on the cancel flag.
     */
    private fun createLocationPermissionHeroCard(): HeroCardContent? {
        val cardContext = getHeroLocationPermissionCardContext()
        return DashboardCardUtils.buildHeroCard(mDashboardContext, cardContext, object : DashboardCreateHeroCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return this@WIFIDashboardCardBuilderImpl.isFeatureUnlocked() && !mPermissionUtils.isLocationPermissionEnabled() && !heroCardCancelled
            }

            override fun createHeroCard(): HeroCardContent {
                return HeroCardContent(cardContext, CardDetail(
                    getString(com.android.mcafee.framework.R.string.location_permission_alert_card_title),
                    getString(com.android.mcafee.framework.R.string.location_permission_alert_card_desc)),
                    SectionTitle(getString(com.android.mcafee.framework.R.string.review)),
                    CardAction(locationPermissionActionHandler),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.hero_card_alert_background),
                    CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_illo0404_red),
                    homeScreenAnalyticsData = setHomeScreenLoadAnalytics("turn_on_location_permission", "network_scan", "protection", "permission", "na", "hero_tile"),
                    cardType = HeroCardType.PERMISSION_HERO_CARD)
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@WIFIDashboardCardBuilderImpl
            }
        })
    }

    /**
     * Click handler shared by both hero cards. A click whose bundle has hero_card_cancelled set to
     * true is treated as a dismissal: it sets the flag and rebuilds, so the canceled variant
     * replaces the regular card. Any other click posts analytics and navigates to the location
     * permission flow.
     */
    val locationPermissionActionHandler: CardActionHandler = object : CardActionHandlerForFeatureCard(
        this@WIFIDashboardCardBuilderImpl,
        WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD.toCardContext(CardActionHandlerForFeatureCard.Companion)) {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            // If arguments or its bundle is null, this value is null and the click is treated as a
            // normal click, not a dismissal.
            val heroCardCancelled = arguments?.bundle?.getBoolean("hero_card_cancelled")
            if (heroCardCancelled == true) {
                this@WIFIDashboardCardBuilderImpl.heroCardCancelled = true
                // The bare name above is a local that shadows the property, so the builder's field
                // is written through the qualified this.
                handleCardChangedEvent(true)
            } else {
                WIFIDashboardAnalytics.postLocationPermissionHeroCardAnalytics()
                handleActionCTA(
                    WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD.toCardContext(this),
                    if (appStateManager.isLocationPermissionRationalEnabled()) {
                        NavigationUri.URI_LOCATION_PERMISSION_DEVICE_SETTINGS_SETUP.getUri("false", "false")
                    } else {
                        NavigationUri.LOCATION_PERMISSION_REQUEST_SCREEN.getUri("false", "false")
                    },
                    navController,
                    false,
                    "location_permission_alert_hero_card")
            }
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            // Analytics are posted from onCardClicked, so nothing is posted here
            return true
        }
    }


    /**
     * Returns null while the feature is locked, because createUpdateProtectionCard covers that
     * case. Otherwise the card is ACTIVE once there is any sign of a scan; if not, it is SETUP
     * with a caption. Example: auto-scan off, first scan not done and a last scan time of 0 give
     * SETUP; the same with a nonzero time gives ACTIVE.
     */
    private fun createProtectionMenuCard(): ProtectionMenuCard? {
        if (!isFeatureUnlocked()) {
            return null
        }
        val cardDetail: CardDetail
        val protectionCardType: ProtectionCardType
        val cardReport: CardReport?
        val actionDetailWithCaption: CardActionDetailWithCaption?

        if (autoWifiScanStatus || firstTimeWifiScanDone || wifiStateManager.getLastScanTime() != 0L) {
            cardDetail = CardDetail(getString(R.string.dashboard_wifi_card_title), getLastScanSummary())
            protectionCardType = ProtectionCardType.ACTIVE
            actionDetailWithCaption = null
            // With auto-scan on, the status comes from the live Wi-Fi state. Otherwise it comes
            // from the type of the last stored scan. Both values are mapped by getScanStatusText.
            val scanStatus = if (appStateManager.getAutoWifiScanStatus()) {
                getScanStatusText(appLocalStateManager.getWifiState())
            } else {
                getScanStatusText(WifiStateManagerImpl(context).getLastScanType())
            }
            cardReport = CardReport("", scanStatus)
        } else {
            cardDetail = CardDetail(getString(R.string.dashboard_wifi_card_title), "")
            protectionCardType = ProtectionCardType.SETUP
            cardReport = null
            actionDetailWithCaption = CardActionDetailWithCaption(getString(R.string.wifi_scan_text))
        }

        val cardContext = getProtectionMenuCardContext()
        return ProtectionMenuCard(cardContext,
            cardDetail,
            null,
            uiCTAIndicator = CardUICTAIndicator(
                getCardColor(WIFI_PROTECTION_MENU_CARD),
                null),
            protectionCardType = protectionCardType,
            cardReport = cardReport,
            cardActionDetailWithCaption = actionDetailWithCaption,
            cardAction = CardAction(DashboardCardUriActionHandler(getScanActionUri(), this, cardContext, false, firstTimeWifiScanDone)),
            homeScreenAnalyticsData = setHomeScreenLoadAnalytics(
                "wifi_scan",
                "network_scan",
                "engagement",
                "protection_score",
                "scan",
                "security_center")
        )
    }

    /**
     * Built only while the feature is locked, which is the reverse of createProtectionMenuCard.
     * With an unchanged unlock state, each build therefore yields exactly one of the two menu
     * cards.
     */
    private fun createUpdateProtectionCard(): UpdateProtectionCard? {
        if (!isFeatureUnlocked()) {
            return UpdateProtectionCard(
                getUpdateProtectionMenuCardContext(),
                CardDetail(getString(R.string.dashboard_wifi_card_title), ""),
                CardActionDetailWithCaption(getUpdateProtectionCaption()),
                CardUICTAIndicator(
                    getCardColor(WIFI_UPDATE_PROTECTION_MENU_CARD), null),
                CardAction(updateProtectionActionHandler))
        }
        return null
    }

    /**
     * Uses the template without an SSID when the cleaned SSID is empty. Both templates include the
     * formatted last scan time. getLastScanSsidText reads storage again on each of its two calls.
     */
    private fun getLastScanSummary(): String {
        return if (getLastScanSsidText().isEmpty()) {
            String.format(resources.getString(R.string.scanned_with_extra),
                WifiUtils.getLastScanTime(context, wifiStateManager.getLastScanTime()))
        } else {
            String.format(resources.getString(R.string.wifi_scanned_with_extra),
                getLastScanSsidText(),
                WifiUtils.getLastScanTime(context, wifiStateManager.getLastScanTime()))
        }
    }

    /**
     * Removes every double quote from the stored SSID, then shortens names over 18 characters.
     * Example: a 25-character name becomes its first 18 characters plus "...", 21 characters in
     * all. A name of exactly 18 characters is kept whole.
     */
    private fun getLastScanSsidText(): String {
        return with(WifiStateManagerImpl(context).getLastScanSSID().replace("\"", "")) {
            if (length > 18) {
                substring(0, 18) + "..."
            } else {
                this
            }
        }
    }

    // Wi-Fi state 2 is unsafe, 3 is risky (shown as safe while the VPN is connected)
    private fun getScanStatusText(scanType: Int): String {
        // Any other value, including an unknown type, is shown as safe.
        return when (scanType) {
            2 -> getString(R.string.scan_status_unsafe)
            3 -> {
                if (appLocalStateManager.isVPNConnected()) {
                    getString(R.string.scan_status_safe)
                } else {
                    getString(R.string.scan_status_risky)
                }
            }
            else -> getString(R.string.scan_status_safe)
        }
    }

    /**
     * After the first scan, the card opens the scan start screen directly. Before it, the card
     * opens the landing screen.
     */
    private fun getScanActionUri(): Uri {
        if (firstTimeWifiScanDone) {
            return NavigationUri.WIFI_SCAN_START_SCREEN.getUri()
        } else {
            return NavigationUri.WIFI_LANDING_SCREEN.getUri()
        }
    }

    private fun getOpenWifiAlertCardContext() : CardContext {
        return OPEN_WIFI_ALERT.toCardContext(this)
    }

    private fun getUnsafeWifiAlertCardContext() : CardContext {
        return UNSAFE_WIFI_ALERT.toCardContext(this)
    }

    private fun getProtectionMenuCardContext() : CardContext {
        return WIFI_PROTECTION_MENU_CARD.toCardContext(this)
    }

    private fun getUpdateProtectionMenuCardContext() : CardContext {
        return WIFI_UPDATE_PROTECTION_MENU_CARD.toCardContext(this)
    }

    private fun getHeroLocationPermissionCardContext() : CardContext {
        return WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD.toCardContext(this)
    }

    private fun getLocationPermissionCardContext() : CardContext {
        return WIFI_LOCATION_PERMISSION.toCardContext(this)
    }

    private fun getScanRecommendedCardContext() : CardContext {
        return WIFI_SCAN_RECOMMENDED.toCardContext(this)
    }

    /**
     * Starts from the recommended palette. The two menu cards switch to the protection palette,
     * and both Wi-Fi alerts switch to the open-Wi-Fi palette. Example: WIFI_LOCATION_PERMISSION
     * and WIFI_SCAN_RECOMMENDED reach the else branch and keep the default.
     */
    private fun getCardColor(cardContext: WIFIDashboardCardContext) : CardColor {
        var normalCardColor = R.color.dashboard_wifi_recommended_card_color_normal
        var pressedCardColor = R.color.dashboard_wifi_recommended_card_color_pressed
        when (cardContext) {
            WIFI_PROTECTION_MENU_CARD, WIFI_UPDATE_PROTECTION_MENU_CARD -> {
                normalCardColor = R.color.dashboard_wifi_protection_card_color_normal
                pressedCardColor = R.color.dashboard_wifi_protection_card_color_pressed
            }
            OPEN_WIFI_ALERT, UNSAFE_WIFI_ALERT -> {
                normalCardColor = R.color.dashboard_open_wifi_card_color_normal
                pressedCardColor = R.color.dashboard_open_wifi_card_color_pressed
            }
            else -> {

            }
        }
        return CardColor(getColor(normalCardColor), getColor(pressedCardColor))
    }

    /**
     * Risky means state 3 with no VPN connected. Example: state 3 with the VPN up gives false.
     * Passing updateLocal=false computes the value without storing it; the only caller uses the
     * default.
     */
    private fun updateRiskyWifiState(updateLocal : Boolean = true) : Boolean {
        val riskyWifiState = (appLocalStateManager.wifiState == 3)
                && !appLocalStateManager.isVPNConnected
        if (updateLocal) {
            this@WIFIDashboardCardBuilderImpl.riskyWifiState = riskyWifiState
        }
        return riskyWifiState
    }

    /**
     * Unsafe means state 2, whatever the VPN status is.
     */
    private fun updateUnsafeWifiState(updateLocal : Boolean = true) : Boolean {
        val unsafeWifiState = (appLocalStateManager.wifiState == 2)
        if (updateLocal) {
            this@WIFIDashboardCardBuilderImpl.unsafeWifiState = unsafeWifiState
        }
        return unsafeWifiState
    }

    /**
     * All four must hold: the feature is unlocked, location permission is off, VPN setup is
     * complete, and this card's id is not in the locally removed list.
     */
    private fun shouldShowLocationPermissionCard(cardContext : CardContext) : Boolean {
        return (isFeatureUnlocked() && !mPermissionUtils.isLocationPermissionEnabled()
                && appStateManager.getVpnSetupComplete()
                && !appLocalStateManager.removeCards.contains(cardContext.cardId))
    }

    /**
     * Moves the action to COMPLETED only when it was TRIGGERED and the card no longer qualifies,
     * for example because permission is now granted. It returns true just for that move so callers
     * can refresh. A missing detail, a card that still qualifies, or any other state returns
     * false.
     */
    private fun completeActionIfTriggered(cardContext : CardContext) : Boolean {
        val actionDetail = getActionDetail(cardContext)
        if (actionDetail != null
            && !shouldShowLocationPermissionCard(cardContext)
            && FeatureCardActionState.TRIGGERED == actionDetail.featureCardActionState) {
            addActionDetail(cardContext, FeatureCardActionState.COMPLETED)
            return true
        }
        return false
    }

    /**
     * Keyed by the feature enum's name, SAFE_WIFI, with the current unlock state.
     */
    private fun updateNotificationCardStatus() {
        DashboardCardUtils.updateNotificationCardDisplayStatus(appLocalStateManager,
            getFeature().name,
            isFeatureUnlocked())
    }

    /**
     * Returns null while the feature is hidden, so no Wi-Fi cards are produced. The two cached
     * flags are refreshed before any create call, because the scan-recommended card, the
     * protection menu card and its action URI all read them.
     */
    private fun buildChangedFeatureCard(): ChangedFeatureCard? {
        if (!isFeatureVisible()) {
            McLog.d(logTag, "Wifi not enabled")
            return null
        }
        val changedFeatureCard = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)

        firstTimeWifiScanDone = appStateManager.isFirstTimeWifiScanDone()
        autoWifiScanStatus = appStateManager.getAutoWifiScanStatus()

        changedFeatureCard.addFeatureCard(WIFI_SCAN_RECOMMENDED, createScanRecommendedCard())
        changedFeatureCard.addFeatureCard(WIFI_LOCATION_PERMISSION, createLocationPermissionFeatureCard())
        changedFeatureCard.addHeroCard(WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD, createLocationPermissionHeroCard())
        // A new canceled hero listener is made on each build and given this builder and its
        // context before buildHeroCard receives it. Its lateinit properties would throw if left
        // unset.
        val canceledContext = WIFI_LOCATION_PERMISSION_CANCELED_ALERT_HERO_CARD.toCardContext(this)
        changedFeatureCard.addHeroCard(WIFI_LOCATION_PERMISSION_CANCELED_ALERT_HERO_CARD, DashboardCardUtils.buildHeroCard(mDashboardContext, canceledContext,
            CanceledAlertHeroCardListener().apply { featureCardBuilder = this@WIFIDashboardCardBuilderImpl; cardBuilder = this@WIFIDashboardCardBuilderImpl; cardContext = canceledContext }))
        changedFeatureCard.addFeatureCard(UNSAFE_WIFI_ALERT, createUnsafeWifiAlertCard())
        changedFeatureCard.addFeatureCard(OPEN_WIFI_ALERT, createOpenWifiAlertCard())

        val protectionMenuCard = createProtectionMenuCard()
        McLog.d(logTag, "Protection menu Card:$protectionMenuCard")
        changedFeatureCard.setProtectionMenuCard(WIFI_PROTECTION_MENU_CARD, protectionMenuCard)

        val updateProtectionMenuCard = createUpdateProtectionCard()
        McLog.d(logTag, "Update protection menu Card:$updateProtectionMenuCard")
        changedFeatureCard.setUpdateProtectionMenuCard(WIFI_UPDATE_PROTECTION_MENU_CARD, updateProtectionMenuCard)

        return changedFeatureCard.build()
    }

    /**
     * Returns the cached flag, which can lag behind storage until the next build or key change.
     */
    internal fun isFirstTimeWifiScanDone(): Boolean {
        return firstTimeWifiScanDone
    }

    override fun getKeyListToMonitor(): List<String> {
        return keysToMonitor
    }

    /**
     * For the two scan keys, the code acts only when the stored value differs from the cached
     * copy. When a scan becomes done, or auto-scan turns on, the scan-recommended action is moved
     * to COMPLETED, and refresh is skipped only if that move returns true. Example: a change from
     * true to false never attempts the move, so forceUpdate stays true and refresh runs.
     */
    override fun onKeyStateChanged(key: String) {
        var forceUpdate = true

        if (key == AppStateManager.Config.IS_FIRST_TIME_WIFI_SCAN_DONE.key) {
            val firstTimeScanDone = appStateManager.isFirstTimeWifiScanDone()
            if (this.firstTimeWifiScanDone != firstTimeScanDone) {
                this.firstTimeWifiScanDone = firstTimeScanDone
                if (firstTimeScanDone) {
                    val cardContext = getScanRecommendedCardContext()
                    forceUpdate = !DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, FeatureCardActionState.COMPLETED)
                }
                if (forceUpdate) {
                    refresh()
                }
            }
        } else if (key == AppStateManager.Config.WIFI_AUTO_SCAN_SWITCH_STATUS.key) {
            val autoScanStatus = appStateManager.getAutoWifiScanStatus()
            if (autoWifiScanStatus != autoScanStatus) {
                autoWifiScanStatus = autoScanStatus
                if (autoScanStatus) {
                    val cardContext = getScanRecommendedCardContext()
                    forceUpdate = !DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, FeatureCardActionState.COMPLETED)
                }
                if (forceUpdate) {
                    refresh()
                }
            }
        } else if (key == AppStateManager.Config.VPN_CONNECTED.key) {
            // A VPN connection change re-checks the location card, and refresh runs only if its
            // triggered action was just completed.
            if (completeActionIfTriggered(getLocationPermissionCardContext())) {
                refresh()
            }
        }
    }

    /**
     * Any of the listed keys sets forceUpdate. After that, if the network is no longer risky, or
     * no longer unsafe, the matching alert action is moved to COMPLETED, and a successful move
     * clears forceUpdate. The location check comes last and can set it again. Example: a map
     * holding key_last_scan_type while the network is now safe, with a successful unsafe-card
     * move, gives no refresh unless the location action completes.
     */
    override fun onDataChanged(dataMap: Map<String, Any>?) {
        var forceUpdate = false
        // A null map returns at once, so the risky and unsafe states are not read again for that
        // call.
        dataMap ?: return

        if (dataMap.containsKey("addLocalCard")) {
            forceUpdate = true
        }
        if (dataMap.containsKey("removeLocalCard")) {
            forceUpdate = true
        }
        if (dataMap.containsKey("addRemovedCard")) {
            forceUpdate = true
        }
        if (dataMap.containsKey("isVpnConnected")) {
            forceUpdate = true
        }

        if (dataMap.containsKey("key_last_scan_ssid")
            || dataMap.containsKey("key_last_scan_type")
            || dataMap.containsKey("key_last_scan_time")) {
            forceUpdate = true
        }
        if (!updateRiskyWifiState()) {
            val cardContext = getOpenWifiAlertCardContext()
            if (DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, FeatureCardActionState.COMPLETED)) {
                forceUpdate = false
            }
        }
        if (!updateUnsafeWifiState()) {
            val cardContext = getUnsafeWifiAlertCardContext()
            if (DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, FeatureCardActionState.COMPLETED)) {
                forceUpdate = false
            }
        }
        if (completeActionIfTriggered(getLocationPermissionCardContext())) {
            forceUpdate = true
        }

        if (forceUpdate) {
            refresh()
        }
    }

    /**
     * Returns false for clicks at the builder level; each card handles its own clicks through the
     * action handler it carries.
     */
    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        return false
    }

}
