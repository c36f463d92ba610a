/*
 * Runs a one-off safety check of the current Wi-Fi network. On creation it reads the network's
 * SSID and BSSID, clears pending Wi-Fi notifications and builds the view model. On each resume it
 * resets the result button, then after 200 ms posts showScanResult onto the UI thread.
 * showScanResult picks the animation, colours and text from the stored Wi-Fi state, treating a
 * risky network as safe while a VPN is connected, then updates first-scan and auto-scan flags and
 * starts a Lottie animation whose start and end callbacks drive the status text and analytics. The
 * shared companion flag isBackPressed, set by both back handlers, stops every delayed UI update
 * once the user leaves.
 */
package com.zenrivio.safewifi.ui.fragment

import android.animation.Animator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.EventSyncProtectionScore
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.TextView
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.sdk.analytics.ScreenAnalytics
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.MoeWiFiAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.database.trustedwifi.TrustedWifiDBManager
import com.zenrivio.safewifi.ui.databinding.FragmentWifiScanMainBinding
import com.zenrivio.safewifi.ui.events.ClearScanWifiNotification
import com.zenrivio.safewifi.ui.events.SafeWifiConfigureSmbStateEvent
import com.zenrivio.safewifi.ui.storage.WifiStateManagerImpl
import com.zenrivio.safewifi.ui.utils.WifiUtils
import com.zenrivio.safewifi.ui.viewmodel.WifiScanViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.PPSAnimationUtil
import com.android.mcafee.framework.R as FrameworkR

class WifiScanFragment : BaseFragment() {

    /**
     * Starts as "wep2" and is replaced from mStateManager in updateScanViews. Events sent before
     * the first resume therefore map "wep2", which mapSecurityToAnalytics has no case for, to "no
     * password".
     */
    private var wifiThreatSecurity = "wep2"
    lateinit var ssid: String
    lateinit var bssid: String
    lateinit var mViewModel: WifiScanViewModel
    /**
     * The cohort is "protection_score" only when the view model reports that feature enabled, and
     * the discovery field is "services" when the recorded screen flow is blank, otherwise
     * "dashboard". It needs mViewModel from onCreate and the injected flowStateManager, so it must
     * not run before onCreate.
     */
    fun sendAnalyticsEvents(eventID: String, screen: String) {
        val protectionScoreCohortValue: String =
            if (mViewModel.isFeatureEnabled(
                    Feature.PROTECTION_SCORE
                )
            ) "protection_score"
            else ""
        val category = flowStateManager.flowState.category

        val isBeforeOnboardEnabledValue: String =
            if (AnalyticsUtil.getScreenFlow().isBlank()) "services" else "dashboard"
        val securityVal = mapSecurityToAnalytics(wifiThreatSecurity)

        WifiEventAnalytics(
            eventID = eventID,
            eventValue = eventID,
            eventChartName = "network_scan",
            eventCategory = category,
            cohort = protectionScoreCohortValue,
            src = "manual",
            screen = screen,
            response = "success",
            wifiState = "wifi",
            wifiSecurity = securityVal,
            deviceDiscoveryOnboarded = isBeforeOnboardEnabledValue,
            interactive = 1
        ).publish()

    }

    /*
         Map security type to amplitude value
          */
    private fun mapSecurityToAnalytics(lastWifiThreatSecurity: String): String {
        // Matching is exact and case-sensitive: "WPA" yields "wep2" and "PSK" yields "psk", while
        // anything else, such as "wpa" or "wep2", falls through to "no password".
        return when (lastWifiThreatSecurity) {
            "wep" -> "wep"
            "WPA" -> "wep2"
            "PSK" -> "psk"
            else -> "no password"
        }
    }

    /*
         GetScan status for amplitude event
          */
    private fun getScanStatus(state: Int): String {
        // A risky network is reported as "safe" while a VPN is connected, matching how
        // showScanResult draws it; any state outside the three known constants is also reported as
        // "safe".
        return when (state) {
            AppLocalStateManager.SSID_WIFI_SAFE -> {
                "safe"
            }
            AppLocalStateManager.SSID_WIFI_RISKY -> {
                // if no vpn connected, risky
                if (!mAppLocalStateManager.isVPNConnected()) {
                    "risky"
                } else "safe"
            }
            AppLocalStateManager.SSID_WIFI_UNSAFE -> {
                "unsafe"
            }
            else ->{
                "safe"
            }
        }
    }

