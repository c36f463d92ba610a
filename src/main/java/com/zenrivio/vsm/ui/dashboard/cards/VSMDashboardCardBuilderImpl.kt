/*
 * Supplies the dashboard with the VSM scan feature's cards: a protection menu card, an
 * update-protection card, scan-not-done and threat-detected feature cards, and scan-not-done and
 * inspection hero cards. initialize() registers a device scan listener and a threat count handler.
 * Their callbacks update the shared scanState, firstTimeScanDone and threatCount fields and then
 * call refresh(), and getLatestChangedFeatureCard() rebuilds all six cards from that state. Each
 * build method decides from subscription, permission, scan and product settings whether its card
 * exists. Card clicks go through launchScanScreen or handleActionCTA, and cleanUp() undoes the
 * registrations made in initialize().
 */
package com.zenrivio.vsm.ui.dashboard.cards

import android.app.Activity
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
import com.android.mcafee.navigation.handlers.NavigationStatus
import com.android.mcafee.navigation.handlers.impl.OnNavigationHandler
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.scan.DeviceScanListener
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.DeviceScanState
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper
import com.zenrivio.vsm.fw.scan.VSMThreatCountEventResponseHandler
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.analytics.VSMDashboardCardAnalytics
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_INSPECTION_HERO_CARD
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_PROTECTION_MENU_CARD
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_SCAN_NOT_DONE_FEATURE_CARD
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_SCAN_NOT_DONE_HERO_CARD
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_THREAT_DETECTED_FEATURE_CARD
import com.zenrivio.vsm.ui.dashboard.cards.VSMDashboardCardContexts.AV_UPDATE_PROTECTION_MENU_CARD
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.vsm.VSMAppStates

import javax.inject.Inject

/**
 * Instances come from CREATOR in the companion object. The builder is also the CardAction of the
 * protection menu card, so its own onCardClicked and postScreenAnalytics serve that card.
 */
class VSMDashboardCardBuilderImpl : DashboardFeatureCardBuilder {

    /**
     * In Kotlin this body runs only after every property initializer and init block in the class.
     * subscriptionHelper is therefore unassigned while those run, and nothing evaluated during
     * construction may read it.
     */
    constructor(dashboardContext: DashboardContext) : super(dashboardContext) {
        subscriptionHelper = VSMSubscriptionHelper(
            dashboardContext.context,
            dashboardContext.featureManager,
            dashboardContext.appStateManager,
            dashboardContext.productSettings,
            dashboardContext.subscription
        )
    }

    /**
     * The name of this feature also keys the notification card display status written by
     * updateNotificationCardStatus.
     */
    override fun getFeature(): Feature {
        return Feature.VSO
    }

    override fun getLogPostFix(): String {
        return "vsm"
    }

    /**
     * Only the first-time VSM scan flag is monitored, and changes to it arrive in
     * onKeyStateChanged.
     */
    override fun getKeyListToMonitor(): List<String> {
        return KEYS_TO_MONITOR
    }

    /**
     * Set by the dagger inject call in the init block, not by the constructor.
     * isStorageScanPending reads it.
     */
    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    /**
     * Assigned in initialize(). fetchThreatCount and cleanUp rely on that assignment having
     * happened.
     */
    private lateinit var mThreatCountResponseHandler: VSMThreatCountEventResponseHandler

    /**
     * Filtered threat count from the last callback. It starts at 0, so the threat-detected card
     * stays hidden and the menu card keeps its scan caption until a count arrives.
     */
    private var threatCount: Int = 0

    /**
     * Assigned from DeviceScanManagerFactory in initialize(). launchScanScreen reads its current
     * scan state to choose a destination.
     */
    private lateinit var mDeviceScanManager: DeviceScanManager

    /**
     * Local copy of the app state's first-time VSM scan flag. refreshFirstTimeScanState and
     * onKeyStateChanged update it, and isStorageScanPending and buildProtectionMenuCard read it.
     */
    private var firstTimeScanDone = false

    /**
     * Read from the base class's mDashboardContext while this initializer runs, which is after the
     * super constructor has finished.
     */
    private val appStateManager: AppStateManager = mDashboardContext.appStateManager

    private val subscriptionHelper: VSMSubscriptionHelper

    /**
     * Last VSM scanner state seen by deviceScanListener. It starts at IDLE, so a first report that
     * is also IDLE changes nothing.
     */
    private var scanState = DeviceScanState.IDLE

