/*
 * Asks the user to grant location permission through this app's page in the system settings, then
 * reacts when the user comes back. The settings button sets awaitingSettingsResult and opens that
 * page, and onResume acts only while that flag is set. When permission is now granted, the route
 * depends on flowType from the arguments. In the WIFI_SETTING flow it either opens the
 * notification permission screen or turns on auto scan, broadcasts the grant and pops back. Any
 * other flow shows a loader, broadcasts the grant and, after a delay, opens the notification
 * permission screen or the Wi-Fi scan screen.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentLocationDeviceSettingScreenBinding
import com.zenrivio.safewifi.ui.events.WifiInitEvent
import com.zenrivio.safewifi.ui.utils.WifiUtils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class LocationReminderFragment : BaseFragment() {

    private lateinit var settingButton: MaterialButton
    private lateinit var textPanel: LinearLayout
    private lateinit var mImgPageLoad: LottieAnimationView
    /**
     * Set only by openAppSettings and cleared in onResume once checked, so a resume that does not
     * follow a trip to the settings page (the first display, or coming back from another screen)
     * changes nothing.
     */
    private var awaitingSettingsResult = false
    private lateinit var mBinding: FragmentLocationDeviceSettingScreenBinding
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager
    @Inject
    lateinit var mAppStateManager: AppStateManager
    /**
     * Compared only with FlowType.WIFI_SETTING.name in onResume; any other value, including the
     * empty default, takes the delayed scan route.
     */
    private var flowType : String = ""

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    /**
     * Hides the loader and shows the description and the settings button.
     */
    private fun showContentState() {
        // Stops the looping loader that showLoadingState starts before hiding it.
        mImgPageLoad.cancelAnimation()
        mImgPageLoad.visibility = View.GONE
        textPanel.visibility = View.VISIBLE
        settingButton.visibility = View.VISIBLE
    }

    /**
     * Opens the app's details page in the system settings so the user can grant the location permission.
     */
    private fun openAppSettings() {
        // Set before startActivity, so the onResume that runs when the user returns knows it must
        // check the permission.
        awaitingSettingsResult = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI with this app's own package name points the settings screen at this
        // app's details page.
        val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = uri
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this);
        // Published in onCreate, so it fires when the fragment instance is created, not each time
        // its view is rebuilt.
        WifiScreenAnalytics(
            screenView = "protection",
            screenValue = "wi-fi_scan_set_up",
            userAction = "auto_connect_permissions_request_device_settings",
            screenTagName = "details",
            viewTagName = "auto_connect_permissions_request_device_settings",
        ).publish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentLocationDeviceSettingScreenBinding.inflate(inflater)
        val toolbar = mBinding.toolbar.root
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        mBinding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
            .setText(getString(R.string.feature_title))
        textPanel = mBinding.linearLayout2
        settingButton = mBinding.goToSettingBtn
        // Looked up by id rather than through the binding; the cast throws if that view is not a
        // LottieAnimationView.
        mImgPageLoad = mBinding.root.findViewById<View>(
            R.id.imgLoadProgres) as LottieAnimationView
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        settingButton.setOnClickListener {
            openAppSettings()
        }
        val args = arguments
        // A missing bundle or a missing key both give an empty string.
        flowType =  args?.getString("flow_type", "") ?: ""

        mBinding.howToListItem1.text = WifiUtils.getSpannedString(getString(R.string.location_how_to_desc1))
        mBinding.howToListItem2.text = WifiUtils.getSpannedString(getString(R.string.location_how_to_desc2))
        mBinding.howToListItem3.text = WifiUtils.getSpannedString(getString(R.string.location_how_to_desc3))

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (awaitingSettingsResult) {
            // If the user granted the permission on the settings page, the flag is cleared so this
            // route runs only once.
            if (mPermissionUtils.isLocationPermissionEnabled()) {
                awaitingSettingsResult = false
                if (flowType == FlowType.WIFI_SETTING.name) {
                    // The notification screen is shown only outside the child flow and when
                    // checkForNotificationPermission returns true; the WIFI_SETTING name goes into
                    // its URI.
                    if (!mAppStateManager.isChildFlow && mPermissionUtils.checkForNotificationPermission(requireContext())) {
                        findNavController().navigate(
                            NavigationUri.NOTIFICATION_PERMISSION_FRAGMENT.getUri(FlowType.WIFI_SETTING.name)
                        )
                    } else {
                        // Otherwise auto scan is switched on here, before the fragment pops back.
                        mAppStateManager.setAutoWifiScanStatus(true)
                        val wifiManager =
                            context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                        // The init event is published only when Wi-Fi is on and the stored
                        // wifiState is 4; a missing WifiManager counts as Wi-Fi off.
                        if (wifiManager?.isWifiEnabled == true && mAppLocalStateManager.wifiState == 4) {
                            WifiInitEvent().publish()
                        }
                        val intent = Intent()
                        intent.action = "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED"
                        activity?.sendBroadcast(intent)
                        findNavController().popBackStack()
                    }
                } else {
                    // The loader hides the text and button for the length of the delay below.
                    showLoadingState()
                    // set broadcast
                    val intent = Intent()
                    intent.action = "com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED"
                    activity?.sendBroadcast(intent)
                    // Post permission check out of the onResume
                    UIThreadHandler.postDelayed({
                        activity?.runOnUiThread {
                            // Start the setup flow, after Location permission is given
                            if (isAdded) {
                                // The content is restored before navigating, so the button is
                                // visible again if the user comes back to this screen.
                                showContentState()
                                McLog.d("WIFILocationPermission", " wifi status: ${mAppLocalStateManager.wifiState}")
                                // Same gate as the WIFI_SETTING route, but this one passes the
                                // WIFI flow name to the notification screen.
                                if(!mAppStateManager.isChildFlow && mPermissionUtils.checkForNotificationPermission(requireContext())) {
                                    findNavController().navigate(
                                        NavigationUri.NOTIFICATION_PERMISSION_FRAGMENT.getUri(FlowType.WIFI.name)
                                    )
                                } else {
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_LocationToScanFragment,R.id.wifiScanFragment
                                    )
                                }
                            }
                        }
                    }, 5500)
                }
            } else {
                // Still denied: the flag is cleared and the screen stays as it is, so only another
                // press of the button starts a new check.
                awaitingSettingsResult = false
            }
        }
    }

    /**
     * The reverse of showContentState: it hides the text and button and starts the loader that
     * showContentState later cancels.
     */
    private fun showLoadingState() {
        textPanel.visibility = View.GONE
        mImgPageLoad.visibility = View.VISIBLE
        settingButton.visibility = View.GONE
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            com.android.mcafee.framework.R.raw.progress_ring_loader, -1, 1.0f
        )
    }
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // Dimension values come back in pixels as floats and are truncated to Int.
        val top10dp = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val top5dp = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()

        // On ChromeOS the title gets a 10dp top margin, the settings button a 24dp bottom margin
        // and the description a 5dp top margin.
        adjustMarginAndPadding(mBinding.tvTitle,
            ViewAdjustmentUtils.Margin.Builder().setTop(top10dp).build())

        adjustMarginAndPadding(mBinding.goToSettingBtn,
            ViewAdjustmentUtils.Margin.Builder().setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt()).build())

        adjustMarginAndPadding(mBinding.tvDesc,
            ViewAdjustmentUtils.Margin.Builder().setTop(top5dp).build())
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        // Only the title is listed for text resizing.
        return listOf(R.id.tv_title)
    }
}