    /**
     * Stays true until showScanResult calls setFirstTimeWifiScanDone(true) on the first completed
     * result.
     */
    private fun isFirstTimeScan(): Boolean {
        return !mStateManager.isFirstTimeWifiScanDone();
    }

    private fun isProtectionScoreEnabled(): Boolean {
        // Only the first element of the pair returned by isFeatureEnabled is used.
        return mFeatureManager.isFeatureEnabled(Feature.PROTECTION_SCORE).first
    }

    private fun isProtectionScoreVisible() : Boolean {
        return mFeatureManager.isFeatureVisible(Feature.PROTECTION_SCORE)
    }

    // check if protection score should be synced in first scan
    private fun shouldSyncProtectionScore(): Boolean {
        // showScanResult reads this before it sets the first-scan flag in the same call, so the
        // result can be true for at most one scan.
        return isProtectionScoreVisible() && isFirstTimeScan()
    }

    /**
     * The scan progress view gets adjusted layout params plus the dimen_40dp top and dimen_5dp
     * bottom margins. The title gets a dimen_10dp top margin and the SSID text a dimen_5dp top
     * margin.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val generalMargin = resources.getDimension(FrameworkR.dimen.dimen_10dp).toInt()

        val smallMargin = resources.getDimension(FrameworkR.dimen.dimen_5dp).toInt()
        adjustLayoutParam(mBinding.imgScanProgress.root)
        adjustMarginAndPadding(
            mBinding.imgScanProgress.root,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(smallMargin).setTop(resources.getDimension(FrameworkR.dimen.dimen_40dp).toInt())
                .build()
        )

        adjustMarginAndPadding(
            mBinding.scanTitle,
            ViewAdjustmentUtils.Margin.Builder().setTop(generalMargin).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiSsic,
            ViewAdjustmentUtils.Margin.Builder().setTop(smallMargin).build()
        )
    }

    /*
     * Returns the ids of the header text views whose size gets adjusted.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(
            R.id.scan_title,
            R.id.scan_status_text
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Setting
        // isBackPressed before stopping the animation makes onAnimationEnd and the delayed
        // description callbacks skip their view updates. Unlike the toolbar arrow, this path also
        // sends a cancel event.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isBackPressed = true
                PPSAnimationUtil.stopAnimation(scanProgress)
                sendAnalyticsEvents(
                    "pps_network_scan_cancel",
                    "scan_in_progress_checking_wifi"
                )
                findNavController().popBackStack()
            }
        })
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var mBinding: FragmentWifiScanMainBinding

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var trustWifiDBManager: TrustedWifiDBManager

    /**
     * Holds -1 until the coroutine launched in onCreateView stores the view model's count for the
     * current BSSID.
     */
    var trustedWifiCount = -1

    @Inject
    lateinit var mStateManager: AppStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first, because viewModelFactory, mStateManager and the other injected
        // fields are all read later in this method.
        AndroidSupportInjection.inject(this)
        ssid = WifiUtils.getConnectionInfo(context)?.ssid!!
        // Calling toString on a nullable value means a missing connection stores the text "null"
        // here instead of throwing.
        bssid = WifiUtils.getConnectionInfo(context)?.bssid.toString()
        mViewModel =
            ViewModelProvider(this, viewModelFactory)[WifiScanViewModel::class.java]
        WifiScreenAnalytics(
            eventValue = "protection",
            eventChartName = "manual",
            src = "scan_in_progress_checking_wifi",
            screen = "scan"
        ).publish()

