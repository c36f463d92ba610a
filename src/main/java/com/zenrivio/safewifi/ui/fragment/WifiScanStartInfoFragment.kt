/*
 * Shows a bottom sheet that explains the Wi-Fi scan, and routes a "scan now" tap by location
 * permission, device location and Wi-Fi state. Dagger injection in onCreate fills the manager
 * fields before onCreateView reads the feature flag. onScanNowClick sends the user to a location
 * step first if either location check fails. Otherwise getWifiStatus yields a code of 0, 1 or 2.
 * These codes lead to the scan screen, the Wi-Fi error screen, or an inline error banner whose
 * button dismisses the sheet and opens the system Wi-Fi settings.
 */
package com.zenrivio.safewifi.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.databinding.ErrorBannerLayoutBinding
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentHowScanWorksBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class WifiScanStartInfoFragment : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: FragmentHowScanWorksBinding

    /**
     * Filled by AndroidSupportInjection.inject in onCreate; reading these lateinit fields before
     * that throws.
     */
    @Inject
    internal lateinit var mFeatureManager: FeatureManager
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    private fun dismissSheet() {
        // dismissAllowingStateLoss still dismisses after the instance state has been saved instead
        // of throwing.
        dismissAllowingStateLoss()
    }

    private fun navigateToDeviceLocation() {
        findNavController().navigate(NavigationUri.DEVICE_LOCATION_BOTTOM_SHEET.uri)
    }

    private fun onCancelClick(view: View) {
        dismissSheet()
    }

    /**
     * Branch order matters: both location checks must pass to reach the Wi-Fi step. Otherwise
     * device location being off wins over the permission checks. For example, permission granted
     * but device location off opens the device-location sheet. Permission missing with location on
     * goes to the reminder screen if the rationale flag is set, else to the permission screen.
     */
    private fun onScanNowClick(view: View) {
        if (mPermissionUtils.isLocationPermissionEnabled()
            && mPermissionUtils.isDeviceLocationEnabled()
        ) {
            // Uses the codes from getWifiStatus. The when is a statement with no else branch, so
            // any other value would do nothing.
            when (getWifiStatus()) {
                // Wifi on
                0 -> {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_wifiHowToStartScreen_to_wifiScanFragment,
                        R.id.wifiScanFragment
                    )
                }

                // Wifi off, no network
                1 -> {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_wifiHowToStartScreen_to_wifiError,
                        R.id.wifiErrorScreen
                    )
                }

                // Wifi off, connected through another network
                2 -> {
                    // Published on each tap that lands in this branch, so repeated taps with Wi-Fi
                    // off and mobile data on publish repeatedly.
                    WifiScreenAnalytics(
                        action = "screen",
                        event = "error",
                        eventStatus = "failure",
                        eventActionValue = "something_went_wrong_popup",
                        eventActionDetails = "something_went_wrong_popup"
                    ).publish()

                    // The sheet's own banner is made visible and given its texts, turning the
                    // dismiss control into a link to Wi-Fi settings.
                    val errorBinding = mBinding.NoWifiInfoStartErrorContainer
                    errorBinding.root.visibility = View.VISIBLE
                    errorBinding.errorLayoutTitle.text =
                        getString(R.string.error_containerTitle)

                    errorBinding.errorLayoutDesc.text =
                        getString(R.string.error_containerDesc)

                    errorBinding.errorDialogDismiss.text =
                        getString(R.string.error_containerSetting)
                    // Resource id 0 clears the button background, so with the primary text colour
                    // it shows as a text-style action.
                    errorBinding.errorDialogDismiss.setBackgroundResource(0)
                    errorBinding.errorDialogDismiss.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            com.android.mcafee.framework.R.color.primaryColor,
                            context?.theme
                        )
                    )

                    // Set again on every tap that reaches this branch; each call replaces the
                    // earlier listener, so one tap triggers one handler.
                    errorBinding.errorDialogDismiss.setOnClickListener { view ->
                        onErrorDismissClick(errorBinding, view)
                    }
                }
            }
        } else if (!mPermissionUtils.isDeviceLocationEnabled()) {
            navigateToDeviceLocation()
        } else if (mAppStateManager.isLocationPermissionRationalEnabled()) {
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_locationReminderFragment,
                R.id.locationReminderFragment
            )
        } else {
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_wifiHowToStartScreen_to_locationPermissionScreen,
                R.id.locationPermission
            )
        }
    }

    /**
     * The banner is hidden and the sheet dismissed before settings opens, so the sheet is not left
     * showing the error when the user returns.
     */
    private fun onErrorDismissClick(errorBinding: ErrorBannerLayoutBinding, view: View) {
        errorBinding.root.visibility = View.GONE
        dismissSheet()
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun getWifiStatus(): Int {
        // The receiver of run may be null. A null WifiManager falls into the else branch and
        // returns 0, so the scan is attempted. Example: Wi-Fi switch off and internet reachable
        // over cellular data returns 2; switch off and no connection returns 1.
        return (context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager).run {
            if (this != null && !isWifiEnabled) {
                // Wifi Switch is Off
                if (CommonPhoneUtils().isConnectedToInternet(context)) {
                    // Connected to internet with cellular data
                    2
                } else {
                    //Not connected to network
                    1
                }
            } else {
                // Wifi Switch is On, or no WifiManager available
                0
            }
        }
    }

    override fun getTheme(): Int {
        return com.android.mcafee.framework.R.style.BaseBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        WifiScreenAnalytics(
            action = "education",
            eventActionValue = "setup_quick_tour_value_2",
            eventActionDetails = "value_2"
        ).publish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHowScanWorksBinding.inflate(inflater)
        // If the SECURE_VPN feature is not visible, the second description is replaced with the
        // no-VPN text; otherwise the layout's own text stays.
        val isVpnEnabled = mFeatureManager.isFeatureVisible(Feature.SECURE_VPN)
        if (!isVpnEnabled) {
            mBinding.wifiInfoDesc2.text = getString(
                R.string.how_it_works_desc2_no_vpn
            )
        }
        mBinding.wifiCancelImage.setOnClickListener { view -> onCancelClick(view) }
        mBinding.scanNow.setOnClickListener { view -> onScanNowClick(view) }
        return mBinding.root
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // Dimensions are read as float pixels and truncated with toInt before being given to the
        // margin builders.
        val dimenPx10 = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val dimenPx5 = resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()
        adjustLayoutParam(mBinding.wifiscanImage)
        adjustMinHeightAndWidth(mBinding.wifiscanImage)
        adjustMarginAndPadding(
            mBinding.wifiscanImage,
            ViewAdjustmentUtils.Margin.Builder().setBottom(dimenPx5).setTop(dimenPx10).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiInfoDesc1,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimenPx5).build()
        )
        adjustMarginAndPadding(
            mBinding.wifiInfoDesc2,
            ViewAdjustmentUtils.Margin.Builder().setTop(dimenPx5).build()
        )
        // The 0dp values zero the container's bottom margin and the parent's bottom padding, and
        // below the button's side margins.
        adjustMarginAndPadding(
            mBinding.wifiInfoContainer,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()).build()
        )

        adjustMarginAndPadding(
            mBinding.parentView, null, ViewAdjustmentUtils.Padding.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()).build()
        )

        adjustMarginAndPadding(
            mBinding.scanNow,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt())
                .setRight(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt())
                .setLeft(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt())
                .build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize() = listOf(R.id.wifi_learnmore_title)

}
