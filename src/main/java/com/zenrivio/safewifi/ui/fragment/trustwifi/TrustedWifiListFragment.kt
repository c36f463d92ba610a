/*
 * Shows the user's trusted Wi-Fi networks and lets them add, rename or remove entries, and it also
 * carries out a one-shot action that it receives in its arguments. onCreate injects dependencies,
 * builds TrustWifiListViewModel and reads the current connection's ssid and bssid. onCreateView
 * runs any action named under "ActionToPerform". onViewCreated binds the list adapter to the view
 * model's LiveData and reacts to results that other screens leave in this back stack entry's
 * savedStateHandle. It also routes the add button according to the state of Wi-Fi, location and
 * the button's own text. The fields ssid, bssid and addSource are shared between these steps, so
 * loadCurrentWifiInfo must run before updateAddWifiButton reads bssid.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.feedback.FeedbackAppRatingManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.SnackBarUtility
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.adapter.TrustedWifiListAdapter
import com.zenrivio.safewifi.ui.analytics.WifiEventAnalytics
import com.zenrivio.safewifi.ui.analytics.WifiScreenAnalytics
import com.zenrivio.safewifi.ui.databinding.FragmentTrustedWifiListBinding
import com.zenrivio.safewifi.ui.utils.WifiUtils
import com.zenrivio.safewifi.ui.viewmodel.TrustWifiListViewModel
import com.zenrivio.safewifi.ui.viewmodel.TrustedWifiListModel

import dagger.android.support.AndroidSupportInjection

import kotlinx.coroutines.launch

import javax.inject.Inject

class TrustedWifiListFragment : BaseFragment(), TrustedWifiListAdapter.OnTrustedWifiItemClickListener {

    /**
     * Assigned in onCreateView. adjustViewForChromeOS, showSnackBar and updateAddWifiButton all
     * read it, so they depend on the view having been created.
     */
    private lateinit var mBinding: FragmentTrustedWifiListBinding
    /**
     * Set from the current connection by loadCurrentWifiInfo in onCreate and again on each
     * onResume, so a network change is picked up when the screen comes back.
     */
    private lateinit var ssid: String
    /**
     * The bssid is the key that updateAddWifiButton passes to checkCurrentWifiInList. The
     * "ShowRemovedSSIDBottomsheet" action also uses it for its delete event.
     */
    private lateinit var bssid: String
    private lateinit var mViewModel: TrustWifiListViewModel

    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var permissionUtils: PermissionUtils
    @Inject internal lateinit var mStateManager: AppStateManager
    @Inject lateinit var mFeedbackAppRatingManager: FeedbackAppRatingManager
    @Inject lateinit var mFeatureManager: FeatureManager
    @Inject internal lateinit var mAppLocalStateManager: AppLocalStateManager

    /**
     * This value is passed as the trigger to publishWifiEvent. It starts as "setting" and becomes
     * "manual" after a successful add in onWifiAddResult, so later rename, remove and add events
     * from this fragment instance report "manual".
     */
    private var addSource: String = "setting"

    /**
     * On ChromeOS, adds a 24dp bottom margin to the add button and a 10dp top margin to the list
     * title, on top of the base class adjustment.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        mBinding.addWifiBtn.adjustMarginAndPadding(
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt())
                .build())
        mBinding.trustNwkTitle.adjustMarginAndPadding(
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt())
                .build())
    }

    /**
     * Only the trusted network title is handed to the base class for header text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.trustNwkTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModelProvider call, because viewModelFactory is a
        // lateinit that is only filled by inject.
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, viewModelFactory)[TrustWifiListViewModel::class.java]
        // Fills ssid and bssid early, so the lateinit fields are set before any later method reads
        // them.
        loadCurrentWifiInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTrustedWifiListBinding.inflate(inflater)
        mBinding.toolbar.root.apply {
            setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
            setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
            val titleTextView = mBinding.root.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
            titleTextView?.text = getString(R.string.setting_list_trusted_wifi)
            setNavigationOnClickListener { navigateBack() }
        }

        mBinding.trustNwkTitle.setOnClickListener {
            navigateToTrustWifiInfo()
        }

        // The description text depends on whether the SECURE_VPN feature is visible, with a
        // separate string for the case without VPN.
        mBinding.trustNwkDesc.text = if (mFeatureManager.isFeatureVisible(Feature.SECURE_VPN)) {
            getString(R.string.trusted_nwk_list_desc)
        } else {
            getString(R.string.trusted_nwk_list_desc_no_vpn)
        }

        // Arguments can ask this screen to perform one action when its view is built. A missing
        // key gives "", which matches no branch and does nothing.
        arguments?.let {
            val action = it.getString("ActionToPerform", "")
            McLog.d("TrustedWifiListFragment", "action received: $action")
            when (action) {
                "AddTrustWifi" -> {
                    // A missing "bssid" or "ssid" argument becomes "", and the empty values are
                    // still passed to insertWifiToTrustedList.
                    val bssID = it.getString("bssid", "")
                    val ssID = it.getString("ssid", "")
                    val context = requireContext()
                    // The progress indicator stays up until the insert LiveData emits and
                    // onWifiAddResult hides it.
                    ProgressBarUtility.showProgress(context)
                    mViewModel.insertWifiToTrustedList(bssID, ssID)
                        .observe(viewLifecycleOwner) { onWifiAddResult(ssID, it) }
                }
                "ShowRemovedSSIDBottomsheet" -> {
                    // Records a delete event for the bssid field, which holds the current
                    // connection. The remove bottom sheet opens only when the "vpnEnabled"
                    // argument is true, and it defaults to false.
                    mViewModel.deleteWifiEvent(bssid)
                    val vpnEnabled = it.getBoolean("vpnEnabled", false)
                    if (vpnEnabled) {
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_twList_to_removeBottomSheet,
                            R.id.removeTrustedWifiBottomSheet
                        )
                    }
                }
                "ShowTWinfo" -> {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_twifiList_to_trustWifiInfoFragment,
                        R.id.trustWifiInfo
                    )
                }
            }
            // Removing the key means that when the view is rebuilt from the same arguments bundle,
            // for example after coming back from another destination, the action does not run a
            // second time.
            it.remove("ActionToPerform")
        }

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        loadCurrentWifiInfo()
        updateAddWifiButton()
        McLog.d("TrustedWifiListFragment", "OnResume")
    }

    private fun loadCurrentWifiInfo() {
        val connectionInfo = WifiUtils.getConnectionInfo(context)
        // When getConnectionInfo returns null, the !! throws a NullPointerException. For bssid, a
        // null value instead becomes the string "null" through toString.
        ssid = connectionInfo?.ssid!!
        bssid = WifiUtils.getConnectionInfo(context)?.bssid.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list view may be absent from the layout, so each use is guarded. The adapter is
        // created anyway, and the LiveData observer still feeds it.
        val list: RecyclerView? = view.findViewById(R.id.trusted_wifi_list)
        if (list != null) {
            list.layoutManager = LinearLayoutManager(activity)
        }
        val adapter: TrustedWifiListAdapter = TrustedWifiListAdapter(this, getViewAdjustmentHandler())

        if (list != null) {
            list.adapter = adapter
        }

        // Null emissions are ignored. Each emission of an empty list publishes the empty-state
        // analytics event again.
        mViewModel.trustedWifiList.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.setTrustedWifiList(it)
                list?.setHasFixedSize(true)
                if (it.isEmpty()) {
                    WifiScreenAnalytics(
                        moduleAction = "protection",
                        state = "trust_wifi_empty_state",
                        screen = "menu",
                        affectedSetting = "trusted_wi-fi",
                        trigger = "settings"
                    )
                        .publish()
                }
            }
        }

        // The back stack entry is captured once, when the view is created. Other destinations
        // write their results into its savedStateHandle, and those results are read here when the
        // entry resumes.
        val navController = findNavController()
        val backStackEntry = navController.currentBackStackEntry
        // On each ON_RESUME of the entry, at most one result is handled, checked in the order
        // rename, delete, add. Each key is removed after it is read, so a result is acted on only
        // once even when the screen resumes again.
        val resultObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && backStackEntry != null) {
                McLog.d("TrustedWifiListFragment", "Lifecycle.Event.ON_RESUME")
                when {
                    backStackEntry.savedStateHandle.contains("renamed_wifi") -> {
                        // The !! assumes that whoever wrote "renamed_wifi" stored a non-null
                        // Bundle. Missing text or bssid fall back to "".
                        val bundle = backStackEntry.savedStateHandle.get<Bundle>("renamed_wifi")!!
                        val stringToUpdate = bundle.getString("renamed_wifi_text", "")
                        val bssid = bundle.getString("renamed_wifi_bssid", "")
                        mViewModel.renameWifiEvent(bssid, stringToUpdate)
                        backStackEntry.savedStateHandle.remove<Bundle>("renamed_wifi")
                        // The button refresh and the rename snackbar are posted 1000 ms later and
                        // then run on the UI thread through the activity. When the activity is
                        // gone, the ?. skips them.
                        UIThreadHandler.postDelayed({
                            activity?.runOnUiThread {
                                if (view == null) return@runOnUiThread
                                updateAddWifiButton()
                                showSnackBar(getString(R.string.trusted_wifi_rename_toast), false)
                            }
                        }, 1000L)

                        // The reason argument is null.toString(), which is the literal string
                        // "null". The same pattern appears on every success event in this class.
                        publishWifiEvent("pps_trusted_network_rename", "named_wifi_successfully", "success", null.toString(), addSource)
                        WifiScreenAnalytics(
                            moduleAction = "protection",
                            state = "named_wifi_successfully",
                            screen = "details",
                            affectedSetting = "trusted_wi-fi",
                            trigger = "manual"
                        )
                            .publish()
                        McLog.d("TrustedWifiListFragment", " Action: renamed_wifi")
                    }
                    backStackEntry.savedStateHandle.contains("deleted_wifi") -> {
                        val bundle = backStackEntry.savedStateHandle.get<Bundle>("deleted_wifi")
                        // The key is removed before the !! check, so if the stored bundle is null
                        // the key is already cleared when the exception is thrown.
                        backStackEntry.savedStateHandle.remove<Bundle>("deleted_wifi")
                        bundle!!
                        val ssid = bundle.getString("deleted_wifi_ssid", "")
                        val bssid = bundle.getString("deleted_wifi_bssid", "")
                        mViewModel.deleteWifiEvent(bssid)
                        // The snackbar shows the removed network's ssid from the bundle, or "" if
                        // it is missing. The button is then refreshed, because removing the
                        // current network can make the add button visible again.
                        showSnackBar(getString(R.string.trusted_wifi_deleted_toast, ssid), false)

                        updateAddWifiButton()
                        publishWifiEvent("pps_trusted_network_remove", "wifi_removed_from_trusted", "success", null.toString(), addSource)
                        WifiScreenAnalytics(
                            moduleAction = "protection",
                            state = "wifi_removed_from_trusted",
                            screen = "details",
                            affectedSetting = "trusted_wi-fi",
                            trigger = "manual"
                        )
                            .publish()
                        McLog.d("TrustedWifiListFragment", " Action: deleted_wifi")
                    }
                    backStackEntry.savedStateHandle.contains("add_wifi") -> {
                        val bundle = backStackEntry.savedStateHandle.get<Bundle>("add_wifi")
                        backStackEntry.savedStateHandle.remove<Bundle>("add_wifi")
                        bundle!!
                        val ssid = bundle.getString("add_wifi_ssid", "")
                        val bssid = bundle.getString("add_wifi_bssid", "")
                        // For an add result, this branch only records the event and publishes
                        // analytics. It shows no snackbar and does not refresh the button.
                        mViewModel.addWifiEvent(bssid, ssid)
                        WifiScreenAnalytics(
                            moduleAction = "protection",
                            state = "wifi_added",
                            screen = "details",
                            affectedSetting = "trusted_wi-fi",
                            trigger = "manual"
                        )
                            .publish()
                        McLog.d("TrustedWifiListFragment", " Action: add_wifi")
                    }
                }
            }
        }
        // The observer is attached to the back stack entry, which outlives this view. It is
        // removed when the view lifecycle is destroyed, so each recreated view leaves only one
        // observer on the entry.
        backStackEntry?.lifecycle?.addObserver(resultObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                backStackEntry?.lifecycle?.removeObserver(resultObserver)
            }
        })
        // Wi-Fi off splits on internet reachability. For example, with Wi-Fi off but mobile data
        // online, the inline error container is shown with a button that opens the system Wi-Fi
        // settings. With no connectivity at all, the app navigates to the full Wi-Fi error screen.
        // If the WifiManager lookup returns null, the location branch is used.
        mBinding.addWifiBtn.setOnClickListener {
            val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifiManager != null && !wifiManager.isWifiEnabled) {
                val isNetworkOnline = CommonPhoneUtils().isConnectedToInternet(context)
                if (isNetworkOnline) {
                    val layout = view.findViewById<View>(R.id.NoWifiErrorContainer)
                    layout.visibility = View.VISIBLE
                    val title =
                        layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutTitle)
                    title.text = getString(R.string.tw_error_title)
                    val message =
                        layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutDesc)
                    message.text = getString(R.string.tw_error_desc)
                    layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss).text = getString(R.string.error_containerSetting)
                    // The dismiss button is restyled as a plain text link. It clears its
                    // background, uses the primary colour, and hides the container before it opens
                    // the settings screen.
                    layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss).setBackgroundResource(0)
                    layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss).setTextColor(
                        ResourcesCompat.getColor(resources, com.android.mcafee.framework.R.color.primaryColor, context?.theme)
                    )
                    layout.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss)
                        .setOnClickListener {
                            layout.visibility = View.GONE
                            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                } else {
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_twList_to_wifiErrorScreen,
                        R.id.wifiErrorScreen
                    )
                }
            } else {
                // Device location being off takes priority and opens the location bottom sheet. If
                // only the permission is missing, the app goes to the reminder screen when
                // isLocationPermissionRationalEnabled is true and to location setup otherwise.
                if (!permissionUtils.isLocationPermissionEnabled ||
                    !permissionUtils.isDeviceLocationEnabled
                ) {
                    if (!permissionUtils.isDeviceLocationEnabled) {
                        navigateToLocationBottomSheet()
                    } else {
                        if (mStateManager.isLocationPermissionRationalEnabled) {
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_twList_to_LocationReminderScreen,
                                R.id.locationReminderFragment
                            )
                        } else {
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_twList_to_locationSetup,
                                R.id.locationPermission,
                            )
                        }
                    }
                } else {
                    // The branch is chosen by the label that updateAddWifiButton set: the "add a
                    // wifi" text leads to the add screen, with the stored wifi state in the
                    // bundle, and the "scan current wifi" text leads to the scan screen. A label
                    // that matches neither string makes the click do nothing.
                    if (mBinding.addWifiBtn.text == getString(R.string.add_a_wifi_btn_text)) {
                        val bundle = Bundle()
                        bundle.putInt("ScannedWifiStatus", mAppLocalStateManager.getWifiState())
                        bundle.putString("DATA", "")
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_to_addToScreen,
                            R.id.trustedWifiAddToFragment,
                            bundle
                        )
                    } else if (mBinding.addWifiBtn.text == getString(R.string.scan_current_wifi_btn_text)) {
                        val bundle = Bundle()
                        bundle.putString("From", "TrustedWifi")
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_to_wifiScan,
                            R.id.wifiScanFragment,
                            bundle
                        )
                    }
                }
            }
        }

        // The view model emits a Bundle carrying "Task" and "result". Any non-null emission
        // refreshes the add button, and only the "Add" task shows feedback.
        mViewModel.liveData.observe(viewLifecycleOwner) {
            McLog.d("TrustedWifiListFragment", "Inside observer")
            it?.let {
                mViewModel.trustedWifiList
                updateAddWifiButton()
            }
            when (it?.getString("Task")) {
                "Add" -> {
                    if (it.getString("result") == "fail") {
                        showSnackBar(
                            getString(R.string.trusted_wifi_added_failure_toast),
                            true
                        )

                        // A "fail" result is always reported as "limit reached", and the current
                        // addSource value is passed as the trigger.
                        publishWifiEvent("pps_trusted_network_add", "wifi_added", "failure", "limit reached", addSource)
                    }
                    else if (it.getString("result") == "success") {
                        showSnackBar(
                            getString(R.string.trusted_wifi_added_toast, it.getString("ssid", "")),
                            false
                        )

                        publishWifiEvent("pps_trusted_network_add", "wifi_added", "success", null.toString(), addSource)
                    }
                }
            }
        }
    }

    /**
     * This runs in the view lifecycle scope, so it needs a created view; onResume and the
     * callbacks in onViewCreated both satisfy this. The button is hidden only when the current
     * bssid is already in the list and the wifi state equals 1. For example, count 1 with state 1
     * hides the button, while count 1 with state 0, or count 0 with any state, shows it.
     */
    private fun updateAddWifiButton() {
        viewLifecycleOwner.lifecycleScope.launch {
            val count = mViewModel.checkCurrentWifiInList(bssid)
            McLog.d("TrustedWifiListFragment", "count : $count")
            McLog.d("TrustedWifiListFragment", "wifi state:${mAppLocalStateManager.getWifiState()}")
            if (count > 0 && mAppLocalStateManager.getWifiState() == 1) {
                mBinding.addWifiBtn.visibility = View.GONE
                WifiScreenAnalytics(
                    moduleAction = "protection",
                    state = "wifi_list",
                    screen = "menu",
                    trigger = "settings",
                    affectedSetting = "trusted_wi-fi"
                )
                    .publish()
                McLog.d("TrustedWifiListFragment", "setting visibility to GONE")
            } else {
                mBinding.addWifiBtn.visibility = View.VISIBLE
                // The label set here is compared again in the add button's click handler, so the
                // two strings must stay in step with that check.
                if (mStateManager.autoWifiScanStatus) {
                    mBinding.addWifiBtn.text = getString(R.string.add_a_wifi_btn_text)
                    WifiScreenAnalytics(
                        moduleAction = "protection",
                        state = "trusted_list_add_wifi",
                        screen = "details",
                        trigger = "manual",
                        affectedSetting = "trusted_wi-fi"
                    )
                        .publish()
                } else {
                    mBinding.addWifiBtn.text = getString(R.string.scan_current_wifi_btn_text)
                }
                McLog.d("TrustedWifiListFragment", "setting visibility to VISIBLE")
            }
        }
    }

    /**
     * Opens the row action bottom sheet for the tapped entry and passes the entry's bssid and its
     * title as "ssid".
     */
    override fun wifiSettingItemClick(item: TrustedWifiListModel) {
        val bundle = Bundle().apply {
            putString("bssid", item.bssid)
            putString("ssid", item.trustedItemTitle)
        }
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_to_wifiItemAction,
            R.id.twlistActionBottomSheet,
            bundle
        )
    }

    /**
     * Navigates by a deep link URI rather than by an action id in this graph.
     */
    private fun navigateToLocationBottomSheet() {
        findNavController().navigate(NavigationUri.DEVICE_LOCATION_BOTTOM_SHEET.uri)
    }

    /**
     * eventID is used as both the event type and the action. affectedSetting is fixed to
     * "network_scan" and priority is fixed to 1. The screen argument carries a state name such as
     * "wifi_added".
     */
    private fun publishWifiEvent(eventID: String, screen: String, result: String, reason: String, trigger: String){
        WifiEventAnalytics(eventType = eventID, action = eventID, affectedSetting = "network_scan", moduleAction = "protection", trigger = trigger, screen = screen, resultType = result, failureReason = reason, priority = 1).publish()
    }

    private fun navigateBack() {
        val navController = findNavController()
        navController.popBackStack()
    }

    private fun navigateToTrustWifiInfo() {
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_to_trustWifiInfo,
            R.id.trustWifiInfoBottomSheet
        )
    }

    /**
     * The snackbar is anchored to the binding root, so it needs a created view.
     */
    private fun showSnackBar(textMessage: String, isError: Boolean): Unit {
        SnackBarUtility.show(mBinding.root, textMessage, isError = isError)
    }

    /**
     * The progress indicator is hidden first, for both outcomes. Any result other than -2,
     * including null, is treated as success. For example, x = 7 shows the added snackbar with
     * ssid, while x = -2 shows the failure snackbar.
     */
    private fun onWifiAddResult(ssid: String?, x: Long?) {
        ProgressBarUtility.hideProgress()
        // -2 means the trusted list limit was reached
        if(x == null || x != -2L){
            // Only a successful add asks the rating manager to show its screen, with the source
            // "setup_wifi".
            mFeedbackAppRatingManager.showAppRatingScreen("setup_wifi")
            showSnackBar(getString(R.string.trusted_wifi_added_toast, ssid), false)

            WifiScreenAnalytics(
                moduleAction = "protection",
                state = "wifi_added",
                screen = "menu",
                affectedSetting = "trusted_wi-fi",
                trigger = "manual"
            )
                .publish()

            // addSource is updated before the success event is published, but this event passes
            // "manual" directly. The new value mainly affects later events from this fragment.
            addSource = "manual"

            publishWifiEvent("pps_trusted_network_add", "wifi_added", "success", null.toString(), "manual")
        }
        else {
            showSnackBar(
                getString(R.string.trusted_wifi_added_failure_toast),
                true
            )

            WifiScreenAnalytics(
                moduleAction = "protection",
                state = "wifi_list_limit_reached",
                screen = "menu",
                affectedSetting = "trusted_wi-fi",
                trigger = "manual"
            )
                .publish()

            // The failure event uses addSource as its trigger, so it reports "setting" unless an
            // earlier add in this instance succeeded.
            publishWifiEvent("pps_trusted_network_add", "wifi_added", "failure", "limit reached", addSource)
        }
    }

    companion object

}