        mStateManager.setOnboardWifiScanSkipped(false)
        // The three notifications are cleared by their integer resource ids each time the fragment
        // is created.
        ClearScanWifiNotification(
            resources.getInteger(
                R.integer.scan_wifi_ntf_id
            )
        ).publish()
        ClearScanWifiNotification(
            resources.getInteger(
                R.integer.unsafe_wifi_ntf_id
            )
        ).publish()
        ClearScanWifiNotification(
            resources.getInteger(
                R.integer.wifi_ntf_id
            )
        ).publish()

        // fromSource keeps "" only when there is no arguments bundle; a bundle without "From"
        // stores the text "null".
        arguments?.let {
            fromSource = it.getString("From").toString()
        }
        // This runs in onCreate so that smallScreen and density are ready before updateScanViews
        // applies margins in onResume.
        updateDisplayMetrics()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ui setup
        mBinding = FragmentWifiScanMainBinding.inflate(inflater)
        mBinding.toolbar.root.setNavigationIcon(FrameworkR.drawable.ic_arrow_black);
        mBinding.toolbar.root.setNavigationContentDescription(getString(FrameworkR.string.go_back))
        val toolbarTitle: TextView = mBinding.root.findViewById(FrameworkR.id.toolbarTitle);
        toolbarTitle.text = getString(R.string.feature_title)

        // isBackPressed lives in the companion and is shared with earlier instances, so it is
        // reset here; a leftover true would block every result update for this scan.
        isBackPressed = false

        // The count is fetched asynchronously in the view lifecycle scope. If the view is
        // destroyed first, the job is cancelled and trustedWifiCount stays -1.
        viewLifecycleOwner.lifecycleScope.launch {
            trustedWifiCount = mViewModel.countTrustedWiFi(bssid)
        }

