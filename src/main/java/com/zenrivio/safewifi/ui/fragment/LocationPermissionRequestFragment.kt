/*
 * Shows a location-permission setup screen for the Wi-Fi scan feature, with text and graphic
 * chosen by Android version, and asks for location permissions under request code 1006 when
 * Continue is tapped. If the stored rationale flag is already set, Continue opens a reminder
 * screen instead of the system dialog. The result handler updates that flag first. On a grant, the
 * Wi-Fi setting flow pops straight back, while other flows show a loader for 5.5 seconds and then
 * open the scan screen. On a denial, an error banner appears and hides itself after five seconds.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.CardView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentWifiLocationPermissionSetupScreenBinding
import com.zenrivio.safewifi.ui.events.WifiInitEvent
import com.zenrivio.safewifi.ui.utils.WifiUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import unnamed.PPSAnimationUtil

class LocationPermissionRequestFragment : BaseFragment() {
    /**
     * Assigned to binding.errorLayout in onCreateView; the null-safe calls below make banner code
     * a no-op until then.
     */
    private var errorLayout: CardView? = null
    /**
     * Read from the "flow_type" argument and empty when it is absent; matching
     * FlowType.WIFI_SETTING.name picks both the post-grant route and the reminder route.
     */
    private var flowType = ""
    /**
     * These three views are set in onCreateView, so showLoading and showContentPanel must not run
     * before it.
     */
    private lateinit var loadingAnimation: LottieAnimationView
    private lateinit var contentContainer: ScrollView
    private lateinit var ctaPanel: LinearLayout
    private lateinit var binding: FragmentWifiLocationPermissionSetupScreenBinding
    /**
     * The injected fields are filled by AndroidSupportInjection.inject in onCreate, so they are
     * ready by onCreateView.
     */
    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    /**
     * The banner background depends on affId: exactly "0" gives error_box_corner and any other
     * value gives error_yellow_corner. The banner is then shown and a hide is scheduled.
     */
    private fun showErrorBanner() {
        if (mAppStateManager.affId == "0") {
            errorLayout?.findViewById<RelativeLayout>(com.zenrivio.safewifi.ui.R.id.error_rl)
                ?.setBackgroundResource((com.android.mcafee.framework.R.drawable.error_box_corner))
        } else {
            errorLayout?.findViewById<RelativeLayout>(com.zenrivio.safewifi.ui.R.id.error_rl)
                ?.setBackgroundResource((com.android.mcafee.framework.R.drawable.error_yellow_corner))
        }
        errorLayout?.visibility = View.VISIBLE
        // Each call posts its own hide timer, so after two quick denials the first timer hides the
        // banner early.
        scheduleErrorHide()
    }

    /**
     * Hides the scrollable content and CTA panel and plays the progress ring in their place until
     * showContentPanel undoes it.
     */
    private fun showLoading() {
        loadingAnimation.visibility = View.VISIBLE
        contentContainer.visibility = View.GONE
        ctaPanel.visibility = View.GONE

        PPSAnimationUtil.startAnimation(
            loadingAnimation,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1f
        )
    }

    /**
     * Cancels the Lottie animation before hiding it, so the loop does not keep running off screen.
     */
    private fun showContentPanel() {
        loadingAnimation.cancelAnimation()
        loadingAnimation.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
        ctaPanel.visibility = View.VISIBLE
    }

    /**
     * True only on API 29 exactly; isAboveAndroidQ covers 30 and up, and below 29 neither is true.
     */
    private fun isAndroidQ(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    private fun isAboveAndroidQ(): Boolean {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
    }

    /**
     * On Q, denial is judged by the third entry of grantResults, in the order
     * getLocationPermissions returned; elsewhere it uses the live check. For example, [GRANTED,
     * GRANTED, DENIED] on Q updates the flag even if permGranted is true.
     */
    private fun checkPermissionDenied(grantResults: IntArray, permGranted: Boolean) {
        if (isAndroidQ()) {
            if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                updateRationaleFlag()
            }
        } else {
            if (!permGranted) {
                updateRationaleFlag()
            }
        }
    }

    /**
     * Tells BaseFragment which header text views to resize.
     */
    override fun getHeaderIdListToResizeTextViewSize() =
        listOf(com.zenrivio.safewifi.ui.R.id.tv_location_permission_title)

    /**
     * On ChromeOS, adds a 5dp top margin to the first description, a 10dp top margin to the title
     * and a 24dp bottom margin to the CTA panel.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val defaultMarginValue =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val defaultMarginSmallValue =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()
        val navDimen24 =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt()
        adjustMarginAndPadding(
            binding.tvLocationPermissionDesc1, ViewAdjustmentUtils.Margin.Builder().setTop(defaultMarginSmallValue).build()
        )
        adjustMarginAndPadding(
            binding.tvLocationPermissionTitle, ViewAdjustmentUtils.Margin.Builder().setTop(defaultMarginValue).build()
        )
        adjustMarginAndPadding(
            binding.ctaPanel, ViewAdjustmentUtils.Margin.Builder().setBottom(navDimen24).build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onCreateView uses the injected managers.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWifiLocationPermissionSetupScreenBinding.inflate(inflater)
        val toolbar = binding.toolbar.root
        binding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text = getString(com.zenrivio.safewifi.ui.R.string.feature_title)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
        // Back in the toolbar pops the navigation stack rather than finishing the activity.
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // getString falls back to "" for a missing key, and the elvis covers a null arguments
        // bundle.
        flowType = arguments?.getString("flow_type", "") ?: ""
        errorLayout = binding.errorLayout
        // Analytics and Adobe
        WifiScreenAnalytics(
            pageName = "protection",
            screenName = "setup_location_permissions_request",
            linkName = "details",
            modalName = "permission",
        ).publish()

        // Q shows the new description block without desc2 or the subtitle and uses the "more info"
        // desc3 text; above Q shows everything with desc2 and desc3; below Q shows only the old
        // block and keeps the default graphic.
        if (isAndroidQ()) {
            binding.llNewLocationPermissionDesc.visibility = View.VISIBLE
            binding.tvLocationPermissionDesc2.visibility = View.GONE
            binding.tvLocationPermissionSubtitle.visibility = View.GONE
            binding.tvLocationPermissionDesc3.text =
                WifiUtils.getSpannedString(getString(com.zenrivio.safewifi.ui.R.string.location_permission_desc3_more_info))

            binding.ivAndroidPermissionGraphic.setImageResource(com.android.mcafee.framework.R.drawable.illo0038)
        } else if (isAboveAndroidQ()) {
            binding.llNewLocationPermissionDesc.visibility = View.VISIBLE
            binding.tvLocationPermissionDesc2.visibility = View.VISIBLE
            binding.tvLocationPermissionSubtitle.visibility = View.VISIBLE
            binding.tvLocationPermissionDesc2.text =
                WifiUtils.getSpannedString(getString(com.zenrivio.safewifi.ui.R.string.location_permission_desc2))
            binding.tvLocationPermissionDesc3.text =
                WifiUtils.getSpannedString(getString(com.zenrivio.safewifi.ui.R.string.location_permission_desc3))

            binding.ivAndroidPermissionGraphic.setImageResource(com.android.mcafee.framework.R.drawable.illo0038)
        } else {
            binding.llOldLocationPermissionDesc.visibility = View.VISIBLE
            binding.tvOldLocationPermissionDesc.text =
                WifiUtils.getSpannedString(getString(com.zenrivio.safewifi.ui.R.string.vpn_location_permission_desc2))
        }
        binding.btnContinue.setOnClickListener {
            requestLocationPermission()
        }

        // The flag lets the info fragment know it was opened from this screen.
        binding.btnTellMeMore.setOnClickListener {
            val args = bundleOf("isFromLocationScreen" to true)
            NavigationHelper.navigate(findNavController(), R.id.action_locationScreen_to_wifiInfoFragment,
                R.id.wifiScanInfoFragment, args)

        }
        loadingAnimation = binding.root.findViewById(R.id.imgLoadProgress)
        contentContainer = binding.containerView
        ctaPanel = binding.ctaPanel
        // The loader starts hidden so the content is visible until a grant triggers showLoading.
        loadingAnimation.visibility = View.GONE
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized guard covers a fragment destroyed without onCreateView having run;
        // otherwise the animation is cancelled and the content restored.
        if (::loadingAnimation.isInitialized) showContentPanel()
    }
    private fun scheduleErrorHide() {
        // The no-argument Handler posts to the current thread's looper, here the main thread, and
        // hides the banner 5000 ms later.
        Handler().postDelayed({
            (errorLayout)?.let {
                val x = it.visibility
                errorLayout?.visibility = View.GONE
            }
        }, 5000)
    }

    private fun isLocationPermissionEnabled3(): Boolean {
        // Reads the current system state rather than grantResults, so the result reflects every
        // location permission PermissionUtils checks.
        return mPermissionUtils.isLocationPermissionEnabled()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only code 1006, the one requestLocationPermission uses, is handled; any other code
            // is ignored.
            1006 -> {
                // ignore canceled requests
                if (grantResults.isEmpty()) {
                    return
                }
                val permissionGranted = isLocationPermissionEnabled3()
                // The rationale check runs before branching so the flag is updated whether or not
                // the grant succeeded.
                checkPermissionDenied(grantResults, permissionGranted)
                // The safe cast yields null when there is no context, and the == true checks below
                // treat that as Wi-Fi off.
                val wifiMgr: WifiManager? = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                if (permissionGranted) {
                    // The Wi-Fi setting flow turns on auto scan, broadcasts the grant and returns
                    // immediately without the loader.
                    if (flowType == FlowType.WIFI_SETTING.name) {
                        mAppStateManager.setAutoWifiScanStatus(true)
                        // WifiInitEvent is published only when Wi-Fi is on and the stored Wi-Fi
                        // state equals 4.
                        if (wifiMgr?.isWifiEnabled == true && mAppLocalStateManager.getWifiState() == 4) {
                            Command.publish(WifiInitEvent())
                        }
                        val wifiIntent = Intent()
                        wifiIntent.action = "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED"
                        activity?.sendBroadcast(wifiIntent)
                        findNavController().popBackStack()
                    } else {
                        // Other flows show the loader, log success analytics and then run the same
                        // init event and broadcast steps as the Wi-Fi setting flow.
                        showLoading()
                        WifiEventAnalytics(
                            pfm = "pps_turn_on_location_permission",
                            state = "pps_turn_on_location_permission",
                            actionType = "network_scan",
                            pageName = "protection",
                            sectionName = "wifi_scan_setup",
                            widgetName = "location_permissions_request",
                            status = "success",
                            value = "enabled",
                            flowName = "in_app",
                            count = 1,
                        ).publish()
                        if (wifiMgr?.isWifiEnabled == true && mAppLocalStateManager.getWifiState() == 4) {
                            Command.publish(WifiInitEvent())
                        }
                        val wifiIntent = Intent()
                        wifiIntent.action = "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED"
                        activity?.sendBroadcast(wifiIntent)
                        // Keep the loader visible for a while before moving on to the scan screen
                        UIThreadHandler.postDelayed({
                            activity?.runOnUiThread {
                                if (isAdded) {
                                    showContentPanel()
                                    McLog.d(
                                        "WIFILocationPermission",
                                        " wifi status: ${mAppLocalStateManager.getWifiState()}"
                                    )
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_locationScreen_to_wifiScanFragment,
                                        R.id.wifiScanFragment
                                    )
                                }
                            }
                        }, 5500)
                    }
                } else {
                    if (!permissionGranted) {
                        // The denial path logs failure analytics with errorTitle "deny" before
                        // showing the banner.
                        WifiEventAnalytics(
                            pfm = "pps_turn_on_location_permission",
                            state = "pps_turn_on_location_permission",
                            actionType = "network_scan",
                            pageName = "protection",
                            sectionName = "wifi_scan_setup",
                            widgetName = "location_permissions_request",
                            status = "failure",
                            errorTitle = "deny",
                            value = "disabled",
                            flowName = "in_app",
                            count = 1,
                        ).publish()
                        showErrorBanner()
                    }
                }
            }
        }
    }

    private fun requestLocationPermission() {
        // The flag is set by updateRationaleFlag once the system stops offering a rationale, so
        // the dialog is skipped and the user is sent to the reminder screen.
        if (mAppStateManager.isLocationPermissionRationalEnabled()) {
            if (flowType == FlowType.WIFI_SETTING.name) {
                // The deep link carries flowType, and popping locationPermission inclusively
                // removes this screen from the back stack.
                findNavController().navigate(
                    NavigationUri.LOCATION_REMINDER_FRAGMENT.getUri(flowType),
                    NavOptions.Builder().setPopUpTo(R.id.locationPermission, true).build()
                )
            } else {
                NavigationHelper.navigate(findNavController(),
                    R.id.action_to_reminderScreen,
                    R.id.locationReminderFragment)
            }
        } else {
            // Request code 1006 routes the answer back to onRequestPermissionsResult.
            requestPermissions(
                mPermissionUtils.getLocationPermissions(),
                1006
            )
        }
    }

    private fun updateRationaleFlag() {
        // If the system would no longer show a rationale after a denial, the flag is set to true;
        // nothing in this class sets it back to false.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                mPermissionUtils.getLocationPermissionFOrRational()
            )
        ) {
            mAppStateManager.setLocationPermissionRationalEnabled(true)
        }
    }

    companion object
}