    /**
     * Click handler for the scan-not-done feature card. A click opens the scan destination
     * directly. The card counts as removed once no storage scan is pending, which means the first
     * scan is done and storage permission is granted.
     */
    private val scanNotDoneActionHandler: CardActionHandler = object : CardActionHandlerForFeatureCard(this@VSMDashboardCardBuilderImpl, getScanNotDoneCardContext()) {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            VSMDashboardCardAnalytics.postActionAVScanNotDoneFeatureCardAnalytics()
            launchScanScreen(cardContext, navController, false, true)
            return true
        }

        override fun isCardRemoved(): Boolean {
            return !isStorageScanPending()
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            VSMDashboardCardAnalytics.postAVScanNotDoneFeatureCardAnalytics()
            return true
        }
    };


    /**
     * Click handler for the threat-detected feature card. It sends the user to the threat list
     * through handleActionCTA, passing DASHBOARD as the URI argument and avscan_manual as the
     * action tag.
     */
    private val threatDetectedActionHandler: CardActionHandler = object : CardActionHandlerForFeatureCard(this@VSMDashboardCardBuilderImpl,getThreatDetectedCardContext()) {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            McLog.d(logTag, "onCardClicked: threat detect")
            VSMDashboardCardAnalytics.postActionCardCheckThreatsAnalytics()
            handleActionCTA(cardContext, NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri("DASHBOARD"), navController, false, "avscan_manual")
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            VSMDashboardCardAnalytics.postCardCheckThreatsAnalytics()
            return true
        }
    };

    /**
     * Handler for the update-protection card. Both the click and the screen analytics use
     * av_auto_scan_new for TRY_FOR_FREE and av_auto_scan_upgrade for every other subscription
     * level. The click is recorded before the initialization check, so a click that is discarded
     * is still counted.
     */
    private val mUpdateProtectionCardAction: CardActionHandler = object : CardActionHandlerExpanded {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            when (subscriptionLevel) {
                SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE -> {
                    VSMDashboardCardAnalytics.postActionAVScanUpdateProtectionCardScreenAnalytics("av_auto_scan_new")
                }

                else -> VSMDashboardCardAnalytics.postActionAVScanUpdateProtectionCardScreenAnalytics("av_auto_scan_upgrade")
            }
            // Discard the action if VSM SDK is not initialized
            if (!VSMAppStates.getInstance().isVSMInitialized()) {
                McLog.d(logTag, "Update protection CTA action. VSM sdk not initialized so discarding")
            } else {
                val context = AV_UPDATE_PROTECTION_MENU_CARD.toCardContext(this)
                // Unlocked users go to the VSM settings screen, subject to
                // validateForNavigationStatus. Otherwise the scan destination opens through
                // handleActionCTA, because directLaunch is false.
                when {
                    isFeatureUnlocked() -> {
                        val navUrlToNavigate = NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri()

                        McLog.d(logTag, "Launching Update protection auto scan setting screen")
                        handleActionCTA(context, object : OnNavigationHandler {
                            override fun getNavigationFragmentDeepLink(): String {
                                return navUrlToNavigate.toString()
                            }

                            override fun navigate() {
                                navController.navigate(navUrlToNavigate, null)
                            }

                            // This runs when the navigation is validated, so it reflects the
                            // subscription flags at click time. Missing manual, RTS or OSS
                            // scanning yields PAYMENT_REQUIRED; otherwise the result is OK.
                            override fun validateForNavigationStatus(): NavigationStatus {
                                return when {
                                    isAutoScanIncomplete(isManualScanAvailable()) -> NavigationStatus.PAYMENT_REQUIRED
                                    else -> NavigationStatus.OK
                                }
                            }
                        }, navController, false, Feature.VSO.name, "avscan_auto")
                    }

                    else -> launchScanScreen(context, navController, false, false)
                }
            }
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            when (subscriptionLevel) {
                SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE -> VSMDashboardCardAnalytics.postAVScanUpdateProtectionCardScreenAnalytics("av_auto_scan_new")
                else -> VSMDashboardCardAnalytics.postAVScanUpdateProtectionCardScreenAnalytics("av_auto_scan_upgrade")
            }
            return true
        }
    };

    /**
     * Opens the scan flow for the given card context. A scan already in PROGRESS leads to the main
     * scan screen with the dashboard scan-not-done trigger, and any other state leads to the
     * in-app landing screen. With directLaunch the NavController navigates at once; otherwise
     * handleActionCTA receives the URI tagged avscan_manual. Nothing happens while the VSM SDK is
     * not initialized.
     */
    private fun launchScanScreen(
        cardContext: CardContext,
        navController: NavController,
        isFromFeatureCard: Boolean,
        directLaunch: Boolean
    ) {
        // Discard the action if VSM SDK is not initialized
        if (VSMAppStates.getInstance().isVSMInitialized()) {

            val currentScanState = mDeviceScanManager.getScanState()
            McLog.d(logTag, "onHandleAction: Scan Not Done scanState:$currentScanState")
            // The subject of this when is the PROGRESS constant, so the first branch matches only
            // when currentScanState equals PROGRESS.
            val uri = when (DeviceScanState.PROGRESS) {
                currentScanState -> NavigationUri.URI_VSM_MAIN_SCAN_SCREEN.getUri(VSMScanTriggerType.DASHBOARD_FILE_SCAN_NOT_DONE.toString())
                else -> NavigationUri.URI_VSM_INAPP_LANDING_SCREEN.getUri()
            }
            if (directLaunch) {
                navController.navigate(uri, null)
                if (isFromFeatureCard) {
                    McLog.d(logTag, "Adding action state to TRIGGERED on direct launch")
                    addActionDetail(cardContext, FeatureCardActionState.TRIGGERED)
                }
            } else {
                handleActionCTA(cardContext, uri, navController, isFromFeatureCard, "avscan_manual")
            }
        } else {
            McLog.d(logTag, "VSM SDK Not yet initialized so discarding the CTA event")
        }
    }

    /**
     * Reacts only to the VSM scanner's entry in a report, and only when its state differs from
     * scanState, so repeated reports of the same state cause no refresh. For example, IDLE to
     * PROGRESS just stores PROGRESS and refreshes. PROGRESS to COMPLETED also rereads the
     * first-scan flag and may complete the scan-not-done card first.
     */
    private val deviceScanListener = object : DeviceScanListener {
        override fun onDeviceScanReport(report: DeviceScanReport) {
            report.getScannerReport(Scanner.VSM)?.let { scannerReport ->
                val currentScanState = scannerReport.state
                if (currentScanState != scanState) {
                    val prevState = scanState
                    McLog.d(logTag, "Scan Progress: scanState:$currentScanState, prevState:$prevState")
                    scanState = currentScanState
                    if (DeviceScanState.COMPLETED == currentScanState) {
                        // Copies the app state flag into firstTimeScanDone, which the
                        // isStorageScanPending check below depends on.
                        refreshFirstTimeScanState()

                        // Scan not done card required move the state to completed if required
                        if (isManualScanAvailable() && !isStorageScanPending()) {
                            McLog.d(logTag, "File scan completed move the state to completed")
                            DashboardCardBuilderHelper.moveFeatureCardActionState(getScanNotDoneCardContext(),
                                    this@VSMDashboardCardBuilderImpl, FeatureCardActionState.COMPLETED)
                        }
                    }
                    refresh()
                }
            }
        }
    }

    /**
     * Asks the handler for a count once the VSM SDK is initialized. Until then it posts
     * threatCountRunnable with a 2000 ms delay, and that runnable calls back here, so it keeps
     * polling until initialization. cleanUp removes any pending post.
     */
    private fun fetchThreatCount() {
        if (VSMAppStates.getInstance().isVSMInitialized()) {
            McLog.d(logTag, "Get Threat count")
            mThreatCountResponseHandler.getCount()
        } else {
            BackgroundWorker.getSharedHandler().postDelayed(threatCountRunnable, 2000)
        }
    }

    /**
     * Count callbacks are handled on BackgroundWorker. handleThreatCountChange runs before
     * threatCount is overwritten, and refresh() then rebuilds the cards with the new count.
     */
    private val threatCountListener = object : VSMThreatCountEventResponseHandler.ThreatCountEventListener {
        override fun onFilteredThreatCountFetched(threatListCount: VSMThreatCountEventResponseHandler.ThreatListCount) {
            BackgroundWorker.submit {
                val currentCount = threatListCount.filtered
                McLog.d(logTag, "Threat Count Notified:$currentCount")
                handleThreatCountChange(currentCount)
                threatCount = currentCount
                refresh()
            }
        }
    }

    private val threatCountRunnable = Runnable {
        fetchThreatCount()
    }

    /**
     * True while the first VSM scan is not done or storage permission is missing. Either condition
     * alone keeps the scan-not-done feature card eligible.
     */
    private fun isStorageScanPending(): Boolean {
        return !firstTimeScanDone || !mPermissionUtils.isStoragePermissionGranted
    }

    /**
     * True if any of manual, RTS or OSS scanning is unavailable. The update-protection card exists
     * exactly when this returns true.
     */
    private fun isAutoScanIncomplete(isManualScanEnabled: Boolean): Boolean {
        return !isManualScanEnabled || !subscriptionHelper.isRTSScanEnabled || !subscriptionHelper.isOSSScanEnabled
    }

    /**
     * Manual scan requires both an unlocked feature and the subscription helper's manual scan
     * flag.
     */
    private fun isManualScanAvailable(): Boolean {
        return isFeatureUnlocked() && subscriptionHelper.isManualScanEnabled
    }

    /**
     * Stores whether the feature is unlocked, under the feature name. It is called at construction
     * and on every feature data change.
     */
    private fun updateNotificationCardStatus() {
        DashboardCardUtils.updateNotificationCardDisplayStatus(
            mDashboardContext.appLocalStateManager, getFeature().name, isFeatureUnlocked()
        )
    }

    /**
     * Builds a new CardColor from the normal and pressed color resources on each read.
     */
    private val cardColor: CardColor
        get() = CardColor(getColor(
            R.color.dashboard_vsm_get_started_card_color_normal),
            getColor(R.color.dashboard_vsm_get_started_card_color_pressed))

    /**
     * Returns null when the feature is not visible. firstTimeScanDone is refreshed first because
     * the protection menu card reads the field directly. Every card is handed to the builder under
     * its fixed context even when it is null, which matches the six contexts in
     * getEmptyChangedFeatureCard.
     */
    private fun buildChangedFeatureCard(): ChangedFeatureCard? {
        if (!isFeatureVisible()) {
            McLog.d(logTag, "VSM not enabled")
            return null
        }
        firstTimeScanDone = refreshFirstTimeScanState()
        val changedFeatureCardBuilder = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
        val protectionMenuCard: ProtectionMenuCard? = buildProtectionMenuCard()
        McLog.d(logTag, "Protection menu Card:$protectionMenuCard")
        changedFeatureCardBuilder.setProtectionMenuCard(AV_PROTECTION_MENU_CARD, protectionMenuCard)
        val updateProtectionMenuCard: UpdateProtectionCard? = buildUpdateProtectionCard()
        McLog.d(logTag, "Update protection menu Card:$updateProtectionMenuCard")
        changedFeatureCardBuilder.setUpdateProtectionMenuCard(AV_UPDATE_PROTECTION_MENU_CARD, updateProtectionMenuCard)
        val scanNotDoneCard = buildScanNotDoneFeatureCard()
        McLog.d(logTag, "ScanNotDone Card:$scanNotDoneCard")
        changedFeatureCardBuilder.addFeatureCard(AV_SCAN_NOT_DONE_FEATURE_CARD, scanNotDoneCard)
        val threatDetectedCard = buildThreatDetectedFeatureCard()
        McLog.d(logTag, "ThreatDetectedCard Card:$threatDetectedCard")
        changedFeatureCardBuilder.addFeatureCard(AV_THREAT_DETECTED_FEATURE_CARD, threatDetectedCard)
        // Evaluating this card's creation condition also rewrites firstTimeScanDone through
        // refreshFirstTimeScanState.
        var heroCard = buildScanNotDoneHeroCard()
        changedFeatureCardBuilder.addHeroCard(AV_SCAN_NOT_DONE_HERO_CARD, heroCard)
        heroCard = buildInspectionHeroCard()
        changedFeatureCardBuilder.addHeroCard(AV_INSPECTION_HERO_CARD, heroCard)
        return changedFeatureCardBuilder.build()
    }

    /**
     * Read from the app state on every access rather than cached.
     */
    private val lastScanTime2: Long
        get() = appStateManager.lastScanTime

    /**
     * Picks the string by threatCount: 0 uses last_scanned_at, 1 uses threat_found_at, and any
     * other value uses threats_found_at. Each is formatted with the last scan time. For example,
     * threatCount 3 gives threats_found_at filled in with that time.
     */
    private val scanTimeDescription: String
        get() {
            val desResId = when (threatCount) {
                0 -> R.string.last_scanned_at
                1 -> R.string.threat_found_at
                else -> R.string.threats_found_at
            }
            val scanTime: String = Utils().getLastScanTime(context, lastScanTime2)
            return resources.getString(desResId, scanTime)
        }

    private fun getProtectionMenuContext() = AV_PROTECTION_MENU_CARD.toCardContext(this)

    /**
     * Returns null unless manual scan is available. Before the first scan the card has an empty
     * description, the scan caption and no report. After the first scan it shows the last-scan
     * description and a report holding the count, and the scan caption appears only when the count
     * is zero.
     */
    private fun buildProtectionMenuCard(): ProtectionMenuCard? {
        val isManualScanEnabled = isManualScanAvailable()
        if (!isManualScanEnabled) {
            McLog.d(logTag, "Feature manual scan not enabled")
            return null
        }
        McLog.d(logTag, "Feature manual scan enabled FirstTimeScanDone: $firstTimeScanDone")
        val threatCountText: String = threatCount.toString()
        val detail: CardReport?
        val description: String
        val caption: CardActionDetailWithCaption?
        when {
            !firstTimeScanDone -> {
                description = ""
                caption = CardActionDetailWithCaption(getString(R.string.vsm_scan_text))
                detail = null
            }
            else -> {
                description = scanTimeDescription
                detail = CardReport("", threatCountText)
                caption = if (0 == threatCount) CardActionDetailWithCaption(getString(R.string.vsm_scan_text)) else null
            }
        }
        val context = getProtectionMenuContext()
        // The card type follows the caption: any caption means SETUP, and no caption means ACTIVE.
        // For example, count 2 after the first scan gives ACTIVE, and count 0 gives SETUP.
        // CardAction(this) routes clicks to this builder's onCardClicked.
        return ProtectionMenuCard(context,
                CardDetail(getString(R.string.dashboard_vsm_card_title), description),
                null,
                CardUICTAIndicator(cardColor, null),
                if (caption != null) ProtectionCardType.SETUP else ProtectionCardType.ACTIVE,
                detail,
                caption,
                cardAction = CardAction(this),
                homeScreenAnalyticsData = setHomeScreenLoadAnalytics(
                        "av_scan_manual", "anti_virus", "engagement", "na", "scan", "security_center"
                )
        )
    }

    private fun getScanNotDoneCardContext() = AV_SCAN_NOT_DONE_FEATURE_CARD.toCardContext(this)

    /**
     * The listener gives DashboardCardUtils.buildFeatureCard the creation condition and a
     * createCard factory that receives the action state. The card is wanted while manual scan is
     * available and a storage scan is still pending.
     */
    private fun buildScanNotDoneFeatureCard(): FeatureCard? {
        val cardContext = getScanNotDoneCardContext()
        val builder = this
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext,
            object : DashboardCreateCardListener {
                override fun cardRequiredToCreate(): Boolean {
                    return builder.isManualScanAvailable() && builder.isStorageScanPending()
                }

                override fun getDashboardFeatureCardBuilder() = builder

                override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                    val imageRes: Int = R.drawable.ic_illo0283
                    return FeatureCard(
                        /* cardContext = */ cardContext,
                        /* cardDetail = */ CardDetail(builder.getString(R.string.run_antivirus_scan), ""),
                        /* cardIllustrationDetail = */ CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                        /* cardCategory = */ CardCategory.RECOMMENDED,
                        CardUICTAIndicator(builder.cardColor, CardDrawable(imageRes, builder.getDrawable(imageRes))),
                        /* cardActionState = */ cardActionState,
                        /* cardAction = */ CardAction(builder.scanNotDoneActionHandler),
                        setHomeScreenLoadAnalytics("vsm_scan_not_done", "anti_virus", "protection", "recommended", "setup", "quick_actions")
                    )
                }
            })
    }

    private fun getThreatDetectedCardContext(): CardContext = AV_THREAT_DETECTED_FEATURE_CARD.toCardContext(this)

    /**
     * Wanted while the feature is unlocked and threatCount is above zero. Exactly one threat
     * selects the singular string, and more select the plural. The card uses the need-attention
     * color instead of cardColor.
     */
    private fun buildThreatDetectedFeatureCard(): FeatureCard? {
        val cardContext = getThreatDetectedCardContext()
        val builder = this
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext,
            object : DashboardCreateCardListener {
                override fun cardRequiredToCreate(): Boolean {
                    return builder.isFeatureUnlocked() && builder.threatCount > 0
                }

                override fun getDashboardFeatureCardBuilder() = builder

                override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                    val detailDescription: Int = when (1 == builder.threatCount) {
                        true -> R.string.check_unresolved_threat
                        else -> R.string.check_unresolved_threats
                    }
                    val imageRes: Int = R.drawable.ic_illo0280
                    return FeatureCard(
                        /* cardContext = */ cardContext,
                        /* cardDetail = */ CardDetail(builder.getString(detailDescription), ""),
                        /* cardIllustrationDetail = */ CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_today_blue_bg_cta),
                        /* cardCategory = */ CardCategory.NEED_ATTENTION,
                        CardUICTAIndicator(
                            DashboardCardUtils.getNeedAttentionCardColor(resources, context),
                            CardDrawable(imageRes, builder.getDrawable(imageRes))
                        ),
                        /* cardActionState = */ cardActionState,
                        /* cardAction = */ CardAction(builder.threatDetectedActionHandler),
                        setHomeScreenLoadAnalytics("av_threat_detected", "anti_virus", "protection", "needs_attention", "urgent", "quick_actions")
                    )
                }
            })
    }

    /**
     * Returns null when manual, RTS and OSS scanning are all available. Otherwise the description
     * is auto_protection when manual scan works and empty when it does not.
     */
    private fun buildUpdateProtectionCard(): UpdateProtectionCard? {
        val manual = isManualScanAvailable()

        if (!isAutoScanIncomplete(manual))
            return null

        McLog.d(logTag, "Feature auto scan not enabled isManualScanEnabled:$manual")
        val detailDesc = when (manual) {
            true -> getString(R.string.auto_protection)
            else -> ""
        }
        val context = AV_UPDATE_PROTECTION_MENU_CARD.toCardContext(this)
        val updateProtectionCaption = getUpdateProtectionCaption()
        return UpdateProtectionCard(
                context,
                CardDetail(getString(R.string.dashboard_vsm_card_title), detailDesc),
                CardActionDetailWithCaption(updateProtectionCaption),
                CardUICTAIndicator(cardColor, null),
                CardAction(mUpdateProtectionCardAction)
        )
    }

    /**
     * Runs after the property initializers above it and before those below it. mPermissionUtils is
     * therefore injected before the hero handlers are built, and before the constructor body
     * assigns subscriptionHelper.
     */
    init {
        // Inject dependencies and sync the notification card display status
        (context.applicationContext as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        updateNotificationCardStatus()
    }

    /**
     * A hero-card click sets fromHeroCard in the app state before opening the scan destination
     * directly. No screen analytics are posted when the card loads.
     */
    private val scanNotDoneHeroActionHandler = object : CardActionHandlerForFeatureCard(this, AV_SCAN_NOT_DONE_HERO_CARD.toCardContext(CardActionHandlerForFeatureCard)) {

        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            VSMDashboardCardAnalytics.postAVScanHeroCardAnalytics()
            appStateManager.fromHeroCard = true
            launchScanScreen(cardContext, navController, false, true)
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            return true
        }
    }

    /**
     * Wanted only while the feature is unlocked and the first VSM scan has not been done.
     */
    private fun buildScanNotDoneHeroCard(): HeroCardContent? {
        val context = AV_SCAN_NOT_DONE_HERO_CARD.toCardContext(this)
        val builder = this
        return DashboardCardUtils.buildHeroCard(mDashboardContext, context, object : DashboardCreateHeroCardListener {
            /* Create this card in case user hasn't performed the scan yet */
            override fun cardRequiredToCreate(): Boolean {
                // refreshFirstTimeScanState with its default argument also stores the flag in
                // firstTimeScanDone.
                return builder.isFeatureUnlocked() && !builder.refreshFirstTimeScanState()
            }

            override fun createHeroCard(): HeroCardContent {
                val cardContext = AV_SCAN_NOT_DONE_HERO_CARD.toCardContext(this)
                val cardDetail = CardDetail(builder.getString(R.string.run_antivirus_scan), builder.getString(R.string.vsm_hero_card_desc))
                val backgroundImageDetail = CardIllustrationDetail(com.android.mcafee.framework.R.drawable.hero_card_background)
                val cardAction = CardAction(builder.scanNotDoneHeroActionHandler)
                val sectionTitle = SectionTitle(builder.getString(com.android.mcafee.framework.R.string.scan))
                val illustrationDetail = CardIllustrationDetail(R.drawable.illo0023)
                val cardType = HeroCardType.DEFAULT
                val analyticsData = setHomeScreenLoadAnalytics(
                        "run_avscan", "anti_virus", "protection", "recommended", "na", "hero_tile"
                )

                return HeroCardContent(cardContext, cardDetail, sectionTitle, cardAction,
                        backgroundImageDetail, illustrationDetail, homeScreenAnalyticsData = analyticsData, cardType = cardType)
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return builder
            }

        })
    }

    /**
     * Navigates straight to the VSM settings screen without the VSM initialization check that
     * launchScanScreen performs.
     */
    private val inspectionHeroActionHandler = object : CardActionHandlerForFeatureCard(this, AV_INSPECTION_HERO_CARD.toCardContext(CardActionHandlerForFeatureCard)) {

        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            VSMDashboardCardAnalytics.postInspectionHeroCardAnalytics()
            val uri = NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri()
            navController.navigate(uri)
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            return true
        }
    }

    /**
     * Wanted when the feature is unlocked, the CAVE_BOUNTY_APPROVED_FROM_SPLIT product setting is
     * true, and appStateManager.isCaveBountyEnabledByUser is false.
     */
    private fun buildInspectionHeroCard(): HeroCardContent? {
        val context = AV_INSPECTION_HERO_CARD.toCardContext(this)
        val builder = this
        return DashboardCardUtils.buildHeroCard(mDashboardContext, context, object : DashboardCreateHeroCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return builder.isFeatureUnlocked() &&
                        builder.isCaveBountyApproved(builder.mDashboardContext.productSettings) &&
                        !builder.appStateManager.isCaveBountyEnabledByUser
            }

            override fun createHeroCard(): HeroCardContent {
                val cardContext = AV_INSPECTION_HERO_CARD.toCardContext(this)
                val cardDetail = CardDetail(builder.getString(R.string.vsm_inspection_hero_card_title), builder.getString(R.string.vsm_inspection_hero_card_desc))
                val backgroundImageDetail = CardIllustrationDetail(com.android.mcafee.framework.R.drawable.hero_card_background)
                val cardAction = CardAction(builder.inspectionHeroActionHandler)
                val sectionTitle = SectionTitle(builder.getString(com.android.mcafee.framework.R.string.send))
                val icon = CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_illo0283_vsm)
                val cardType = HeroCardType.DEFAULT
                val analyticsData = setHomeScreenLoadAnalytics(
                        "send_app_for_inspection", "identity", "protection", "permission", "na", "hero_tile"
                )
                return HeroCardContent(cardContext, cardDetail,
                        sectionTitle, cardAction, backgroundImageDetail,
                        icon, homeScreenAnalyticsData = analyticsData, cardType = cardType)
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return builder
            }

        })
    }

    /**
     * Advances the threat-detected card's action state based on the new count, and does nothing
     * when no action detail exists. A positive count turns TRIGGERED into IN_PROGRESS, and zero
     * turns TRIGGERED or IN_PROGRESS into COMPLETED. For example, a TRIGGERED detail with count 2
     * becomes IN_PROGRESS, and a later count of 0 makes it COMPLETED.
     */
    private fun handleThreatCountChange(newThreatCount: Int) {
        val cardContext = getThreatDetectedCardContext()
        val oldDetail = getActionDetail(cardContext)
        oldDetail?.let { lastActionDetail ->
            McLog.d(logTag, "handleThreatChangeActionState $cardContext:" +
                    "oldState:${lastActionDetail.featureCardActionState}, curr:$newThreatCount")
            when {
                newThreatCount > 0 -> {
                    // Threat is still pending
                    if (FeatureCardActionState.TRIGGERED == oldDetail.featureCardActionState)
                        addActionDetail(cardContext, FeatureCardActionState.IN_PROGRESS)
                }
                else -> {
                    // Threat count changed to 0 move the state to COMPLETED
                    if (FeatureCardActionState.TRIGGERED == oldDetail.featureCardActionState
                        || FeatureCardActionState.IN_PROGRESS == oldDetail.featureCardActionState)
                        addActionDetail(cardContext, FeatureCardActionState.COMPLETED)
                }
            }
        }
    }

    /**
     * Reads a boolean product setting. The inspection hero card's creation condition is its only
     * caller.
     */
    private fun isCaveBountyApproved(productSettings: ProductSettings): Boolean {
        return productSettings.getBooleanProductSetting(ProductConfig.CAVE_BOUNTY_APPROVED_FROM_SPLIT)

    }

    /**
     * Returns the stored first-time scan flag. With updateLocal true, the default, it also copies
     * the flag into firstTimeScanDone.
     */
    private fun refreshFirstTimeScanState(updateLocal: Boolean = true): Boolean {
        val scanDone = appStateManager.isFirstTimeVSMScanDone
        if (updateLocal) {
            firstTimeScanDone = scanDone
        }
        return scanDone
    }

    /**
     * The retry runnable is removed whether or not initialization ran. The scan manager and count
     * handler are lateinit fields assigned in initialize(), so they are unregistered only when
     * isInitialized holds.
     */
    override fun cleanUp() {
        BackgroundWorker.getSharedHandler().removeCallbacks(threatCountRunnable)
        if (isInitialized) {
            mDeviceScanManager.unRegister(deviceScanListener)
            mThreatCountResponseHandler.unregister()
        }
        super.cleanUp()
    }

    /**
     * Rebuilds every card from the current cached state on each call.
     */
    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        return buildChangedFeatureCard()
    }

    /**
     * Registers the six card contexts with no card content, the same set that
     * buildChangedFeatureCard fills.
     */
    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard {
        val changedFeatureCardBuilder = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
        return changedFeatureCardBuilder
                .addFeatureCard(AV_SCAN_NOT_DONE_FEATURE_CARD)
                .addFeatureCard(AV_THREAT_DETECTED_FEATURE_CARD)
                .setProtectionMenuCard(AV_PROTECTION_MENU_CARD)
                .setUpdateProtectionMenuCard(AV_UPDATE_PROTECTION_MENU_CARD)
                .addHeroCard(AV_INSPECTION_HERO_CARD)
                .addHeroCard(AV_SCAN_NOT_DONE_HERO_CARD)
                .build()
    }

    /**
     * Returns false without registering anything if the base initialization fails. Otherwise it
     * registers the threat count and scan listeners, loads the first-scan flag and starts the
     * threat count fetch, which may keep retrying until the VSM SDK is ready.
     */
    override fun initialize(): Boolean {
        if (!super.initialize()) {
            return false
        }
        McLog.d(logTag, "initialize started")
        mThreatCountResponseHandler = VSMThreatCountEventResponseHandler(context)
        mThreatCountResponseHandler.register(threatCountListener)
        mDeviceScanManager = DeviceScanManagerFactory.getDeviceScanManager(context)
        mDeviceScanManager.register(deviceScanListener)
        firstTimeScanDone = refreshFirstTimeScanState()
        fetchThreatCount()
        val featureCardsSize = mChangedFeatureCard?.featureCardsWithContext?.size
        McLog.d(logTag, "initialize completed Feature card size:$featureCardsSize")
        return isInitialized
    }

    /**
     * Click on the protection menu card. The protection menu analytics event is posted only before
     * the first scan. The scan destination then opens directly, and a cohort value built from
     * isAdvancePlusPlanAvailable and the existing-user flag goes with the tap analytics.
     */
    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
        if (!appStateManager.isFirstTimeVSMScanDone) {
            VSMDashboardCardAnalytics.postActionAVScanProtectionMenuAnalytics()
        }

        launchScanScreen(getProtectionMenuContext(), navController, false, true)

        val isAdvancePlusOffered = com.android.mcafee.common.utils.Utils
            .isAdvancePlusPlanAvailable(
                mDashboardContext.appStateManager.getDeviceLocalePostEula(),
                mDashboardContext.appStateManager.isAdvancePlusPlanOffered(),
            )
        val cohortValue = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            isAdvancePlusOffered,
            mDashboardContext.appStateManager.isExistingUser()
        )

        VSMDashboardCardAnalytics.postVSMTapActionAnalyticsToMoE(cohortValue)

        return true
    }

    /**
     * The notification card status is updated before the base class handles the change.
     */
    override fun onFeatureDataChanged(dataMap: Map<String, Any>?) {
        updateNotificationCardStatus()
        super.onFeatureDataChanged(dataMap)
    }

    override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
        return true
    }

    /**
     * On resume the cards are rechecked through handleCardChangedEvent(true) before the base
     * handler runs; other events pass straight through.
     */
    override fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any?): Int {
        if (BuilderEventId.ON_RESUME.eventId == eventId) {
            handleCardChangedEvent(true)
        }
        return super.onHandleEvent(eventId, arguments, eventSpecificObject)
    }

    /**
     * Reacts only to the first-time VSM scan key. If no storage scan is pending and the
     * scan-not-done card's state moves to COMPLETED, it returns without refreshing; otherwise it
     * refreshes only when the flag actually changed. For example, false to true with storage
     * permission missing skips the move and refreshes.
     */
    override fun onKeyStateChanged(key: String) {
        if (AppStateManager.Config.IS_FIRST_TIME_VSM_SCAN_DONE.key == key) {
            val prevValue = firstTimeScanDone
            // Passing false skips the internal write, but this assignment stores the value anyway,
            // after prevValue has been captured.
            firstTimeScanDone = refreshFirstTimeScanState(false)
            if (!isStorageScanPending() && DashboardCardBuilderHelper.moveFeatureCardActionState(
                    AV_SCAN_NOT_DONE_FEATURE_CARD.toCardContext(this), this, FeatureCardActionState.COMPLETED)) {
                // Feature action state changed to COMPLETED so removing the scan not done card
                return
            }

            if (prevValue != firstTimeScanDone) {
                refresh()
            }
        }
    }

    companion object {

        private val KEYS_TO_MONITOR = listOf(AppStateManager.Config.IS_FIRST_TIME_VSM_SCAN_DONE.key)

        /**
         * Factory that creates this builder for a given DashboardContext.
         */
        val CREATOR = object : DashboardFeatureCardCreator {
            override fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder {
                return VSMDashboardCardBuilderImpl(dashboardContext)
            }
        }
    }

}
