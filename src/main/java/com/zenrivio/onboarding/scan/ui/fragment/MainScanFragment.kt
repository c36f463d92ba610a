/*
 * Runs the onboarding scan screen, either as a Wi-Fi animation alone or as a full device scan
 * whose live reports drive a progress ring, texts and icons, and then moves on to a success or
 * security-risks screen. onCreate gets the activity-scoped view model, and onCreateView derives
 * locationAllowed and vsoEnabled. onViewCreated uses those two values to choose storage-permission
 * setup, startDeviceScan or startWifiAnimation. startDeviceScan registers observeScanReports and
 * then starts the scan on a background worker. Each DeviceScanReport updates the UI until a
 * COMPLETED report hands off to onDeviceScanComplete. Both paths write onboarding and Wi-Fi-scan
 * flags into the app state manager.
 */
package com.zenrivio.onboarding.scan.ui.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.onboarding.scan.R
import com.zenrivio.onboarding.scan.analytics.ChildOnboardingAnalytics
import com.zenrivio.onboarding.scan.databinding.FragmentMainScanBinding
import com.zenrivio.onboarding.scan.events.EnforceSdkAfterOnboarding
import com.zenrivio.onboarding.scan.events.SafeWifiConfigureSmbStateEvent
import com.zenrivio.onboarding.scan.events.SaveWifiState
import com.zenrivio.onboarding.scan.ui.listeners.OnNegativeClickListener
import com.zenrivio.onboarding.scan.ui.listeners.OnPositiveClickListener
import com.zenrivio.onboarding.scan.ui.utils.CircularProgressBar
import com.zenrivio.onboarding.scan.ui.utils.OnboardingConfirmDialogHandler
import com.zenrivio.onboarding.scan.ui.viewmodels.MainScanViewModel
import com.zenrivio.onboarding.scan.utils.OnboardScreenAnalyticsConstants
import com.zenrivio.onboarding.scan.utils.OnboardScreenAnaytics
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.DeviceScanState
import com.zenrivio.sdk.scan.ScanOption
import com.zenrivio.sdk.scan.ScanOptions
import com.zenrivio.sdk.scan.ScanStrategy
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions
import com.zenrivio.vsm.fw.scan.VSMSubscriptionHelper

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import unnamed.PPSAnimationUtil

/**
 * Extends BaseFragment, which supplies the unqualified helpers used in adjustViewForChromeOS, such
 * as getScreenSize, isScreenLarger, adjustLayoutParam, adjustMarginAndPadding and getPadding.
 */
class MainScanFragment : BaseFragment() {

    companion object {
        private const val TAG = "MainScanFragment"
        /**
         * Added once to the threat total in onDeviceScanComplete when wifiState is 2 or 3, so that
         * network state alone sends the user to the risks screen even when every scanner reports
         * zero threats.
         */
        private const val SAFE_NETWORK_VIRUS_THREAT_COUNT = 1
    }

    private lateinit var viewModel: MainScanViewModel
    /**
     * Set from the isLocationAllowed argument, and forced true in the child flow when location
     * permission is granted. Together with wifiConnected it decides whether the Wi-Fi scanner is
     * added and which branch runs below 15 percent.
     */
    private var locationAllowed = false
    /**
     * True when the VSO feature is visible. It picks the device scan over the Wi-Fi animation and
     * controls whether the VSM_DAT option is added.
     */
    private var vsoEnabled = false
    /**
     * Holds the latest report from live data. It is assigned only once the observer fires, which
     * is why the back handler checks isInitialized before reading isProgress.
     */
    private lateinit var scanReport: DeviceScanReport
    /**
     * Created in observeScanReports just before it is registered with the scan manager's live
     * data.
     */
    private var scanReportObserver: Observer<DeviceScanReport>? = null
    /**
     * Assigned only in startDeviceScan. The stop-scan listener and the COMPLETED reset use it, and
     * the stop dialog can only open after a report has arrived, which requires this field to be
     * set first.
     */
    private lateinit var scanManager: DeviceScanManager
    private lateinit var vsmHelper: VSMSubscriptionHelper
    /**
     * Captured once when startDeviceScan runs and never refreshed, so every later check during the
     * scan uses the connection state from the start of the scan.
     */
    private var wifiConnected = false

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mFeatureManager: FeatureManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    internal lateinit var mProductSettings: ProductSettings

