/*
 * Drives the Safe Wi-Fi setup landing screen. When the view is created it inflates the binding,
 * styles the toolbar and publishes an intro analytics event, then wires the two buttons in
 * onViewCreated. Dagger injection in onCreate must run before any injected field is read, because
 * they are all lateinit; onCreate may also publish WifiInitEvent and broadcast a location-granted
 * intent. The scan button runs a chain of checks (Wi-Fi radio, then location, then notification
 * permission) and navigates to the screen that the first failing check calls for, otherwise to the
 * scan screen. onResume redirects to the device location sheet whenever device location is off.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.TextView
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentWifiLandingBinding
import com.zenrivio.safewifi.ui.events.WifiInitEvent
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Every handler navigates through findNavController, so each one only works while the fragment is
 * attached to a navigation host.
 */
class SafeWifiLandingFragment : BaseFragment() {

    // region View Binding
    private lateinit var mBinding: FragmentWifiLandingBinding
    // endregion

    private fun navigateToDeviceLocationSheet() {
        // Opens the device location bottom sheet by its navigation URI; both onResume and the scan
        // button call it.
        findNavController().navigate(
            NavigationUri.DEVICE_LOCATION_BOTTOM_SHEET.uri
        )
    }

    // region Injections
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read on every resume and on every scan tap for location state, and for the notification
     * permission check.
     */
    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    /**
     * Supplies the rationale flag that picks the reminder screen over the permission screen, and
     * the child-flow flag that skips the notification prompt.
     */
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    /**
     * Queried once in onCreate; the init event fires only when its stored Wi-Fi state equals 4.
     */
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    // endregion
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a field because onViewCreated and adjustViewForChromeOS read its views later, so
        // both rely on onCreateView having run first.
        mBinding = FragmentWifiLandingBinding.inflate(inflater)
        with(mBinding.toolbar) {
            with(this.root) {
                setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
                navigationContentDescription = getString(
                    com.android.mcafee.framework.R.string.go_back
                )
                // The title view is looked up from the whole layout root rather than the toolbar,
                // so the first view with that id in the layout gets the title.
                mBinding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text = getString(
                    R.string.feature_title
                )
                // The suggestion card is hidden every time the view is built, whatever the state.
                this@SafeWifiLandingFragment.mBinding.tvPsSuggestion.visibility = View.GONE

                setNavigationOnClickListener {
                    // The back arrow pops this destination off the navigation stack rather than
                    // finishing the activity.
                    findNavController().popBackStack()
                }
            }
        }
        // Fires each time the view is created, which includes returning to this destination after
        // its view was destroyed.
        WifiScreenAnalytics(
            category = "protection",
            trigger = "dashboard_card",
            screenName = "setup_landing_page",
            screenType = "details",
            screenDetails = "intro"
        ).publish()
        return mBinding.root
    }

    /**
     * Runs on every return to the screen, so if the user leaves the location sheet with location
     * still off, the sheet opens again.
     */
    override fun onResume() {
        super.onResume()
        /**
         * Navigate to Device Location Sheet when DeviceLocation Flag is Off
         */
        if (!mPermissionUtils.isDeviceLocationEnabled) {
            navigateToDeviceLocationSheet()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tellMeMore.setOnClickListener {
            // The flag is false because this entry into the info screen comes from the landing
            // screen.
            val isFromLocationScreen = Bundle().apply {
                this.putBoolean("isFromLocationScreen", false)
            }
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_wifiSetupScreen_to_wifiInfoFragment,
                R.id.wifiScanInfoFragment,
                isFromLocationScreen
            )
        }

        // Example traces: Wi-Fi off with a connection shows the inline error; Wi-Fi off with none
        // opens the error screen; Wi-Fi on with location missing opens a location screen; all
        // granted opens the notification prompt or the scan screen.
        mBinding.scanNowBtn.setOnClickListener {
            val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // A null WifiManager skips this branch and falls through to the location checks, so
            // the radio state is then never checked.
            if (wifiManager != null && !wifiManager.isWifiEnabled) {
                // When the connectivity check passes while Wi-Fi is off, the error is shown in
                // place on this screen instead of navigating away.
                val isInternetConnected = CommonPhoneUtils().isConnectedToInternet(context)
                if (isInternetConnected) {
                    WifiScreenAnalytics(
                        category = "error",
                        trigger = "failure",
                        screenName = "something_went_wrong_popup",
                        screenType = "screen",
                        screenDetails = "something_went_wrong_popup"
                    ).publish()
                    // Each tap rewrites the same texts and replaces the dismiss listener, so
                    // repeated taps still leave a single listener on the button.
                    val errorLayout = view.findViewById<View>(R.id.NoWifiErrorContainer)
                    errorLayout.visibility = View.VISIBLE

                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutTitle).text =
                        getString(
                            R.string.error_containerTitle
                        )
                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutDesc).text =
                        getString(
                            R.string.error_containerDesc
                        )
                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss).text =
                        getString(
                            R.string.error_containerSetting
                        )
                    // Resource 0 clears the button background, so it shows as primary-colored
                    // text.
                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss)
                        .setBackgroundResource(0)
                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss)
                        .setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                com.android.mcafee.framework.R.color.primaryColor,
                                context?.theme
                            )
                        )
                    errorLayout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss)
                        .setOnClickListener {
                            // The error is hidden before system Wi-Fi settings open, so the screen
                            // is clear for a retry when the user comes back.
                            errorLayout.visibility = View.GONE
                            val intent =
                                Intent(Settings.ACTION_WIFI_SETTINGS)
                            startActivity(intent)
                        }
                } else {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_wifisetupscreen_to_wifiErrorfragment,
                        R.id.wifiErrorScreen
                    )
                }
            } else if (!mPermissionUtils.isLocationPermissionEnabled ||
                !mPermissionUtils.isDeviceLocationEnabled
            ) {
                // Device location is checked before the app permission, so when both are off the
                // user is sent to fix device location first.
                if (!mPermissionUtils.isDeviceLocationEnabled) {
                    navigateToDeviceLocationSheet()
                } else if (mAppStateManager.isLocationPermissionRationalEnabled) {
                    // With the rationale flag set, the reminder screen is shown instead of the
                    // direct permission screen.
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_locationReminderScreen,
                        R.id.locationReminderFragment
                    )
                } else {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_wifisetupscreen_to_wifiLocationfragment,
                        R.id.locationPermission
                    )
                }
            } else {
                // Child flows skip the notification prompt and go straight to scanning; the prompt
                // receives the WIFI flow type name as its argument.
                if (!mAppStateManager.isChildFlow && mPermissionUtils
                        .checkForNotificationPermission(requireContext())
                ) {
                    findNavController().navigate(
                        NavigationUri.NOTIFICATION_PERMISSION_FRAGMENT.getUri(
                            FlowType.WIFI.name
                        )
                    )
                } else {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_wifisetupscreen_to_wifiscanfragment,
                        R.id.wifiScanFragment
                    )
                }
            }
        }
    }

    /**
     * Only the header with id textView is passed to the base class for text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.textView)
    }

    /**
     * Reads mBinding, so it must not run before onCreateView has set it.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(mBinding.imageView2)
        adjustMinHeightAndWidth(mBinding.imageView2)
        // getDimension returns pixels, and the value is truncated to Int; for example, 10dp at
        // density 2.0 gives 20.
        val topMargin =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()
        val cardmargin =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()
        val buttonmargin =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt()
        adjustMarginAndPadding(
            mBinding.imageView2,
            ViewAdjustmentUtils.Margin.Builder().setTop(topMargin).build()
        )
        adjustMarginAndPadding(
            mBinding.tvPsSuggestion,
            ViewAdjustmentUtils.Margin.Builder().setTop(cardmargin).build()
        )
        adjustMarginAndPadding(
            mBinding.textView1,
            ViewAdjustmentUtils.Margin.Builder().setTop(cardmargin).build()
        )
        adjustMarginAndPadding(
            mBinding.tellMeMore,
            ViewAdjustmentUtils.Margin.Builder().setBottom(buttonmargin).build()
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the lines below, which read mAppLocalStateManager and
        // mPermissionUtils; those lateinit fields would throw if read while unset.
        AndroidSupportInjection.inject(this)
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // Both conditions must hold: the radio is enabled and the stored state equals 4; a
            // null WifiManager skips the event entirely.
            if (wifiManager != null && wifiManager.isWifiEnabled &&
            mAppLocalStateManager.getWifiState() == 4) {
            WifiInitEvent().publish()
            // check for location permission and get the details.
            if (mPermissionUtils.isLocationPermissionEnabled) {
                // Sent through the activity with a custom action string, and only when the
                // permission is already granted at creation; nothing is sent if the fragment has
                // no activity.
                activity?.sendBroadcast(
                    Intent("com.zenrivio.permission.ACCESS_FINE_LOCATION_GRANTED")
                )
            }

        }
    }

    companion object
}