        mBinding.toolbar.root
            .setNavigationOnClickListener {
                isBackPressed = true
                PPSAnimationUtil.stopAnimation(scanProgress)
                findNavController().popBackStack()
            }
        return mBinding.root
    }

    /**
     * Assigned in updateScanViews; both back handlers and showScanResult read it, so those paths
     * depend on onResume having run at least once.
     */
    private lateinit var scanProgress: LottieAnimationView
    var fromSource: String = ""
    /**
     * Defaults to a small screen at density 1 when the activity or its display metrics are
     * unavailable.
     */
    private var smallScreen = true
    private var density = 1f

    @Inject
    lateinit var flowStateManager: FlowStateManager

    private fun updateDisplayMetrics() {
        val displayMetrics: DisplayMetrics? = this.activity?.let {
            WifiUtils.getDisplayMetrics(it)
        }
        if (displayMetrics != null) {
            density = displayMetrics.density
            // Height in dp is heightPixels divided by density. For example, 1920 px at density 3
            // gives 640, below 650, so smallScreen is true; 2400 px at density 3 gives 800, so it
            // is false.
            smallScreen = displayMetrics.heightPixels / density < 650
        }
    }


    /**
     * Runs on every resume. Each return to the screen recolours the result button grey, re-reads
     * the last threat security type and schedules a fresh result animation.
     */
    private fun updateScanViews() {
        val currentButtonText = if (mBinding.scanResult.text != null){
            mBinding.scanResult.text.toString()
        }else{
            getString(R.string.scan_status_buttontext)
        }

        mBinding.scanResult.setTextColor(
            ResourcesCompat.getColor(
                resources, FrameworkR.color.primaryTextColor, this.context?.theme
            )
        )
        // The same drawable instance is passed on, so showScanResult can recolour the button
        // background when the animation ends.
        val bg = mBinding.scanResultRl.background as GradientDrawable
        bg.setColor(
            ResourcesCompat.getColor(
                resources, FrameworkR.color.animation_bg_color_gray, this.context?.theme
            )
        )

        McLog.d(TAG, "----------->SSid: $ssid")
        McLog.d(TAG, "----------->bssid: $bssid")
        mBinding.wifiSsic.setText(ssid)
        McLog.d(TAG, " wifi status: ${mAppLocalStateManager.getWifiState()}")
        // scanProgress must be assigned before scheduleResultUpdate fires 200 ms later, because
        // showScanResult animates it.
        scanProgress = mBinding.imgScanProgress.root
        wifiThreatSecurity = mStateManager.getLastWifiThreatSecurity()
        // After 200 ms, scheduleResultUpdate switches to the activity's UI thread. It does nothing
        // if the fragment no longer has an activity.
        UIThreadHandler.postDelayed(
            { scheduleResultUpdate(this, bg) },
            200
        )

        // On non-tablet layouts the three top margins scale with density. At density 3 a small
        // screen gets 78, 135 and 90 px, and a larger one gets 168, 255 and 126 px.
        if (!resources.getBoolean(R.bool.isTab)) {
            WifiUtils.setMargin(
                mBinding.scanTitle,
                0,
                ((if (smallScreen) 26 else 56) * density).toInt(),
                0,
                0
            )
            WifiUtils.setMargin(
                mBinding.imgScanProgress.root,
                0,
                ((if (smallScreen) 45 else 85) * density).toInt(),
                0,
                0
            )
            WifiUtils.setMargin(
                mBinding.scanStatusText,
                0,
                ((if (smallScreen) 30 else 42) * density).toInt(),
                0,
                0
            )
        }
    }

    override fun onResume() {
        super.onResume()
        updateScanViews()
    }

    /*
     * trigger a scan finished event for AMPLITUDE
     */
    internal fun sendScanFinishedEvent() {
        // The state is read when this is called from onAnimationEnd, so it reflects that moment
        // and not the start of the scan.
        val wifiStatus = getScanStatus(mAppLocalStateManager.getWifiState())
        val eventMap: MutableMap<String, Any> = LinkedHashMap()
        eventMap["amplitude_event_id"] =
            AmplitudeEventId.FEATURE_WIFI_SCAN_FINISHED.eventId
        val eventData = HashMap<String, Any>()
        eventData["wifiResult"] = wifiStatus
        eventMap["amplitude_event_properties"] = eventData
        EventSendAmplitudeData(eventMap).publish()
    }


    companion object {
        const val TAG = "WifiScanFragment"
        /**
         * Shared by every instance of the fragment. Either back handler sets it, onCreateView
         * clears it, and each delayed callback checks it before touching views.
         */
        var isBackPressed = false
        private fun scheduleResultUpdate(
            fragment: WifiScanFragment,
            bg: GradientDrawable
        ) {
            fragment.activity?.runOnUiThread { showScanResult(fragment, bg) }
        }

        private fun showScanResult(
            fragment: WifiScanFragment,
            bg: GradientDrawable
        ) {
            // Starts from the safe animation, colours and text. An unsafe state, or a risky state
            // without a VPN, overrides them. A risky state with a VPN keeps the safe look and
            // records wifiState as SSID_WIFI_SAFE, and any other state stays safe.
            var animid: Int = R.raw.safe_network_wifi
            var wifiState: Int
            var backgroundColor = ResourcesCompat.getColor(
                fragment.resources, R.color.scan_safe_bg_color, fragment.context?.theme
            )
            var buttonText: String
            var textColor = ResourcesCompat.getColor(
                fragment.resources, R.color.scan_safe_txt_color, fragment.context?.theme
            )
            McLog.d(TAG, " wifi status: ${fragment.mAppLocalStateManager.getWifiState()}")
            // initially safe
            var scanState = "scan_complete_safe_network"
            buttonText = fragment.getString(R.string.scan_status_buttontext1)
            wifiState = fragment.mAppLocalStateManager.getWifiState()

            if (fragment.mAppLocalStateManager.getWifiState() == AppLocalStateManager.SSID_WIFI_UNSAFE) {
                animid = R.raw.network_attack_wifi
                buttonText = fragment.getString(R.string.scan_status_buttontext3)
                textColor = ResourcesCompat.getColor(
                    fragment.resources, R.color.scan_unsafe_txt_color, fragment.context?.theme
                )
                backgroundColor = ResourcesCompat.getColor(
                    fragment.resources, R.color.scan_unsafe_bg_color, fragment.context?.theme
                )
                scanState = "scan_complete_network_attack"
                wifiState = AppLocalStateManager.SSID_WIFI_UNSAFE
                fragment.scanSafe = false

            } else if (fragment.mAppLocalStateManager.getWifiState() == AppLocalStateManager.SSID_WIFI_RISKY) {
                if (fragment.mAppLocalStateManager.isVPNConnected()) {
                    animid = R.raw.safe_network_wifi
                    backgroundColor = ResourcesCompat.getColor(
                        fragment.resources, R.color.scan_safe_bg_color, fragment.context?.theme
                    )
                    buttonText = fragment.getString(R.string.scan_status_buttontext1)
                    textColor = ResourcesCompat.getColor(
                        fragment.resources, R.color.scan_safe_txt_color, fragment.context?.theme
                    )
                    scanState = "scan_complete_safe_network"
                    wifiState = AppLocalStateManager.SSID_WIFI_SAFE
                    fragment.scanSafe = true
                } else {
                    animid = R.raw.unsafe_network_wifi
                    buttonText = fragment.getString(R.string.scan_status_buttontext2)
                    textColor = ResourcesCompat.getColor(
                        fragment.resources, R.color.scan_risky_txt_color, fragment.context?.theme
                    )
                    backgroundColor = ResourcesCompat.getColor(
                        fragment.resources, R.color.scan_risky_bg_color, fragment.context?.theme
                    )
                    scanState = "scan_complete_unsafe_network"
                    wifiState = AppLocalStateManager.SSID_WIFI_RISKY
                    fragment.scanSafe = false

                }
            }

            // Sync new protection score only in first time scan
            if (fragment.shouldSyncProtectionScore()) {
                McLog.d(TAG, "Syncing PSCore")
                // If the feature is visible but disabled, no celebration or sync event is sent.
                // The first-scan flag is still set below, so this is not retried on a later scan.
                if (fragment.isProtectionScoreEnabled()){
                    // Report the protection score celebration screen and sync the score
                    ScreenAnalytics(
                        view_class_identifier = "celebration",
                        action = "network_scan",
                        event_label = "engagement",
                        screen = "bottom_sheet",
                        category = "bottom_sheet",
                        view_identifier = "wifi_scan_setup_scan_celebration_protection_score",
                        src = "wifi_scan_setup"
                    ).publish()
                    EventSyncProtectionScore().publish()
                }

            }

            // sync local scan state
            if (fragment.isFirstTimeScan()) {
                fragment.mStateManager.setFirstTimeWifiScanDone(true)
                // Enable Continuous wifi background Scan on first scan
                fragment.mStateManager.setAutoWifiScanStatus(true)
                fragment.mStateManager.setFirstWifiScanTime(System.currentTimeMillis())
            } else {
                if (!fragment.mStateManager.getAutoWifiScanStatus() &&
                    fragment.mPermissionUtils.isLocationPermissionEnabled()
                ){
                    fragment.mStateManager.setAutoWifiScanStatus(true)
                }
            }

            // For an SMB subscription, the configuration-success event is published on every
            // completed scan, not only the first.
            if (fragment.mStateManager.isSmbSubscription()) {
                SafeWifiConfigureSmbStateEvent("SAFEWIFI_CONFIGURATION_SUCCESS", true).publish()
            }

            // Copies the chosen values into vals so the animation listener captures fixed results.
            val finalScanState = scanState
            val finalTextColor = textColor
            val finalBackgroundColor = backgroundColor
            val finalButtonText = buttonText
            val finalWifiState = wifiState

            // Start the scan animation to complete then capture event
            PPSAnimationUtil.startAnimation(
                fragment.scanProgress, animid, 0, 0.8f,
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    // Skipped entirely when the fragment is detached or back was pressed. In that
                    // case no result text is shown, no scan time, SSID or type is saved, and no
                    // completion analytics are sent.
                    override fun onAnimationEnd(animation: Animator) {
                        if (fragment.isAdded && !isBackPressed) {
                            fragment.mBinding.scanStatusText.text = fragment.getString(R.string.scan_status_description4)
                            fragment.mBinding.scanResult.text = finalButtonText
                            fragment.mBinding.scanResult.setTextColor(finalTextColor)
                            bg.setColor(finalBackgroundColor)
                            fragment.context?.let {
                                WifiStateManagerImpl(it).saveLastScanTime(System.currentTimeMillis())
                                val ssid = fragment.ssid
                                WifiStateManagerImpl(it).saveLastScanSSID(ssid)

                                // Re-reads the state and applies the VPN rule again. This local
                                // shadows the captured finalWifiState only inside this block;
                                // MoeWiFiAnalytics below still uses the captured value.
                                var finalWifiState = fragment.mAppLocalStateManager.getWifiState()
                                if(fragment.mAppLocalStateManager.isVPNConnected() && (finalWifiState == AppLocalStateManager.SSID_WIFI_RISKY)){
                                    finalWifiState = AppLocalStateManager.SSID_WIFI_SAFE
                                }
                                WifiStateManagerImpl(it).saveLastScanType(finalWifiState)

                            }


                            WifiScreenAnalytics(
                                eventValue = "protection",
                                eventChartName = "manual",
                                screen = "scan",
                                src = finalScanState,
                                category = "scan_complete",
                            ).publish()
                            fragment.sendAnalyticsEvents(
                                "pps_network_scan_complete",
                                "scan_in_progress_checking_wifi"
                            )
                            // Any exception while building or publishing this event is logged and
                            // swallowed, so the scan-finished event and the coroutine below still
                            // run.
                            try {
                                val cohort: String = AnalyticsUtils.getAdvancePlusPlanCohortValue(
                                    Utils.isAdvancePlusPlanAvailable(
                                        fragment.mStateManager.getDeviceLocalePostEula(),
                                        fragment.mStateManager.isAdvancePlusPlanOffered()
                                    ), fragment.mStateManager.isExistingUser
                                )
                                MoeWiFiAnalytics(
                                    isSafeNetwork = finalWifiState == AppLocalStateManager.SSID_WIFI_SAFE,
                                    advancePlusPlanCohortValue = cohort,
                                    source = "manual"
                                ).publish()
                            } catch (e: Exception) {
                                McLog.d(TAG, "Error sending MoE event")
                            }
                            fragment.sendScanFinishedEvent()
                            // Launched in the view lifecycle scope, so it is cancelled if the view
                            // is destroyed.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                onScanEndCoroutine(
                                    fragment,
                                    finalWifiState
                                )
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    // The status text moves to description two 2 s after the animation starts and
                    // to description three at 4 s. Each step re-checks isAdded and isBackPressed
                    // when it fires, since the user may have left by then.
                    override fun onAnimationStart(animation: Animator) {
                        fragment.sendAnalyticsEvents(
                            "pps_network_scan_start",
                            "scan_in_progress_checking_wifi"
                        )
                        Handler().postDelayed({
                            showDescriptionTwo(fragment)
                        }, 2000)
                        Handler().postDelayed({
                            showDescriptionThree(fragment)
                        }, 4000)
                        WifiScreenAnalytics(
                            eventValue = "protection",
                            eventChartName = "manual",
                            screen = "scan",
                            src = "scan_in_progress_checking_wifi",
                        ).publish()
                    }
                }
            )
        }

        // Runs after the scan result has been shown
        private suspend fun onScanEndCoroutine(
            fragment: WifiScanFragment,
            wifiState: Int
        ) {
        }

        /**
         * Uses the same guard as onAnimationEnd, so a late callback after the user leaves never
         * touches views. When the animation ends, the result description replaces whichever text
         * was shown last.
         */
        private fun showDescriptionThree(
            fragment: WifiScanFragment
        ) {
            if (fragment.isAdded && !isBackPressed) {
                fragment.mBinding.scanStatusText.text = fragment.getString(R.string.scan_status_description3)
            }
        }

        private fun showDescriptionTwo(
            fragment: WifiScanFragment
        ) {
            if (fragment.isAdded && !isBackPressed) {
                fragment.mBinding.scanStatusText.text = fragment.getString(R.string.scan_status_description2)
            }
        }
    }

    /**
     * Set by showScanResult: false for an unsafe network or a risky one without a VPN, true for a
     * risky one with a VPN, and unchanged otherwise.
     */
    private var scanSafe = true

}