    @Inject
    internal lateinit var mSubscription: Subscription

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentMainScanBinding
    /**
     * The SSID with its quote characters removed, so a value of "\"HomeNet\"" is stored as
     * HomeNet. It stays empty when no SSID is available and is passed as ssidDetected to the
     * success screen.
     */
    private var ssidName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the view model lookup, because that lookup reads
        // mViewModelFactory.
        AndroidSupportInjection.inject(this)
        // ViewModel is scoped to the activity.
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[MainScanViewModel::class.java]
        viewModel.initialize(requireActivity(), false)

        // Consumes back presses while this fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainScanBinding.inflate(inflater)

        // The fragment must be created with an arguments bundle. If the bundle lacks the
        // isLocationAllowed key, getBoolean returns false.
        locationAllowed = arguments?.getBoolean("isLocationAllowed")!!
        // For Child flow, a granted location permission sets the location flag to true
        if (mAppStateManager.isChildFlow && mPermissionUtils.isLocationPermissionEnabled()) {
            locationAllowed = true
        }
        // Evaluated on each view creation, and every later branch reads this cached value instead
        // of asking the view model again.
        vsoEnabled = viewModel.isFeaturesVisible(listOf(Feature.VSO))
        return binding.root
    }

    @Suppress("ReturnCount", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before any scan starts, because the scan-options runnable reads
        // isManualScanEnabled from it.
        vsmHelper = VSMSubscriptionHelper(
            requireContext(),
            mFeatureManager,
            mAppStateManager,
            mProductSettings,
            mSubscription
        )

        // Child flow with location allowed and storage permission granted
        if (mAppStateManager.isChildFlow
            && locationAllowed
            && mPermissionUtils.isStoragePermissionGranted()
        ) {
            // In the child flow with location allowed, this event fires only when storage is
            // already granted. When storage is not granted, the next block sends the user to
            // storage setup instead, so the two child-flow blocks never both run.
            EnforceSdkAfterOnboarding().publish()
        }

        if (mAppStateManager.isChildFlow
            && locationAllowed
            && !mPermissionUtils.isStoragePermissionGranted()
        ) {
            // On this branch the screen starts neither a scan nor an animation and only navigates
            // to the storage permission setup.
            val storageSetupUri = NavigationUri.URI_STORAGE_PERMISSION_SETUP_FRAGMENT
                .getUri("onboarding")
            findNavController().navigate(storageSetupUri)
        } else {
            // Outside the storage case, the VSO flag picks the path: enabled runs the full device
            // scan with live percentages, and disabled plays the Wi-Fi animation, which navigates
            // when it ends.
            if (vsoEnabled) {
                //start device scan - if enabled
                startDeviceScan()
            } else {
                startWifiAnimation()
            }
        }

        if (!mAppStateManager.isChildFlow) {
            // Tied to viewLifecycleOwner, so it is removed with the view. Because it is added
            // after the empty callback from onCreate, it handles back presses first outside the
            // child flow, while the child flow keeps only that empty callback.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // A back press during a scan asks for confirmation instead of leaving.
                        // Before the first report, or once progress has stopped, it simply pops
                        // the back stack.
                        if (::scanReport.isInitialized && scanReport.isProgress) {
                            showStopScanDialog()
                        } else {
                            findNavController().popBackStack()
                        }
                    }
                })
        }

        // Logs one scan-in-progress screen event per view creation, using the child analytics
        // format in the child flow and the regular onboarding format otherwise.
        if (mAppStateManager.isChildFlow) {
            ChildOnboardingAnalytics(
                "scan_in_progress", null, null, null, "progress", "scan_in_progress"
            ).publish()
        } else {
            OnboardScreenAnaytics(
                OnboardScreenAnalyticsConstants.SCAN_IN_PROGRESS, null, null, null, null, null, null,
                "scan_in_progress"
            ).publish()
        }
    }

    private fun showWifiIcon() {
        binding.wifiIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                com.android.mcafee.framework.R.drawable.ic_wifi_rounded,
                context?.theme
            )
        )
    }

    private fun setScanStatus(scanStatus: String){
        binding.tvScanStatus.text = scanStatus
    }

    /**
     * Supplies the margin scale for the percentage label: 0.2 on LARGE or XLARGE screens and 0.7
     * on all others. It is passed as the factor to adjustedValue in adjustViewForChromeOS.
     */
    private fun getScanProgressFactor(): Float {
        return when (getScreenSize()) {
            ViewAdjustmentUtils.ScreenSize.LARGE, ViewAdjustmentUtils.ScreenSize.XLARGE -> 0.2f
            else -> 0.7f
        }
    }

    /**
     * Runs when VSO is off. It plays an animation resource chosen by wifiState and treats the
     * animation's end as the scan result, with no scanner involved.
     */
    private fun startWifiAnimation() {
        // The SSID is read only when it is not null, so a null SSID leaves ssidName unchanged,
        // normally empty.
        viewModel.getConnectionInfo(context)?.ssid?.let { ssid ->
            ssidName =
                viewModel.getConnectionInfo(context)?.ssid.toString().replace("\"", "")
        }
        binding.tvScanItemName.text = ssidName
        val lottieAnimationView = binding.imgScanProgress
        // Shows the animation container and hides the circular animation, because this path has no
        // progress percentages to display.
        lottieAnimationView.root.visibility = View.VISIBLE
        binding.scanCircularAnimation.visibility = View.GONE
        // A wifiState of 2 or 3 selects the network_attack animation and, at the end, the risks
        // screen. Any other value selects safe_network and the success screen.
        val wifiState = if (mAppLocalStateManager.wifiState == 2 ||
            mAppLocalStateManager.wifiState == 3
        ) R.raw.network_attack else R.raw.safe_network
        PPSAnimationUtil.startAnimation(lottieAnimationView.root, wifiState, 0,
            0.8F, object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // These flags are written when playback begins rather than when it finishes.
                    // They match the writes in the scan observer's below-15 branch.
                    mAppStateManager.setFirstTimeWifiScanDone(true)
                    mAppStateManager.setAutoWifiScanStatus(true)
                    mAppStateManager.firstWifiScanTime = System.currentTimeMillis()
                    mAppStateManager.setOnboardWifiScanSkipped(false)
                    if (mAppStateManager.isSmbSubscription) {
                        SafeWifiConfigureSmbStateEvent("SAFEWIFI_CONFIGURATION_SUCCESS", true).publish()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    sendScanAnalytics(OnboardScreenAnalyticsConstants.SCAN_COMPLETE, "antivirus")
                    if (mAppLocalStateManager.wifiState == 2
                        || mAppLocalStateManager.wifiState == 3
                    ) {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_mainScanFragment_to_securityRisksFragment,
                            R.id.securityRisksFragment
                        )
                    } else {
                        // wifiscanned is always true here because this path plays only the network
                        // animation.
                        val bundle = Bundle().apply {
                            putString(
                                "ssidDetected",
                                ssidName
                            )
                            putBoolean("wifiscanned", true)
                        }
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_mainScanFragment_to_no_threat_Fragment,
                            R.id.scanSuccessFragment,
                            bundle
                        )
                    }
                }

                // Neither cancel nor repeat changes any state or triggers navigation.
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    /**
     * Every scan analytics event shares the onboarding category and the network_and_antivirus_scan
     * label. Only the screen name and feature name change between calls.
     */
    private fun sendScanAnalytics(screenName: String?, featureName: String?) {
        OnboardScreenAnaytics(screenName, null, featureName, "onboarding",
            null, null,
            "onboarding",
            "network_and_antivirus_scan").publish()
    }

    /**
     * Sends the auto-scan state twice: as the raw string under product_wifiscan_auto_setting, and
     * as a boolean under WiFi_Auto_Status that is true only for "on". For example, "off" sends
     * false.
     */
    private fun sendWifiAutoScanAttribute(state: String) {
        McLog.d(TAG, "sending auto-scan user attribute $state")
        SendAnalyticsEvent(
            mapOf(
                "userAttribute" to "userAttribute",
                "product_wifiscan_auto_setting" to state
            )
        ).publish()

        SendAnalyticsEvent(
            mapOf("userAttributeToMoE" to "",
            "WiFi_Auto_Status"
            to (state == "on")
        )).publish()
    }

    /**
     * The dialog routes its positive button to positiveListener, which stops the scan, and its
     * negative button to negativeListener, which only logs and leaves the scan running.
     */
    private fun showStopScanDialog() {
       OnboardingConfirmDialogHandler(
           requireActivity(),
           positiveListener,
           negativeListener
       ).showDialog(
           resources.getString(R.string.stop_scan_confirm_title),
           resources.getString(R.string.stop_scan_confirm_desc),
           resources.getString(R.string.stop_scan_confirm_positive_text),
           resources.getString(R.string.stop_scan_confirm_negative_text),
       )
    }

    private val positiveListener = object : OnPositiveClickListener {
       override fun positiveClickListener() {
            McLog.d(TAG, "stopScanPositiveClickListener ")
            sendScanAnalytics("scan_stop", "network_scan")
            // This call does not navigate. Leaving the screen depends on the observer receiving a
            // report whose state is CANCELLED, which pops the back stack.
            scanManager.stopScan()
        }
    }

    private val negativeListener = object : OnNegativeClickListener {
       override fun negativeClickListener() {
            McLog.d(TAG, "stopScanNegativeClickListener")
        }
    }

    /**
     * Reads the manager, sets the title, samples wifiConnected and registers the observer on the
     * calling thread. Only after that is the option-building runnable submitted to
     * BackgroundWorker, which actually starts the scan.
     */
    private fun startDeviceScan() {
        scanManager = DeviceScanManagerFactory.getDeviceScanManager(requireContext())
        val circularProgress = binding.circularProgressbar
        val scanningText = resources.getString(R.string.scanning_network)
        setScanTitle(scanningText)
        wifiConnected = viewModel.isWiFiConnected(requireContext())
        observeScanReports(circularProgress)

        val vsmScannerOption = ScanOption(Scanner.VSM_DAT)
        val wifiScannerOption = ScanOption(Scanner.WIFI)
        val runnable = Runnable {
            // The DAT update flags are set inside the runnable, and the VSM_DAT option is added
            // only when vsoEnabled is true.
            vsmScannerOption.addOption("update_dat", true)
                .addOption("update_dat_if_not_updated", true)
            val scanOptions = ScanOptions()
            if (vsoEnabled) {
                scanOptions.addScanOption(vsmScannerOption)
            }
            // The VSM option is always added. App scanning follows isManualScanEnabled and is
            // limited to downloaded apps. In the child flow, file scanning and the ManualScan type
            // are added as well.
            val apkScannerOption = ScanOption(Scanner.VSM).addOption(
                "include_app",
                vsmHelper.isManualScanEnabled
            ).addOption("include_app_download_only", true)
            if (mAppStateManager.isChildFlow) {
                apkScannerOption.addOption("include_file",
                    vsmHelper.isManualScanEnabled)
                    .addOption(
                    "scan_type",
                    VSMScanOptions.ScanTypes.ManualScan.name
                )
            }
            scanOptions.addScanOption(apkScannerOption)
            // The Wi-Fi scanner is added only when location is allowed and Wi-Fi is connected. For
            // example, with location allowed but wifiConnected false, the scan runs without the
            // Wi-Fi option and no SSID is shown.
            if (locationAllowed && wifiConnected) {
                scanOptions.addScanOption(wifiScannerOption)
                viewModel.getConnectionInfo(context)?.ssid?.let { _ ->
                    ssidName = viewModel.getConnectionInfo(context)?.ssid
                        .toString().replace("\"", "")
                }
                // Copied into a local value and posted to the view, because this runnable runs off
                // the main thread and the text view may only be changed on it.
                val itemName = ssidName
                binding.tvScanItemName.post { binding.tvScanItemName.text = itemName }
            }
            // The child flow uses SCAN_ALL and every other flow uses SCAN_WIFI_AVAPP. The
            // scan-started event is published only when startScan returns true.
            val scanInitiated = if (mAppStateManager.isChildFlow) {
                scanManager.startScan(ScanStrategy.SCAN_ALL, scanOptions)
            } else scanManager.startScan(ScanStrategy.SCAN_WIFI_AVAPP, scanOptions)
            McLog.d(TAG, "startScan status = $scanInitiated")
            if (scanInitiated) {
                viewModel.publishVSMScanStarted()
            }
        }
        // With VSO off and location not allowed, there is nothing to scan, so onboarding finishes
        // right away without submitting the runnable.
        if (!vsoEnabled && !locationAllowed) {
            navigateOnboardingComplete()
        } else BackgroundWorker.submit(runnable)
    }

    /**
     * Marks the combined Wi-Fi and VSM scan step as done. It then opens the feature intro while
     * onboarding is incomplete and the view model reports phone or email monitoring as visible,
     * and goes to the home screen otherwise.
     */
    private fun navigateOnboardingComplete() {
        mAppStateManager.setOnboardWifiVsmScanCompleted(true)
        if (!viewModel.isOnBoardingCompleted() && viewModel.isFeaturesVisible(
                listOf(
                    Feature.PHONE_MONITORING,
                    Feature.EMAIL_MONITORING
                )
            )
        ) {
            val uri = NavigationUri.URI_DWS_FEATURE_INTRO.getUri("DEFAULT")
            findNavController().navigate(uri)
        } else {
            // Pops up to and including the onboarding scan graph, so these screens are cleared
            // from the back stack before the home screen opens.
            val navOptions = NavOptions.Builder().setPopUpTo(
                R.id.onboardscan_nav_graph, true).build()
            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                findNavController(), "DEFAULT", navOptions)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeScanReports(progress: CircularProgressBar) {
        scanReportObserver = Observer<DeviceScanReport> { deviceScanReport ->
            scanReport = deviceScanReport
            progress.setProgress(deviceScanReport.percent)
            McLog.d(TAG, "Scan_Percentage:" + deviceScanReport.percent)
            binding.scanPercentage.text = "${deviceScanReport.percent}%"
            when {
                // This branch runs for every report below 15 percent, so its state writes,
                // analytics and attribute events are sent again for each such report.
                deviceScanReport.percent < 15 -> {
                    if (locationAllowed && wifiConnected) {
                        mAppStateManager.setFirstTimeWifiScanDone(true)
                        mAppStateManager.setAutoWifiScanStatus(true)
                        mAppStateManager.firstWifiScanTime = System.currentTimeMillis()

                        mAppStateManager.setOnboardWifiScanSkipped(false)
                        //Change safewifi state to completed
                        if (mAppStateManager.isSmbSubscription) {
                            SafeWifiConfigureSmbStateEvent("SAFEWIFI_CONFIGURATION_SUCCESS", true).publish()
                        }
                        showWifiIcon()
                        setScanTitle(resources.getString(R.string.scanning_network))
                        sendScanAnalytics(OnboardScreenAnalyticsConstants.CHECKING_WIFI_SECURITY,
                            "antivirus")
                        SaveWifiState(ssidName).publish()
                        sendWifiAutoScanAttribute("on")
                    } else {
                        // Without location or a Wi-Fi connection, the Wi-Fi step is recorded as
                        // skipped and the app-scan icon, title and status appear from the start.
                        // The auto-scan attribute is sent as off.
                        mAppStateManager.setOnboardWifiScanSkipped(true)
                        showAppScanIcon()
                        var scanTitleText: String = if (mAppStateManager.isChildFlow)
                            resources.getString(R.string.deep_scan_files_text)
                        else resources.getString(R.string.scanning_for_apps_viruses)
                        setScanTitle(scanTitleText)
                        setScanStatus(
                            resources.getString(R.string.so_far_so_good)
                        )
                       sendScanAnalytics(OnboardScreenAnalyticsConstants.SCANNING_SYSTEM,
                           "antivirus")
                        sendWifiAutoScanAttribute("off")
                    }
                }
                // From 16 to 89 percent, the title shows the file scan text in the child flow and
                // the app and virus scan text otherwise.
                deviceScanReport.percent in 16..89 -> {
                    val scanTitleText: String = if (mAppStateManager.isChildFlow) resources.getString(R.string.deep_scan_files_text)
                    else resources.getString(R.string.scanning_for_apps_viruses)
                    setScanTitle(scanTitleText)
                    setScanStatus(resources.getString(R.string.so_far_so_good))
                    showAppScanIcon()
                }
                // Above 95 percent, the screen shows the finishing title and status and logs the
                // finishing analytics event.
                deviceScanReport.percent > 95 -> {
                    setScanTitle(resources.getString(R.string.finishing_up_scan))
                    setScanStatus(resources.getString(R.string.scan_almost_done_text))
                    sendScanAnalytics(OnboardScreenAnalyticsConstants.FINISHING_YOUR_SCAN,
                        "antivirus")
                    showAppScanIcon()
                }
            }
            // The item name comes from detail1 of the last scanner's progress, and a null detail
            // leaves the current name in place. Above 95 percent, once the first Wi-Fi scan is
            // flagged done, a fixed secure-apps text is shown instead.
            if (deviceScanReport.scannerReport.isNotEmpty()) {
                val secondaryText = deviceScanReport.scannerReport[
                    deviceScanReport.scannerReport.size - 1].progress?.scanDetails?.detail1
                secondaryText?.let {
                    if (deviceScanReport.percent > 95 && mAppStateManager
                        .isFirstTimeWifiScanDone()) {
                        setScanItemName(resources.getString(R.string.scan_secure_apps_txt))
                    } else {
                        setScanItemName(secondaryText)
                    }
                }
            }
            // A cancelled scan, for example one stopped through the dialog, leaves the screen by
            // popping the back stack.
            if (deviceScanReport.scanState == DeviceScanState.CANCELLED) findNavController().popBackStack()

            // The first-scan flag and the manager reset sit inside try, so an exception there
            // still lets onDeviceScanComplete and the completion analytics run.
            if (deviceScanReport.scanState == DeviceScanState.COMPLETED) {
                try {
                    viewModel.setIsFirstVSMScanDone(true)
                    scanManager.reset()
                } catch (e: Exception) {
                    // ignore
                }
                onDeviceScanComplete(deviceScanReport)
                sendScanAnalytics(OnboardScreenAnalyticsConstants.SCAN_COMPLETE, "antivirus")
            }
        }

        scanManager.getLiveData().observe(viewLifecycleOwner, scanReportObserver!!)
    }

    /**
     * Adds up the threats in every scanner report and adds one when wifiState is 2 or 3. For
     * example, two reports with zero threats each and a wifiState of 3 give a total of 1, which
     * leads to the risks screen.
     */
    private fun onDeviceScanComplete(deviceScanReport: DeviceScanReport) {
        mAppStateManager.setOnboardWifiVsmScanCompleted(true)
        var threatSize = 0
        deviceScanReport.scannerReport.forEach { scannerReport ->
            threatSize += scannerReport.threats.size
        }
        val isWifiVulnerable = (mAppLocalStateManager.wifiState == 2
                || mAppLocalStateManager.wifiState == 3)
        if (isWifiVulnerable) {
            threatSize += SAFE_NETWORK_VIRUS_THREAT_COUNT
        }
        // The UI work runs 500 ms later. Because it goes through activity?, nothing happens if the
        // fragment has no activity by then.
        val container = this
        UIThreadHandler.postDelayed({
            container.activity?.runOnUiThread {
                if (threatSize == 0) {
                    val bundle = Bundle().apply {
                        putString("ssidDetected", ssidName)
                        // wifiscanned is true only when the Wi-Fi scanner was actually included in
                        // the scan options.
                        if (locationAllowed && wifiConnected) {
                            putBoolean("wifiscanned", true)
                        } else {
                            putBoolean("wifiscanned", false)
                        }
                    }
                    // Onboarding status is set to true on both outcomes, before navigating to
                    // either screen.
                    mAppStateManager.setOnBoardingStatus(true)
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_mainScanFragment_to_no_threat_Fragment,
                        R.id.scanSuccessFragment, bundle
                    )
                } else {
                    mAppStateManager.setOnBoardingStatus(true)
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_mainScanFragment_to_securityRisksFragment,
                        R.id.securityRisksFragment
                    )
                }
            }
        }, 500)
    }

    private fun setScanTitle(scanTitle: String) {
        binding.tvScanTitleText.text = scanTitle
    }

    private fun setScanItemName(scanItem: String) {
        binding.tvScanItemName.text = scanItem
    }

    private fun showAppScanIcon() {
        binding.wifiIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                com.android.mcafee.framework.R.drawable.ic_app_vsm_scan,
                context?.theme
            )
        )
    }

    /**
     * Only the scan title is registered for header text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        val idList: MutableList<Int> = ArrayList()
        idList.add(R.id.tvScanTitleText)
        return idList
    }

    @Suppress("MagicNumber")
    override fun adjustViewForChromeOS() {
        McLog.d(TAG, "Adjusting layoutParam")
        val scanCircularAnimation = binding.scanCircularAnimation
        val scanCircularProgressBar = binding.circularProgressbar

        adjustLayoutParam(scanCircularAnimation)
        adjustLayoutParam(scanCircularProgressBar)

        scanCircularProgressBar.apply {
            val adjustedStrokeWidth = ViewAdjustmentUtils.adjustedValue(strokeWidth)
            strokeWidth = adjustedStrokeWidth
            /**
             * Cap size should be larger than the stroke width.
             */
            val adjustedCapSize = ViewAdjustmentUtils.adjustedValue(primaryCapSize)
            // Keeps the cap larger than the stroke. For example, a scaled stroke of 12 and a cap
            // of 10 give 18, and the 5dp pixel value is then subtracted from it.
            val updatedAdjustedCapSize = if (adjustedCapSize <= adjustedStrokeWidth) {
                adjustedStrokeWidth + 6
            } else adjustedCapSize
            // 5dp padding is converted to pixel value
            val minPaddingInDp = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp)
                .toInt()
            primaryCapSize = updatedAdjustedCapSize - minPaddingInDp
            setPadding(
                ViewAdjustmentUtils.adjustedValue(paddingLeft),
                ViewAdjustmentUtils.adjustedValue(paddingTop),
                ViewAdjustmentUtils.adjustedValue(paddingRight),
                ViewAdjustmentUtils.adjustedValue(paddingBottom)
            )
        }
        binding.scanPercentage.run {
            val topMargin = ViewAdjustmentUtils.adjustedValue(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0, getScanProgressFactor()
            )
            val bottomMargin = ViewAdjustmentUtils.adjustedValue(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
            )
            val updatedMargins = ViewAdjustmentUtils.Margin.Builder().setTop(topMargin).setBottom(bottomMargin).build()
            adjustMarginAndPadding(this, updatedMargins)
        }

        // These circles lie under the progress bar, so only their size is adjusted.
        binding.innerCircle.run {
            adjustLayoutParam(this)
        }
        binding.outerCircle.run {
            adjustLayoutParam(this)
        }
        binding.scanTopCircle.run {
            adjustLayoutParam(this)
        }
        binding.scanSecondTopCircle.run {
            adjustLayoutParam(this)
        }
        binding.innerCircle2.run {
            adjustLayoutParam(this)
        }
        // Only the bottom padding of the status text is adjusted, using the handler's bottom
        // padding value.
        binding.tvScanStatus.run {
            adjustMarginAndPadding(
                this, 0, getPadding(
                    ViewAdjustmentHandler.PaddingFor.BOTTOM
                )
            )
        }

        // Only larger screens add the 50dp margin to the progress layout and the 10dp adjustments
        // to the two animation views.
        if (isScreenLarger()) {
            binding.rlScanProgress.run {
                adjustMarginAndPadding(this, com.android.mcafee.framework.R.dimen.dimen_50dp)
            }

            binding.imgScanProgress.root.run {
                adjustMarginAndPadding(this, 0, com.android.mcafee.framework.R.dimen.dimen_10dp)
            }
            adjustMarginAndPadding(scanCircularAnimation, 0, com.android.mcafee.framework.R.dimen.dimen_10dp)
        }
    }
}
