package com.android.mcafee.ui.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ui.setupWithNavController
import com.android.mcafee.common.event.LaunchSubscriptionExpiredEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationConstraintValidator
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.navigation.NavOptionsWrapper
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ActivityToFragmentListener
import com.android.mcafee.ui.dashboard.ChildAppDashboardFragment
import com.android.mcafee.ui.dashboard.services.ServicesFragment
import com.android.mcafee.ui.dashboard.settings.SettingsFragment
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.fragment.ProtectionPlanComparisonFragment
import com.zenrivio.billingui.fragment.SubscriptionDetailFragment
import com.zenrivio.billingui.fragment.SubscriptionFragment
import com.zenrivio.onboarding.scan.ui.utils.Utils
import com.zenrivio.plugin.PluginActivity
import com.zenrivio.vsm.fw.scan.VSMScanHandler
import dagger.android.AndroidInjection
import javax.inject.Inject

open class BaseActivity : PluginActivity(true) {
    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var appStateLocalManager: AppLocalStateManager

    @Inject
    lateinit var mBackgroundInitializer: BackgroundInitializer

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    private lateinit var bottomNavView: BottomNavigationView
    private var isInitializing = false
    private val mScreenLaunchReceiver = ScreenLaunchReceiver()
    private lateinit var mNavController: NavController

