/*
 * Shows the outcome of a Wi-Fi scan and decides where each button leads next. onCreate takes the
 * scanned status, the trusted-network count and the SSID/BSSID from the arguments, falling back to
 * the live connection. onCreateView then calls updateScanResultUi, which combines that status with
 * the live Wi-Fi state, the VPN connection, notification settings and subscription level. From
 * these it picks one of four display methods, chooses which bottom bar to show and publishes
 * screen analytics. onGotItClick and onMaybeLaterClick re-evaluate the same conditions, and in one
 * branch the button's label, to choose a destination, so their branches have to stay aligned with
 * what the display methods put on screen.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentScanResultBinding
import com.zenrivio.safewifi.ui.utils.WifiUtils
import com.zenrivio.safewifi.ui.viewmodel.WifiScanResultViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class WifiScanResultFragment: BaseFragment() {

    /**
     * Scoped to this fragment through mViewModelFactory. It registers the Wi-Fi disconnect watch
     * for an unsafe result and unregisters it in onDestroy.
     */
    private lateinit var mViewModel: WifiScanResultViewModel

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mFlowStateManager: FlowStateManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mConfigManager: ConfigManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    /**
     * Assigned in onCreateView. Every display method, click handler and adjustViewForChromeOS
     * reads it, so they must not run before the view is created.
     */
    private lateinit var mBinding: FragmentScanResultBinding

    /**
     * Bottom action bar holding gotItBtn and maybeLaterBtn. updateScanResultUi keeps exactly one
     * of this layout and mBottomSubscriptionLayout visible.
     */
    private lateinit var mBottomActionLayout: ViewGroup
    /**
     * Bottom bar offering an upgrade. It is shown only when updateScanResultUi leaves
     * isSubscriptionLayoutVisible true.
     */
    private lateinit var mBottomSubscriptionLayout: ViewGroup
    private lateinit var mSubscriptionPrimaryBtn: MaterialButton
    private lateinit var mSubscriptionSecondaryBtn: MaterialButton
    /**
     * Subscription description text. showSafeSubscriptionState fills it even when the subscription
     * bar ends up hidden.
     */
    private lateinit var mSubscriptionStatus: TextView

    /**
     * One of the companion status constants. It stays at -1 when there are no arguments, and -1
     * matches no branch of updateScanResultUi's when but falls into the else branch of both click
     * handlers.
     */
    private var scannedWifiStatus = -1
    /**
     * Number of trusted-list entries for this network, as passed by the caller. It is -1 when
     * unknown and 0 for the secure-notification entry, and any value up to 0 is handled as "not
     * trusted".
     */
    private var trustedWifiCount = -1
    /**
     * SSID and BSSID forwarded to the trusted-list screen. The displayed SSID is read again from
     * the live connection in updateScanResultUi.
     */
    private var wifiSsid = ""
    private var wifiBssid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        // Created after injection because the factory is one of the injected fields.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(WifiScanResultViewModel::class.java)

        // With no arguments, all four scan fields keep their defaults of -1 and empty strings.
        arguments?.let {
            val data = it.getString("DATA", "") ?: ""
            // The live connection info is read once here and used only as the fallback for SSID
            // and BSSID.
            val connectionInfo = WifiUtils.getConnectionInfo(context)

            // When opened from the secure notification, the result is forced to WIFI_SAFE with a
            // trusted count of 0. Both click handlers then take their untrusted, non-risky paths
            // unless the live state is risky while the VPN is connected.
            if (data == "secureNotification") {
                scannedWifiStatus = WIFI_SAFE
                trustedWifiCount = 0
                wifiSsid =  connectionInfo?.ssid ?: ""
                wifiBssid = connectionInfo?.bssid ?: ""
            } else {
                scannedWifiStatus = it.getInt("ScannedWifiStatus", -1)
                trustedWifiCount = it.getInt("WifiCountInTrustedDB", -1)
                // An explicit argument wins over the live connection. For example, with
                // ssid="Cafe" passed in and a device connected to "Home", wifiSsid is "Cafe". If
                // neither source has a value, the field is an empty string.
                wifiSsid = it.getString("ssid") ?: connectionInfo?.ssid ?: ""
                wifiBssid = it.getString("bssid") ?: connectionInfo?.bssid ?: ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the layout's root layout params are not resolved against
        // the container.
        mBinding = FragmentScanResultBinding.inflate(inflater)
        val toolbar = mBinding.toolbar.root
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        // The title view belongs to the shared toolbar layout, so it is looked up by its framework
        // id rather than through the binding.
        mBinding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text =
            getString(R.string.dashboard_wifi_card_title)

        mBottomActionLayout = mBinding.actionLayout
        mBottomSubscriptionLayout = mBinding.bottomSubscriptionLayout
        mSubscriptionPrimaryBtn = mBinding.subParentLayout.btnSubscriptionPrimaryAction
        mSubscriptionSecondaryBtn = mBinding.subParentLayout.btnSubscriptionSecondaryAction
        mSubscriptionStatus = mBinding.subParentLayout.subscriptionDesc
        toolbar.setNavigationOnClickListener {
            onBackButtonClick()
        }

        McLog.d(TAG, "wifi state from previous screen: $scannedWifiStatus")
        McLog.d(TAG, "current wifi state : ${mAppLocalStateManager.wifiState}")

        // Runs before any button listener is attached. If it navigates to the error screen, the
        // listeners are still attached to the view that is returned.
        updateScanResultUi()

        mSubscriptionPrimaryBtn.setOnClickListener {
            onUpgradeClick()
        }

        mSubscriptionSecondaryBtn.setOnClickListener {
            onHomeClick()
        }

        mBinding.maybeLaterBtn.setOnClickListener {
            onMaybeLaterClick()
        }

        mBinding.gotItBtn.setOnClickListener {
            onGotItClick()
        }

        return mBinding.root
    }

    private fun onBackButtonClick() {
        // Checks the live Wi-Fi state rather than scannedWifiStatus, so the skip event is logged
        // whenever the network is currently unsafe, whatever this screen displayed.
        if (mAppLocalStateManager.wifiState == WIFI_UNSAFE) {
            logScanEvent("pps_wifi_disconnect_skip","manual","","scan_complete_network_attack", "")
        }
        findNavController().popBackStack()
    }

    private fun onUpgradeClick() {
        // "wifi_scan" is passed to the purchase flow as the entry point for this screen.
        UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
            findNavController(),
            mLedgerManager,
            mConfigManager,
            "wifi_scan",
            mAppStateManager)
    }

    private fun onHomeClick() {
        // Inclusive popUpTo removes the whole safewifi graph, including its start destination,
        // before going home. The other home navigations in this class pass false and keep that
        // start destination on the back stack.
        val purchaseScreenNavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.safewifi_nav_graph, true, false)
            .build()
        val helper = HomeScreenNavigationHelper(mAppStateManager)
        helper.navigateToHomeScreen(findNavController(),
            "DEFAULT" , purchaseScreenNavOptions)
    }

    /**
     * Handles the secondary button, whose label is set by the display methods: "scan again" goes
     * back to the scan start screen, and "maybe later" goes home. The branches below mirror
     * updateScanResultUi so that each label leads to the matching destination.
     */
    private fun onMaybeLaterClick() {
        when (scannedWifiStatus) {
            WIFI_UNSAFE -> {
                // nothing to do for button maybe later for WIFI_UNSAFE
            }
            WIFI_RISKY -> {
                // A risky network with the VPN connected was displayed by showSafeWithVpnState.
                // With notifications enabled its secondary button read "scan again", so it returns
                // to scanning.
                if (isVpnConnected()) {
                    if (isNotificationEnabled()) {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_wifiscanresultscreen_to_wifiscanstartfragment,
                            R.id.wifiScanStartFragment
                        )
                    } else {
                        // This is the only maybe-later path that pops the safewifi graph
                        // inclusively.
                        val purchaseScreenNavOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.safewifi_nav_graph, true, false)
                            .build()
                        val helper = HomeScreenNavigationHelper(mAppStateManager)
                        helper.navigateToHomeScreen(findNavController(),
                            "DEFAULT" , purchaseScreenNavOptions)
                    }
                } else {
                    val purchaseScreenNavOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                        .build()
                    val helper = HomeScreenNavigationHelper(mAppStateManager)
                    helper.navigateToHomeScreen(findNavController(),
                        "DEFAULT" , purchaseScreenNavOptions)
                }
            }
            else -> {
                // Covers WIFI_SAFE and the -1 default. A scan that was safe while the live state
                // is now risky with the VPN connected is treated like the risky-with-VPN case
                // above.
                if (mAppLocalStateManager.wifiState == WIFI_RISKY && isVpnConnected()) {
                    if (isNotificationEnabled()) {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_wifiscanresultscreen_to_wifiscanstartfragment,
                            R.id.wifiScanStartFragment
                        )
                    } else {
                        val purchaseScreenNavOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                            .build()
                        val helper = HomeScreenNavigationHelper(mAppStateManager)
                        helper.navigateToHomeScreen(findNavController(),
                            "DEFAULT" , purchaseScreenNavOptions)
                    }
                } else {
                    if (isNotificationEnabled()) {
                        // With notifications on and the network already trusted,
                        // showSafeSubscriptionState labelled this button "scan again", so it goes
                        // to the scan start screen. An untrusted network goes home instead.
                        if (trustedWifiCount > 0) {
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_wifiscanresultscreen_to_wifiscanstartfragment,
                                R.id.wifiScanStartFragment
                            )
                        } else {
                            val helper = HomeScreenNavigationHelper(mAppStateManager)
                            val purchaseScreenNavOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                                .build()
                            helper.navigateToHomeScreen(findNavController(),
                                "DEFAULT" , purchaseScreenNavOptions)
                        }
                    } else {
                        val purchaseScreenNavOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                            .build()
                        val helper = HomeScreenNavigationHelper(mAppStateManager)
                        helper.navigateToHomeScreen(findNavController(),
                            "DEFAULT" , purchaseScreenNavOptions)
                    }
                }
            }
        }
    }

    /**
     * Handles the primary button. The chosen action follows the label that the display methods
     * gave it: disconnect, turn VPN on, remove or add a trusted network, turn on notifications, or
     * got it.
     */
    private fun onGotItClick() {
        // A safe cast, so a missing context or service gives null. In that case the Wi-Fi-disabled
        // check further down is skipped.
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        when (scannedWifiStatus) {
            WIFI_UNSAFE -> {
                // Sends the user to the system Wi-Fi settings to disconnect. This fragment stays
                // on the back stack underneath.
                logScanEvent("pps_wifi_disconnect_start","manual","","scan_complete_network_attack", "")
                val intent = Intent()
                intent.action = Settings.ACTION_WIFI_SETTINGS
                startActivity(intent)
            }

            WIFI_RISKY -> {
                if (isVpnConnected()) {
                    // showSafeWithVpnState labelled this button "got it" when notifications are
                    // on, which leads home, and "turn on notifications" otherwise.
                    if (isNotificationEnabled()) {
                        val purchaseScreenNavOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                            .build()
                        val helper = HomeScreenNavigationHelper(mAppStateManager)
                        helper.navigateToHomeScreen(findNavController(),
                            "DEFAULT" , purchaseScreenNavOptions)
                    } else {
                        openNotificationSettings()
                    }
                } else {
                    // A trusted risky network was shown with the "remove" label by showRiskyState.
                    // The bundle asks the trusted-list screen to show the removal sheet for this
                    // SSID/BSSID, together with the view model's VPN flag.
                    if (trustedWifiCount > 0) {
                        val bundle = Bundle().apply {
                            putString(
                                "ActionToPerform",
                                "ShowRemovedSSIDBottomsheet"
                            )
                            putString("ssid", wifiSsid)
                            putString("bssid", wifiBssid)
                            putBoolean("vpnEnabled", mViewModel.isVpnEnabled())
                        }
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_to_trustWifiListFragment,
                            R.id.trustedWifiListFragment,
                            bundle
                        )
                    } else {
                        // These two paths match the showRiskyState labels "turn VPN on" and
                        // "disconnect now", which depend on the same feature check.
                        if (isSecureVpnFeatureVisible()) {
                            // Set before leaving so that the VPN screens can tell this visit came
                            // from a risky Wi-Fi result.
                            mAppStateManager.showPositiveTriggerTypeIsRiskyWifi = true
                            // Once VPN setup is complete, the deep link goes to the VPN overview
                            // with "ON". Otherwise it opens the open-Wi-Fi setup screen.
                            val deeplink = if (mAppStateManager.vpnSetupComplete) {
                                NavigationUri.VPN_OVERVIEW_SCREEN.getUri("ON")
                            } else {
                                NavigationUri.VPN_OPEN_WIFI_SETUP_SCREEN.getUri()
                            }
                            val purchaseScreenNavOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                                .build()
                            findNavController().navigate(deeplink, purchaseScreenNavOptions)
                        } else {
                            NavigationHelper.navigate(
                                findNavController(), R.id.action_wifiResult_to_disconnectWifiScreen,
                                R.id.suggestDisconnectWifi
                            )
                        }
                    }
                }
            }

            else -> {
                if (mAppLocalStateManager.wifiState == WIFI_RISKY && isVpnConnected()) {
                    if (isNotificationEnabled()) {
                        val purchaseScreenNavOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.safewifi_nav_graph, false, false)
                            .build()
                        val helper = HomeScreenNavigationHelper(mAppStateManager)
                        helper.navigateToHomeScreen(findNavController(),
                            "DEFAULT" , purchaseScreenNavOptions)
                    } else {
                        openNotificationSettings()
                    }
                } else {
                    // A trusted safe network was shown by showSafeSubscriptionState. Its primary
                    // button reads "got it" when notifications are on, and leads to notification
                    // settings otherwise.
                    if (trustedWifiCount > 0) {
                        if (isNotificationEnabled()) {
                            navigateToHomeScreen2()
                        } else {
                            openNotificationSettings()
                        }
                    } else {
                        // Wi-Fi being switched off since the scan sends the user to the error
                        // screen, whatever the button says.
                        if (wifiManager != null && !wifiManager.isWifiEnabled) {
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_wifiResult_to_ErrorScreen,
                                R.id.wifiErrorScreen
                            )
                        } else {
                            // Only the button label separates these two cases.
                            // showSafeSubscriptionState and showSafeWithVpnState set
                            // got_it_btn_text, which leads home, while showSafeState sets
                            // add_wifi_btn_text, which opens the trusted list with "AddTrustWifi".
                            // A new label set elsewhere would therefore fall into the
                            // add-to-trusted path.
                            if (mBinding.gotItBtn.text == getString(R.string.got_it_btn_text)) {
                                navigateToHomeScreen2()
                            } else {
                                val bundle = Bundle().apply {
                                    putString(
                                        "ActionToPerform",
                                        "AddTrustWifi"
                                    )
                                    putString("ssid", wifiSsid)
                                    putString("bssid", wifiBssid)
                                }

                                NavigationHelper.navigate(
                                    findNavController(),
                                    R.id.action_to_trustWifiListFragment,
                                    R.id.trustedWifiListFragment,
                                    bundle
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses what the screen shows and then publishes one screen analytics event. Unless it
     * returns early for the error state, it always sets the bottom bar visibility, and the display
     * method it calls sets the texts and the image.
     */
    private fun updateScanResultUi() {
        // The SSID shown is taken from the live connection, not from wifiSsid.
        val connectionInfo = WifiUtils.getConnectionInfo(context)
        val ssid =  connectionInfo?.ssid ?: ""
        McLog.d(TAG, "wifi name $ssid")

        mBinding.wifiSsidTxtview.text = ssid
        // The layout must give scanResultBg a GradientDrawable background, or this non-safe cast
        // throws ClassCastException. The display methods recolour this same drawable instance.
        val backgroundDrawable = mBinding.scanResultBg.background as GradientDrawable

        // A live error state overrides any scanned result. The method navigates to the error
        // screen and returns before any analytics are sent.
        if (mAppLocalStateManager.wifiState == WIFI_ERROR) {
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_wifiResult_to_ErrorScreen,
                R.id.wifiErrorScreen
            )
            return
        }

        val isNorthStarEnabled = AppUtil.isNorthStarFlowOn(mAppStateManager)
        // The bar needs all three conditions. For example, in the North Star flow at TRY_FOR_FREE
        // level with the VPN off it starts out true, and with the VPN connected it is false. The
        // branches below may still clear it.
        var isSubscriptionLayoutVisible = isNorthStarEnabled && !isVpnConnected() && isFreeTrialLevel()
        // These defaults apply when scannedWifiStatus matches no branch, such as -1. In that case
        // no display method runs and the screen event still goes out with
        // "scan_result_safe_network".
        var analyticsScreenName = "scan_result_safe_network"
        var viewLabel = "scan"
        var label = ""

        when (scannedWifiStatus) {
            WIFI_UNSAFE -> {
                // The watch registered here is released in onDestroy.
                mViewModel.registerWifiDisconnect()
                mViewModel.setShowUnsafeWifiCelebrationData()
                showUnsafeState(isNorthStarEnabled)
                // For an unsafe result, three analytics calls come out of this branch: the
                // prompted event sent from showUnsafeState, this threat event and the screen view
                // below. The generic screen event at the end follows as a fourth.
                logScanEvent(
                    "pps_network_threat_detected",
                    WifiUtils.getThreatType(mAppStateManager.lastWifiThreatType),
                    mapSecurityType(mAppStateManager.lastWifiThreatSecurity),
                    "scan_complete_network_attack",
                    "wifi"
                )
                WifiScreenAnalytics(
                    pageName = "protection",
                    type = "manual",
                    currentView = "network_attack_disconnect_now",
                    previousView = "details",
                ).publish()
                analyticsScreenName = "scan_complete_network_attack"
                // The unsafe result never shows the subscription bar, whatever the subscription
                // level.
                isSubscriptionLayoutVisible = false
            }
            WIFI_RISKY -> {
                if (isVpnConnected()) {
                    // With the VPN connected, a risky network is presented as safe, and the screen
                    // name records whether notifications still need setting up.
                    showSafeWithVpnState(backgroundDrawable, ssid)
                    if (isNotificationEnabled()) {
                        analyticsScreenName = "scan_result_safe_network"
                    } else {
                        analyticsScreenName = "safe_network_notifications_setup"
                    }
                } else {
                    if (!isSecureVpnFeatureVisible()) {
                        // Without the secure VPN feature, the upgrade bar is hidden and
                        // showRiskyState uses its non-subscription wording.
                        isSubscriptionLayoutVisible = false
                    }
                    showRiskyState(backgroundDrawable, ssid, isSubscriptionLayoutVisible )
                    analyticsScreenName = "scan_result_unsafe_network"
                }
                logScanEvent(
                    "pps_network_threat_detected",
                    WifiUtils.getThreatType(mAppStateManager.lastWifiThreatType),
                    mapSecurityType(mAppStateManager.lastWifiThreatSecurity),
                    "scan_complete_unsafe_network",
                    "wifi"
                )
            }
            WIFI_SAFE -> {
                // Computed first because two of the three branches below share it.
                val safeScreenName = if (isNotificationEnabled()) {
                    "scan_result_safe_network"
                } else {
                    "safe_network_notifications_setup"
                }
                if (mAppLocalStateManager.wifiState == WIFI_RISKY && isVpnConnected()) {
                    showSafeWithVpnState(backgroundDrawable, ssid)
                    analyticsScreenName = safeScreenName
                }
                else if (isSubscriptionLayoutVisible || trustedWifiCount > 0) {
                    showSafeSubscriptionState(backgroundDrawable, ssid)
                    analyticsScreenName = safeScreenName
                }
                else {
                    // An untrusted safe network with no upgrade bar is offered to be added to the
                    // trusted list, and it is the only case that reports "details" and the
                    // "trusted_wi-fi" label.
                    showSafeState(backgroundDrawable)
                    analyticsScreenName = "safe_network_add_to_trusted"
                    viewLabel = "details"
                    label = "trusted_wi-fi"
                }
            }
            // Like the live-state check above this returns, so no bottom bar or analytics is set
            // up.
            WIFI_ERROR -> {
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_wifiResult_to_ErrorScreen,
                    R.id.wifiErrorScreen
                )
                return
            }
        }

        // Exactly one of the two bottom bars is left visible.
        if (isSubscriptionLayoutVisible) {
            mBottomActionLayout.visibility = View.GONE
            mBottomSubscriptionLayout.visibility = View.VISIBLE
            mSubscriptionPrimaryBtn.text = getUpgradeButtonText()
        } else {
            mBottomSubscriptionLayout.visibility = View.GONE
            mBottomActionLayout.visibility = View.VISIBLE
        }

        // Published for every path that reaches this point, with the screen name and labels chosen
        // above.
        WifiScreenAnalytics(
            pageName = "protection",
            type = "manual",
            currentView = analyticsScreenName,
            previousView = viewLabel,
            state = "scan_complete",
            label = label
        ).publish()
    }

    /**
     * Fills the risky-network view. The wording depends on whether the subscription card is shown,
     * whether the network is trusted and whether the secure VPN feature is visible, and the
     * primary button's label chosen here steers onGotItClick.
     */
    private fun showRiskyState(
        backgroundDrawable: GradientDrawable,
        wifissid: String,
        showSubscriptionStatusCard: Boolean
    ) {
        mBinding.scanResult.text = getString(R.string.scan_status_buttontext2)
        mBinding.scanResult.setTextColor(
            ResourcesCompat.getColor(resources, R.color.scan_risky_txt_color, context?.theme)
        )

        backgroundDrawable.setColor(
            ResourcesCompat.getColor(
                resources, R.color.scan_risky_bg_color,
                context?.theme
            )
        )

        // When the subscription card shows, both variables hold the same North Star text, so the
        // VPN feature check below makes no difference to the description.
        val default: Int
        val vpnSupportDisabled: Int
        if (showSubscriptionStatusCard) {
            default = R.string.northstar_scan_result_desc_risky2
            vpnSupportDisabled = R.string.northstar_scan_result_desc_risky2
        } else {
            default = R.string.open_wifi_desc_with_vpn
            vpnSupportDisabled = R.string.scan_result_desc_risky2_no_vpn
        }


        // Any count up to 0, including the -1 default, counts as untrusted.
        if (trustedWifiCount <= 0) {
            mBinding.scanResultTitle.text = getString(R.string.scan_result_title_risky)
            val msg1 = resources.getString(R.string.scan_result_desc_risky1)
            // The SSID is put into the resource's format placeholder and the result is passed
            // through WifiUtils.getSpannedString.
            mBinding.scanResultDesc1.text = WifiUtils.getSpannedString(String.format(msg1, wifissid))
            if (isSecureVpnFeatureVisible()) {
                // Set while the screen is being shown, before the user presses anything.
                mAppStateManager.showPositiveTriggerFeedbackForVpn = true
                mBinding.scanResultDesc2.text = getString(default)
                mBinding.gotItBtn.text = getString(R.string.turn_vpn_on_text)
            } else {
                mBinding.scanResultDesc2.text = getString(vpnSupportDisabled)
                mBinding.gotItBtn.text = getString(R.string.disconnect_now_btn_text)
            }
            mBinding.maybeLaterBtn.text = getString(R.string.maybe_later_text)
            mBinding.maybeLaterBtn.visibility = View.VISIBLE
        } else {
            mBinding.scanResultTitle.text = getString(R.string.open_wifi_notification_title_tw)
            mBinding.scanResultDesc1.text = getString(R.string.scan_result_addto_trust_list_open_desc1)
            mBinding.scanResultDesc2.text = if(isSecureVpnFeatureVisible()) getString(R.string.scan_result_addto_trust_list_open_desc2) else getString(R.string.scan_result_desc_risky2_no_vpn)
            mBinding.gotItBtn.text = getString(R.string.remove_wifi_btn_text)
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the primary
            // button does not shift.
            mBinding.maybeLaterBtn.visibility = View.INVISIBLE
        }
        mBinding.imageView2.setImageResource(R.drawable.frame_23324)
    }

    /**
     * Safe and untrusted with no upgrade bar. The screen invites adding the network to the trusted
     * list, and the add_wifi label set here makes onGotItClick take its "AddTrustWifi" path.
     */
    private fun showSafeState(backgroundDrawable: GradientDrawable) {
        // state when wifi is safe
        mBinding.scanResult.text = getString(R.string.scan_status_buttontext1)
        mBinding.scanResult.setTextColor(
            ResourcesCompat.getColor(resources, R.color.scan_safe_txt_color, context?.theme)
        )

        backgroundDrawable.setColor(
            ResourcesCompat.getColor(
                resources, R.color.scan_safe_bg_color,
                context?.theme
            )
        )

        mBinding.scanResultTitle.text = getString(R.string.your_wifi_is_safe)

        mBinding.imageView2.setImageResource(R.drawable.frame_23285)

        mBinding.scanResultDesc1.visibility = View.GONE
        mBinding.scanResultDesc2.visibility = View.GONE
        mBinding.scanResultNotificationTitle.visibility = View.VISIBLE
        mBinding.scanResultNotificationTitle.text =
            getString(R.string.add_network_to_trusted_network)

        // Without the secure VPN feature, the notification description keeps the visibility it has
        // in the layout.
        if (isSecureVpnFeatureVisible()) {
            mBinding.scanResultNotificationDesc.visibility = View.VISIBLE
            mBinding.scanResultNotificationDesc.text =
                getString(R.string.scan_result_addto_trust_list_desc)
        }

        mBinding.gotItBtn.text = getString(R.string.add_wifi_btn_text)
        mBinding.maybeLaterBtn.text = getString(R.string.maybe_later_text)

        mBinding.infoTextview.visibility = View.VISIBLE
        // The info link opens the trusted Wi-Fi explanation sheet and stays on this screen's back
        // stack.
        mBinding.infoTextview.setOnClickListener {
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_to_trustWifiInfoBottomSheet,
                R.id.trustWifiInfoBottomSheet
            )
        }
    }

    /**
     * Used when the network is risky but the VPN is connected. Whether notifications are enabled
     * decides between "got it"/"scan again" and "turn on notifications"/"maybe later", and both
     * click handlers rely on that pairing.
     */
    private fun showSafeWithVpnState(backgroundDrawable: GradientDrawable, wifissid: String) {
        mBinding.scanResult.text = getString(R.string.scan_status_buttontext1)
        mBinding.scanResult.setTextColor(
            ResourcesCompat.getColor(resources, R.color.scan_safe_txt_color, context?.theme)
        )

        backgroundDrawable.setColor(
            ResourcesCompat.getColor(
                resources, R.color.scan_safe_bg_color,
                context?.theme
            )
        )

        mBinding.scanResultTitle.text = getString(R.string.scan_result_title_safe_withvpn)
        if (isNotificationEnabled()) {
            mBinding.scanResultDesc1.text = getString(R.string.scan_result_desc1_safe_withvpn)
            mBinding.scanResultDesc2.text = getString(R.string.scan_result_desc2_safe_withvpn)
            mBinding.gotItBtn.text = getString(R.string.got_it_btn_text)
            mBinding.maybeLaterBtn.text = getString(R.string.scan_again_btn_text)
        } else {
            // With notifications off, the screen shows the SSID line and the notification prompt
            // in place of the second description.
            mBinding.scanResultDesc1.text =
                WifiUtils.getSpannedString(String.format(getString(R.string.scan_result_desc_safe1), wifissid))
            mBinding.scanResultDesc2.visibility = View.GONE
            mBinding.scanResultNotificationTitle.visibility = View.VISIBLE
            mBinding.scanResultNotificationDesc.visibility = View.VISIBLE
            mBinding.gotItBtn.text = getString(R.string.turnon_notification_btn_text)
            mBinding.maybeLaterBtn.text = getString(R.string.maybe_later_text)
        }

        mBinding.imageView2.setImageResource(R.drawable.frame_23324)
    }

    /**
     * Hides the status banner, last-scan text and SSID, and leaves only the warning and a
     * "disconnect now" button. The secondary button is kept INVISIBLE because onMaybeLaterClick
     * does nothing for this state.
     */
    private fun showUnsafeState(isNorthStarEnabled: Boolean) {
        mBinding.scanResult.visibility = View.GONE
        mBinding.scanResultBg.visibility = View.GONE
        mBinding.lastScantxtview.visibility = View.GONE
        mBinding.wifiSsidTxtview.visibility = View.GONE

        val scanResultDesc1: Int
        val scanResultTitle: Int
        if (isNorthStarEnabled) {
            scanResultTitle = R.string.northstar_can_result_title_unsafe
            scanResultDesc1 = R.string.northstar_scan_result_desc_unsafe1

        } else {
            scanResultTitle = R.string.scan_result_title_unsafe
            scanResultDesc1 = R.string.scan_result_desc_unsafe1
        }
        mBinding.scanResultTitle.text = getString(scanResultTitle)
        mBinding.scanResultDesc1.text = getString(scanResultDesc1)
        mBinding.scanResultDesc2.visibility = View.GONE
        mBinding.maybeLaterBtn.visibility = View.INVISIBLE
        mBinding.gotItBtn.text = getString(R.string.disconnect_now_btn_text)

        mBinding.imageView2.setImageResource(R.drawable.frame_23365)

        // Logged each time the unsafe view is built, before the threat event sent by
        // updateScanResultUi.
        logScanEvent(
            "pps_wifi_disconnect_prompted",
            "Risky network",
            "",
            "network_attack_disconnect_now",
            ""
        )

    }

    /**
     * Safe view used when the subscription bar is visible or the network is already trusted. It
     * also sets the subscription description, with VPN wording only when the secure VPN feature is
     * visible.
     */
    private fun showSafeSubscriptionState(backgroundDrawable: GradientDrawable, wifissid: String) {
        // state when wifi is safe
        mBinding.scanResult.text = getString(R.string.scan_status_buttontext1)
        mBinding.scanResult.setTextColor(
            ResourcesCompat.getColor(resources, R.color.scan_safe_txt_color, context?.theme)
        )

        backgroundDrawable.setColor(
            ResourcesCompat.getColor(
                resources, R.color.scan_safe_bg_color,
                context?.theme
            )
        )

        mBinding.scanResultTitle.text = getString(R.string.your_wifi_is_safe)

        val msg = getString(R.string.scan_result_desc_safe1)
        mBinding.scanResultDesc1.text = WifiUtils.getSpannedString(String.format(msg, wifissid))

        val subTitleResId: Int = if (isSecureVpnFeatureVisible()) {
            R.string.wifi_subscription_safe_state_desc
        } else {
            R.string.wifi_subscription_no_vpn_state_state_desc
        }
        mSubscriptionStatus.text = resources.getString(subTitleResId)

        // With notifications enabled, the buttons read "got it" and "scan again", the exact got_it
        // text onGotItClick compares against. Otherwise they prompt the user to turn notifications
        // on.
        if (isNotificationEnabled()) {
            mBinding.scanResultDesc2.text = getString(R.string.scan_result_desc_safe2)
            mBinding.gotItBtn.text = getString(R.string.got_it_btn_text)
            mBinding.maybeLaterBtn.text = getString(R.string.scan_again_btn_text)
        } else {

            mBinding.scanResultDesc2.visibility = View.GONE
            mBinding.scanResultNotificationTitle.visibility = View.VISIBLE
            mBinding.scanResultNotificationDesc.visibility = View.VISIBLE

            mBinding.gotItBtn.text = getString(R.string.turnon_notification_btn_text)
            mBinding.maybeLaterBtn.text = getString(R.string.maybe_later_text)
        }

        mBinding.imageView2.setImageResource(R.drawable.frame_23285)
    }

    /**
     * True only for the two free levels. The when has no else, so as an expression it compiles
     * only while these cases cover every SubscriptionLevel value.
     */
    private fun isFreeTrialLevel(): Boolean {
        val subscriptionLevel = SubscriptionUtils.getSubscriptionLevel(requireActivity().application, mSubscription)
        return when (subscriptionLevel) {
            SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE,
            SubscriptionUtils.SubscriptionLevel.LEAVE_BEHIND_USER -> {
                true
            }
            SubscriptionUtils.SubscriptionLevel.TRIAL_BASIC,
            SubscriptionUtils.SubscriptionLevel.TRIAL_ADVANCED,
            SubscriptionUtils.SubscriptionLevel.PAID_BASIC,
            SubscriptionUtils.SubscriptionLevel.PAID_ADVANCED,
            SubscriptionUtils.SubscriptionLevel.EXTENDED_EXPIRY_BASIC,
            SubscriptionUtils.SubscriptionLevel.EXTENDED_EXPIRY_ADVANCED -> false
        }
    }

    /**
     * Turns the stored security value into the label sent with analytics. Matching is exact and
     * case-sensitive, so any value not listed, including "unknown", is reported as "no password".
     */
    private fun mapSecurityType(lastWifiThreatSecurity: String): String {
        return when (lastWifiThreatSecurity) {
            "no password" -> "no password"
            "unknown" -> "no password"
            "PSK" -> "psk"
            "WPA" -> "wep2"
            "wep" -> "wep"
            else -> "no password"
        }
    }

    /**
     * For example, TRY_FOR_FREE with the VPN feature visible gives try_vpn_for_free, and
     * LEAVE_BEHIND_USER without it gives upgrade. Every other level always gets
     * upgrade_to_turn_on_vpn.
     */
    private fun getUpgradeButtonText(): String {
        val currentLevel = SubscriptionUtils.getSubscriptionLevel(requireActivity().application, mSubscription)
        return when (currentLevel) {
            SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE -> {
                if (!isSecureVpnFeatureVisible()){
                    resources.getString(com.android.mcafee.framework.R.string.start_free_trial)
                } else {
                    resources.getString(com.android.mcafee.framework.R.string.try_vpn_for_free)
                }
            }
            SubscriptionUtils.SubscriptionLevel.LEAVE_BEHIND_USER -> {
                if (!isSecureVpnFeatureVisible()){
                    resources.getString(com.android.mcafee.framework.R.string.upgrade)
                } else {
                    resources.getString(com.android.mcafee.framework.R.string.upgrade_to_turn_on_vpn)
                }
            }
            else -> {
                resources.getString(com.android.mcafee.framework.R.string.upgrade_to_turn_on_vpn)
            }
        }
    }

    /**
     * Reads mBinding, so it relies on onCreateView having run. Otherwise the lateinit access
     * throws.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()

        adjustLayoutParam(mBinding.imageView2)
        adjustMinHeightAndWidth(mBinding.imageView2)
        // The dimensions are converted to whole pixels by truncating the float values.
        val margin10dp =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val margin5dp =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()
        adjustMarginAndPadding(
            mBinding.maybeLaterBtn,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt())
                .build()
        )

        adjustMarginAndPadding(
            mBinding.imageView2,
            ViewAdjustmentUtils.Margin.Builder().setTop(margin10dp).build()
        )

        adjustMarginAndPadding(
            mBinding.lastScantxtview,
            ViewAdjustmentUtils.Margin.Builder().setTop(margin5dp).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiSsidTxtview,
            ViewAdjustmentUtils.Margin.Builder().setTop(margin5dp).build()
        )
        adjustMarginAndPadding(
            mBinding.scanResultTitle,
            ViewAdjustmentUtils.Margin.Builder().setTop(margin5dp).build()
        )
        adjustMarginAndPadding(
            mBinding.scanResultDesc1,
            ViewAdjustmentUtils.Margin.Builder().setTop(margin5dp).build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.scan_result_title)
    }

    /**
     * Requires both the system notification permission and the app's own Wi-Fi notification
     * toggle. Turning off either one makes the screens show their "turn on notifications" prompts.
     */
    private fun isNotificationEnabled(): Boolean {
        return mPermissionUtils.isNotificationsEnabled() && mAppStateManager.wifiNotificationStatus
    }

    private fun isVpnConnected(): Boolean {
        return mAppLocalStateManager.isVPNConnected
    }

    /**
     * If system notifications are allowed, only the in-app toggle can be off, so the in-app
     * notification settings screen opens. Otherwise the system app-details page opens, because
     * only it can grant the permission.
     */
    private fun openNotificationSettings() {
        if (mPermissionUtils.isNotificationsEnabled()) {
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_wifiResult_to_wifiNotificationFragment,
                R.id.wifiNotificationSettingFragment
            )
        } else {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts(
                    "package",
                    requireContext().packageName, null
                )
                addCategory(Intent.CATEGORY_DEFAULT)
                data = uri
            }
            startActivity(intent)
            // Popped right after launching the system page, so returning to the app lands on the
            // previous destination rather than this result.
            findNavController().popBackStack()
        }
    }

    /**
     * Goes home while keeping the safewifi graph's start destination, unlike onHomeClick, which
     * pops the graph inclusively.
     */
    private fun navigateToHomeScreen2() {
        val purchaseScreenNavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.safewifi_nav_graph, false, false)
            .build()
        val helper = HomeScreenNavigationHelper(mAppStateManager)
        helper.navigateToHomeScreen(findNavController(),
            "DEFAULT" , purchaseScreenNavOptions)
    }

    private fun isSecureVpnFeatureVisible(): Boolean {
        return mFeatureManager.isFeatureVisible(Feature.SECURE_VPN)
    }

    /**
     * Unregisters on every destroy, even when only the unsafe path registered the watch.
     */
    override fun onDestroy() {
        super.onDestroy()
        McLog.d(TAG, "onDestroy()")
        mViewModel.unregisterWifiDisconnect()
    }

    /**
     * Sends one network-scan event. reason becomes the primary label, and hitLabel2 and hitLabel3
     * go to the second and third labels.
     */
    private fun logScanEvent(
        eventId: String,
        reason: String,
        hitLabel3: String,
        screen: String,
        hitLabel2: String
    ) {
        // eventId fills both of the first two constructor parameters. The flow category is read
        // from the current flow state when the event is sent.
        val analytics = WifiEventAnalytics(
            eventId,
            eventId,
            "network_scan",
            mFlowStateManager.flowState.category,
            screenNameSpace = "scan_manual",
            screenName = screen,
            status = "success",
            label = reason,
            label2 = hitLabel2,
            label3 = hitLabel3,
            currentFlow = if (AnalyticsUtil.getScreenFlow().isBlank()) {
                "services"
            } else "dashboard",
            priority = 1
        )
        analytics.publish()
    }


    /**
     * The status values run from 1 to 4. The -1 used by the fields for "not provided" matches none
     * of them.
     */
    companion object {
        private const val TAG = "WifiScanResultFragment"

        // Wi-Fi states, used both for the scanned status and the current Wi-Fi state
        private const val WIFI_SAFE = 1
        private const val WIFI_UNSAFE = 2
        private const val WIFI_RISKY = 3
        private const val WIFI_ERROR = 4
    }
}
