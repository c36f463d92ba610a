/*
 * Shows the trusted Wi-Fi info screen and sends its single button to the next step of adding a
 * trusted network. onCreate injects dependencies, records that the screen was shown and publishes
 * a screen-view event. onCreateView inflates the binding and wires up the toolbar and the button.
 * When the button is clicked, the handler checks the Wi-Fi radio state, connectivity, device
 * location and the auto-scan setting, in that order. Depending on the result it shows an inline
 * error, opens an error screen, opens the location sheet, or navigates to the add or scan screen.
 */
package com.zenrivio.safewifi.ui.fragment.trustwifi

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
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentTrustedWifiInfoBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Trusted Wifi Fragment class.
 */

class TrustedWifiInfoFragment : BaseFragment(){

    /**
     * Set in onCreateView and read by setupViews and adjustViewForChromeOS, so both must run only
     * after the view is inflated.
     */
    private lateinit var binding: FragmentTrustedWifiInfoBinding

    @Inject
    lateinit var permissionUtils: PermissionUtils

    @Inject
    internal lateinit var mStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the state manager call below, because reading an injected
        // lateinit field earlier throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        // Runs on every creation, including recreation after a configuration change, so the flag
        // is set as soon as the fragment is created.
        mStateManager.setTrustedWifiInfoShown(true)
        // Publishes one screen-view event per onCreate, so a recreated fragment publishes it
        // again.
        WifiScreenAnalytics(
            category = "protection",
            trigger = "settings",
            screenName = "trusted_wifi_info",
            screenType = "details",
            feature = "trusted_wi-fi"
        ).publish()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is assigned before setupViews, which dereferences it.
        binding = FragmentTrustedWifiInfoBinding.inflate(inflater)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        with(binding.toolbar.root) {
            setNavigationIcon(R.drawable.ic_arrow_black)
            setNavigationContentDescription(getString(R.string.go_back))
            // Looked up by id under the root; if the layout has no such view, the safe call skips
            // setting the title.
            binding.root.findViewById<TextView>(R.id.toolbarTitle)?.text =
            getString(com.zenrivio.safewifi.ui.R.string.setting_list_trusted_wifi)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }

        with(binding.addAWifiBtn) {
            // The label reflects the auto-scan status at the time the view is built, while the
            // click handler reads that status again at click time.
            text = getString(if (mStateManager.getAutoWifiScanStatus())com.zenrivio.safewifi.ui.R.string.trusted_wifi_info_btn
            else com.zenrivio.safewifi.ui.R.string.scan_current_wifi_btn_text)
            setOnClickListener {
                // This compares a nullable Boolean with false. If the context is null or the
                // service is not a WifiManager, the expression is null, null == false is false,
                // and the click falls through to the location and scan path.
                if((this@TrustedWifiInfoFragment.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled == false)
                {
                    // If Wi-Fi is off but a connection is still reported, an inline error appears
                    // on this screen; if there is no connection at all, the separate Wi-Fi error
                    // screen opens instead.
                    if (CommonPhoneUtils().isConnectedToInternet(this@TrustedWifiInfoFragment.context))
                    {
                        // Searched for in the fragment's current view; if it is not found, the
                        // click does nothing visible.
                        this@TrustedWifiInfoFragment.view?.findViewById<View>(com.zenrivio.safewifi.ui.R.id.NoWifiErrorContainer)?.let { errorContainer ->
                            errorContainer.visibility = View.VISIBLE
                            errorContainer.findViewById<TextView>(R.id.errorLayoutTitle)?.text =
                                getString(com.zenrivio.safewifi.ui.R.string.tw_error_title)
                            errorContainer.findViewById<TextView>(R.id.errorLayoutDesc)?.text =
                                getString(com.zenrivio.safewifi.ui.R.string.tw_error_desc)
                            errorContainer.findViewById<TextView>(R.id.errorDialogDismiss)?.text =
                                getString(com.zenrivio.safewifi.ui.R.string.error_containerSetting)
                            // Resource id 0 clears the background, so the dismiss button shows as
                            // plain text in the primary color.
                            errorContainer.findViewById<TextView>(R.id.errorDialogDismiss)?.setBackgroundResource(0)
                            errorContainer.findViewById<TextView>(R.id.errorDialogDismiss)?.setTextColor(
                                ResourcesCompat.getColor(this@TrustedWifiInfoFragment.resources, R.color.primaryColor,
                                    this@TrustedWifiInfoFragment.context?.theme))
                            // Each click replaces any earlier listener, so repeated taps leave one
                            // handler that hides the error and opens the system Wi-Fi settings.
                            errorContainer.findViewById<TextView>(R.id.errorDialogDismiss)?.setOnClickListener {
                                errorContainer.visibility = View.GONE
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }
                        }
                    } else {
                        NavigationHelper.navigate(
                            findNavController(),
                            com.zenrivio.safewifi.ui.R.id.action_to_wifiErrorScreen, com.zenrivio.safewifi.ui.R.id.wifiErrorScreen
                        )
                    }
                } else {
                    // Device location must be on before either scan-related destination is
                    // reached; otherwise only the location bottom sheet is shown on this click.
                    if (!permissionUtils.isDeviceLocationEnabled()) {
                        navigateToDeviceLocation()
                    } else {
                        // With auto scan on, the click goes straight to the add screen and carries
                        // the local state manager's wifiState as read at click time.
                        if (mStateManager.getAutoWifiScanStatus()) {
                            val bundle = Bundle()
                            bundle.putString("DATA", "")
                            bundle.putInt("ScannedWifiStatus", mAppLocalStateManager.wifiState)
                            NavigationHelper.navigate(
                                findNavController(),
                                com.zenrivio.safewifi.ui.R.id.action_trusted_wifi_add_to, com.zenrivio.safewifi.ui.R.id.trustedWifiAddToFragment,
                                bundle
                            )
                        } else {
                            // With auto scan off, the scan screen opens first, and the request is
                            // tagged with From set to TrustedWifi.
                            val bundleF = Bundle()
                            bundleF.putString("From", "TrustedWifi")
                            NavigationHelper.navigate(
                                findNavController(), com.zenrivio.safewifi.ui.R.id.action_to_wifiScan_from_info,
                                com.zenrivio.safewifi.ui.R.id.wifiScanFragment, bundleF,
                            )
                        }
                    }
                }


            }
        }
    }

    private fun navigateToDeviceLocation() {
        // Navigates by deep-link URI instead of an action id from this fragment's graph.
        findNavController().navigate(NavigationUri.DEVICE_LOCATION_BOTTOM_SHEET.uri)
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        // Only the title text id is returned, so only that header takes part in the base class's
        // text resizing.
        return listOf(com.zenrivio.safewifi.ui.R.id.tw_title_text)
    }

    override fun adjustViewForChromeOS() {
        // The base adjustments run first, so the size and margins set below are applied after
        // them.
        super.adjustViewForChromeOS()
        // getDimension returns pixels as a float and toInt truncates them; for example, 140dp at
        // density 2.0 gives 280.0f, which makes a 280 by 280 icon.
        val imageSize = resources.getDimension(R.dimen.dimen_140dp).toInt()
        ViewAdjustmentUtils.setLayoutParam(binding.twInfoIcon,imageSize,imageSize)
        // Only the bottom margin is built for the button, and below only the top margin for the
        // icon.
        adjustMarginAndPadding(
            view = binding.addAWifiBtn,
            margin = ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(R.dimen.dimen_24dp).toInt())
                .build(),
        )
        adjustMarginAndPadding(
            view = binding.twInfoIcon,
            margin = ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(R.dimen.dimen_10dp).toInt())
                .build(),
        )
    }
}