    /**
     * Navigates to the URI received in a navigation launch broadcast, unless a plan screen is currently shown
     * or the navigation constraints of the URI are not satisfied.
     */
    inner class ScreenLaunchReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val uri = intent.getParcelableExtra<Uri>("uri")
                val navOptions = intent.getParcelableExtra<NavOptionsWrapper>("navOption")
                // A broadcast that arrives while a plan screen is shown, or that has no uri, is
                // dropped rather than deferred.
                if (isNotOnPlanScreen() && uri != null) {
                    val uriStr = uri.toString()
                    // Navigation happens only for URIs declared in NavigationUri whose constraints
                    // hold against the ledger.
                    val navEntity = NavigationUri.getNavigationUrl(uriStr)
                    if (navEntity != null) {
                        if (NavigationConstraintValidator.isNavigationConstraintSatisfied(
                                navEntity.constraints, mBackgroundInitializer.mLedgerManager)) {
                            if (navOptions == null) {
                                // The receiver is registered without a handler, so this runs on
                                // the main thread and can navigate directly.
                                mNavController.navigate(uri)
                            } else {
                                mNavController.navigate(uri, navOptions.navOptions)
                            }
                        } else {
                            McLog.i(TAG, "Received url constrain not satisfied so not launching: $uri")
                        }
                    } else {
                        McLog.i(TAG, "Received url not declared in navigationUrl list: $uri")
                    }

                }
            }
        }
    }

    /**
     * This function checks if the user is currently on a subscription plan screen.
     * It compares the label of the current destination of the navigation controller
     * with the names of the plan screens.
     *
     * @return true if the user is not on any of the plan screens; false otherwise.
     */
    private fun isNotOnPlanScreen(): Boolean {
        // This compares against class simple names, so the plan destinations' labels in the graph
        // must equal those names. When there is no current destination, the user counts as not
        // being on a plan screen.
        val label = mNavController.currentDestination?.label
        return !(label?.equals(SubscriptionDetailFragment::class.java.simpleName) == true
                || label?.equals(SubscriptionFragment::class.java.simpleName) == true
                || label?.equals(ProtectionPlanComparisonFragment::class.java.simpleName) == true)
    }

    /**
     * Hides the bottom navigation view.
     */
    internal fun hideBottomNav() {
        bottomNavView.visibility = View.GONE
    }

    /**
     * Shows the bottom navigation view.
     */
    internal fun showBottomNav() {
        bottomNavView.visibility = View.VISIBLE
    }

    /**
     * This is used to check device is Tablet Or not
     * @return Boolean value for Tablet device
     */
    private fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.isTablet)
    }

    private fun isWhiteListedUrl(urlToLaunch: String): Boolean {
        // The host match ignores case and is either exact or a subdomain. For play.google.com,
        // "M.Play.Google.com" passes, but "xplay.google.com" fails because the suffix check needs
        // the leading dot.
        val host = Uri.parse(urlToLaunch).host ?: return false // no host -> not launchable
        return whiteListedHosts.any { it.equals(host, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
            .also { result ->
                if (!result) McLog.i(TAG, "Received URL $urlToLaunch is not white listed")
            }
    }

    /**
     * @param urlToLaunch URL to launch in default browser.
     */
    private fun openInBrowser(urlToLaunch: String) {
        // Blank URLs are ignored and nothing is started.
        if (urlToLaunch.isNotBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlToLaunch)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
    }

    /**
     * Displays a specific screen based on intent data
     * It looks for various keys in the intent to see which screen should be displayed
     * The screens are determined by checking the data associated with the intent keys shown below:
     * 1. app block service uri
     * 2. deep link uri
     * 3. web url
     * 4. VSM notification uri
     * 5. VPN overview screen uri
     */
    private fun handleLaunchIntent() {
        // Runs on a background worker. A "Free" status takes priority over every intent key: the
        // expired event is published and nothing else is handled.
        val subscriptionData = mBackgroundInitializer.mSubscription.subscriptionData
        if (subscriptionData?.subStatus == "Free") {
            Command.publish(LaunchSubscriptionExpiredEvent())
            return
        }
        val appBlockIntentUrl = intent.getStringExtra("app_block_service_uri")
        if (appBlockIntentUrl != null) {
            // Only this key ends the handling right after navigating. The deep link, web and VSM
            // paths fall through to the keys below, so one intent can trigger more than one of
            // them.
            runOnUiThread { navigateToAppBlockUri(this@BaseActivity, appBlockIntentUrl) }
            return
        }

        val deepLinkUrl = intent.getStringExtra("DeepLinkUri")
        if (deepLinkUrl != null) {
            val navEntity = NavigationUri.getNavigationUrl(deepLinkUrl)
            if (navEntity != null) {
                if (NavigationConstraintValidator.isNavigationConstraintSatisfied(
                        navEntity.constraints, mBackgroundInitializer.mLedgerManager)) {
                    // On expiry only the compare and plan detail pages may still be opened
                    if (mBackgroundInitializer.mSubscription.isSubscriptionExpired() && !deepLinkUrl.contains(
                            NavigationUri.URI_COMPARE_PLAN_SCREEN.uri.toString()) && !deepLinkUrl.contains(
                            NavigationUri.URI_PLAN_DETAIL_SCREEN.uri.toString())) {
                        Command.publish(LaunchSubscriptionExpiredEvent())
                        return
                    }
                    runOnUiThread { navigateToDeepLink(this@BaseActivity, deepLinkUrl) }
                    // The campaign id is reset only after a declared deep link whose constraints
                    // hold has been navigated to.
                    AnalyticsUtil.resetMoengageCampaignid()
                } else {
                    McLog.d(TAG, "Invalid Deep link url so discarding request")
                }
            } else {
                McLog.i(TAG, "Received Deep link url not declared in navigationUrl list: $deepLinkUrl")
            }
        }

        val webLinkUrl = intent.getStringExtra("url")
        // Only URLs whose host is on the list are opened in the browser. Others are logged and
        // ignored.
        if (webLinkUrl != null && isWhiteListedUrl(webLinkUrl)) {
            runOnUiThread { openUrlFromIntent(this@BaseActivity, webLinkUrl) }
            AnalyticsUtil.resetMoengageCampaignid()
        }

        val vsmIntentUri = intent.getStringExtra("VSM_NOTIF_URI")
        if (vsmIntentUri != null) {
            val navEntity = NavigationUri.getNavigationUrl(vsmIntentUri)
            if (navEntity != null) {
                if (NavigationConstraintValidator.isNavigationConstraintSatisfied(
                        navEntity.constraints, mBackgroundInitializer.mLedgerManager)) {
                    // Show the expired screen instead when the subscription has expired
                    if (mBackgroundInitializer.mSubscription.isSubscriptionExpired()) {
                        Command.publish(LaunchSubscriptionExpiredEvent())
                        return
                    }
                    runOnUiThread { navigateToVsmNotifUri(this@BaseActivity, vsmIntentUri) }
                } else {
                    McLog.d(TAG, "Invalid VSM_NOTIF_URI so discarding request")
                }
            } else {
                McLog.i(TAG, "Received url VSM_NOTIF_URI not declared in navigationUrl list: $vsmIntentUri")
            }
        }

        val vpnIntentUri = intent.getStringExtra("vpn_over_view_screen")
        McLog.d("ShowVPNBandwidthReachedNotification", "Base Activity"+ vpnIntentUri)
        if (vpnIntentUri != null) {
            val navEntity = NavigationUri.getNavigationUrl(vpnIntentUri)
            if (navEntity != null) {
                if (NavigationConstraintValidator.isNavigationConstraintSatisfied(
                        navEntity.constraints, mBackgroundInitializer.mLedgerManager)) {
                    // VPN links have no expiry check, unlike deep links and VSM links.
                    runOnUiThread { navigateToVpnNotifUri(this@BaseActivity, vpnIntentUri) }
                } else {
                    McLog.d(TAG, "Invalid VPN_NOTIFY so discarding request")
                }
            } else {
                McLog.i(TAG, "Received url VPN_NOTIFY not declared in navigationUrl list: $vpnIntentUri")
            }
        }
    }

    /**
     * Helper functions for handleLaunchIntent
     */
    private fun openUrlFromIntent(activity: BaseActivity, url: String) {
        activity.openInBrowser(url)
    }

    private fun navigateToVpnNotifUri(activity: BaseActivity, uri: String) {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigate(Uri.parse(uri))
    }

    private fun navigateToVsmNotifUri(activity: BaseActivity, uri: String) {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigate(Uri.parse(uri))
    }

    private fun navigateToDeepLink(activity: BaseActivity, uri: String) {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigate(Uri.parse(uri))
    }

    private fun navigateToAppBlockUri(activity: BaseActivity, uri: String) {
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigate(Uri.parse(uri))
    }

    /**
     * This function is used to navigate to the pending fragment.
     */
    private fun checkPendingPermissions() {
        // The first resume after onCreate skips the checks and only clears isInitializing. After
        // that, for an onboarded child with an email, at most one permission screen is requested
        // per resume, checked in this order: notification, accessibility, device admin.
        if (!isInitializing && appStateManager.getChildEmail().isNotEmpty() && appStateManager.isChildOnboarded()) {
            if (mPermissionUtils.checkForNotificationPermission(this@BaseActivity)) {
                // The screen is opened through the launch broadcast, so it passes the same
                // plan-screen and constraint checks as any other launch.
                sendBroadcast(NavigationHelper.getIntent(this, NavigationUri.URI_NOTIFICATION_PERMISSION.uri, null))
                return
            }
            if (!Utils().isAccessibilityServiceEnabled(this)) {
                sendBroadcast(NavigationHelper.getIntent(this, NavigationUri.URI_ACCESSIBILITY.uri, null))
                return
            }
            if (!Utils().isDeviceAdminEnabled(this)) {
                sendBroadcast(NavigationHelper.getIntent(this, NavigationUri.DEVICE_ADMIN_INFO.uri, null))
                return
            }
        }
        isInitializing = false
    }

    /**
     * unregister the receiver.
     */
    private fun unregisterLaunchReceiver() {
        unregisterReceiver(mScreenLaunchReceiver)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before any restored
        // fragment can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        bottomNavView = findViewById(R.id.bottom_nav_view)
        mNavController = findNavController(R.id.nav_host_fragment)
        val navGraph = mNavController.navInflater.inflate(R.navigation.nav_graph)

        /**
         * Destinations on which the bottom navigation view is shown.
         */
        val destinationsList = arrayOf(
            "ChildAppDashboardFragment",
            SettingsFragment::class.java.simpleName,
            ServicesFragment::class.java.simpleName)

        // skip the pending permission checks on the first resume
        isInitializing = true

        // Monitor navigation destination changes to update visibility
        findNavController(R.id.nav_host_fragment)
            .addOnDestinationChangedListener(DestinationChangedListener(destinationsList, this, navGraph))

        // The child's app shows its own dashboard at the dashboard destination.
        if (appStateManager.isChildFlow) (navGraph.findNode(R.id.dashboardFragment) as FragmentNavigator.Destination)
            .setClassName(ChildAppDashboardFragment::class.java.name)
        // Link BottomNavigationView to the NavController
        mNavController.graph = navGraph
        bottomNavView.setupWithNavController(mNavController)

        // Registration happens only after mNavController is assigned, because onReceive uses it.
        registerLaunchReceiver()
        val launchIntentHandler = { handleLaunchIntent() }
        // This runs off the main thread, so every navigation inside handleLaunchIntent is posted
        // with runOnUiThread.
        BackgroundWorker.submit(launchIntentHandler)
        // Tablets follow the sensor. Phones are always locked to portrait, whatever the
        // current orientation.
        if (isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    /**
     * Overrides the PluginActivity function and returns true if current fragment wants to handle the overriding the resources.
     * It handles the add-on plugin configurations and assets.
     * @return true if fragments wants to override the resources, else false
     */
    override fun isOverriddenResourcesSupported(): Boolean {
        try {
            // get child fragment listener and ask their preference
            val listener = findFragmentListener()
            // When no listener fragment is found, or any exception is thrown, the decision falls
            // back to PluginActivity.
            if (null != listener) {
                McLog.d(TAG, "isOverriddenResourcesSupported: $listener")
                return listener.isFeatureSupported(ActivityToFragmentListener.FEATURES.OVERRIDDEN_RESOURCES)
            }
        } catch (e: Exception) {
            McLog.d(TAG, "error - ", e.message)
        }
        return super.isOverriddenResourcesSupported()
    }

    /**
     * Returns the active child fragment as listener.
     * @return listener if the active child fragment implements it, else null
     */
    private fun findFragmentListener(): ActivityToFragmentListener? {
        try {
            // get fragment manager from activity
            val primaryNav = supportFragmentManager.primaryNavigationFragment ?: return null
            // get child fragment manager from activity
            val childPrimaryNav = primaryNav.childFragmentManager.primaryNavigationFragment
            // support custom assets and resources for add-on plugin fragments and plugin views
            if (childPrimaryNav is ActivityToFragmentListener) {
                return childPrimaryNav
            }
        } catch (e: Exception) {
            McLog.d(TAG, "error - ", e.message)
        }
        return null
    }

    /**
     * Overrides the PluginActivity function and forward the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            McLog.d(TAG, "onActivityResult")
            // A new VSMScanHandler handles the result before it is forwarded. Because both share
            // one try, an exception here also skips forwarding to the fragment.
            VSMScanHandler(this).sendDeleteThreatOnActivityResult(requestCode, resultCode, data)

            // get child fragment listener and forward the request
            val listener = findFragmentListener()
            if (null != listener) {
                McLog.d(TAG, "onActivityResult: Notifying to $listener")
                listener.onActivityResultNotified(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            McLog.d(TAG, "error - ", e.message)
        }
    }

    override fun onDestroy() {
        // This pairs with registerLaunchReceiver in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterLaunchReceiver()
        AnalyticsUtil.reset()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        checkPendingPermissions()
    }

    companion object {
        private const val TAG = "BaseActivity"
        private val whiteListedHosts = listOf(
            "surveymonkey.com",
            "play.google.com",
            "vendor.example"
        )
    }

    /**
     * Registers the receiver for navigation launch broadcasts.
     */
    private fun registerLaunchReceiver() {
        // The receiver is registered as not exported on all Android versions
        ContextCompat.registerReceiver(
            this,
            mScreenLaunchReceiver,
            IntentFilter("PPS.navigation.launch.intent"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

}
