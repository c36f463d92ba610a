package com.zenrivio.vsm.ui.fragments

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.BaseActivity
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.vsm.VSMAppStates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The scan screens of an onboarded install, reached as the dashboard's scan card reaches them. The
 * app keeps process-wide singletons, so each class below is one run of the app (one test JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
abstract class VsmRunningApp : OnboardedAppTest() {
    protected val app = RuntimeEnvironment.getApplication() as PPSApplication

    /** Whether the condition holds within the wait. */
    protected fun within(condition: () -> Boolean): Boolean {
        waitFor(condition)
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    /** An onboarded user starts the app from the launcher; VSM starts with it. */
    protected fun startOnDashboard(): Pair<BaseActivity, NavController> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard") // the device's shared storage
        payingUser() // scheduled and real-time scans need an active subscription
        val (activity, navController) = startOnboarded()
        assertEquals(com.android.mcafee.ui.framework.R.id.dashboardFragment, navController.currentDestination?.id)
        assertTrue("VSM started with the app", within { VSMAppStates.getInstance().isVSMInitialized })
        // The plan's virus scan has come in with the app's entitlement sync once the dashboard shows its card.
        val antivirus = activity.getString(R.string.dashboard_vsm_card_title)
        assertTrue(within {
            val list = activity.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.dashboard_List)
            (0 until list.childCount).any {
                list.getChildAt(it).findViewById<android.widget.TextView>(com.android.mcafee.ui.framework.R.id.dashboard_card_title).text == antivirus
            }
        })
        return activity to navController
    }

    protected fun installApp(packageName: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    protected fun openLanding(navController: NavController) {
        navController.navigate(NavigationUri.URI_VSM_INAPP_LANDING_SCREEN.getUri())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.vsmInAppLandingFragment, navController.currentDestination?.id)
    }

    protected fun grantAllFilesAccess(mode: Int = AppOpsManager.MODE_ALLOWED) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    protected fun enableAccessibility() = Settings.Secure.putString(app.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ComponentName(app, MMSAccessibilityService::class.java).flattenToString())
}

class VsmScanPromptsTest : VsmRunningApp() {
    /** C5: without accessibility the scan asks for it first; its button opens the accessibility settings. */
    @Test
    fun withoutAccessibilityTheScanAsksForItFirst() {
        grantAllFilesAccess()
        val (activity, navController) = startOnDashboard()
        openLanding(navController)
        activity.findViewById<View>(R.id.startScanView).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.vsmAccessibilityPermissionBottomSheet })
        val sheet = activity.supportFragmentManager.findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<VSMAccessibilityPermissionBottomSheet>().single()
        sheet.onNavigateToAccessibilityButtonClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /** C8: the landing screen's "how does the scan work" explains it, and its button starts the scan. */
    @Test
    fun learnMoreLeadsToTheScan() {
        val (activity, navController) = startOnDashboard()
        openLanding(navController)
        activity.findViewById<View>(R.id.tvHowDoesScanWork).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.vsmScanLearnMoreInfoFragment })
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.avLearnMoreList).adapter!!.itemCount)
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.vsmMainScanFragment })
    }
}

class VsmScanSettingsTest : VsmRunningApp() {
    /** C7, C4, C6: the scan settings grant all-files access through the system page, and store the daily scan's time. */
    @Test
    fun settingsGrantStorageAccessAndScheduleTheDailyScan() {
        grantAllFilesAccess(AppOpsManager.MODE_ERRORED)
        // The user's paid subscription as the device holds it (the daily scan's row needs it active).
        app.mBackgroundInitializer.mSubscription.setSubscriptionData(com.android.mcafee.subscription.SubscriptionData(
            com.android.mcafee.subscription.SubscriptionType.PaidActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
        val (activity, navController) = startOnDashboard()
        navController.navigate(NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri())
        assertTrue(within { navController.currentDestination?.id == R.id.vsmSettingFragment })
        val list = activity.findViewById<RecyclerView>(R.id.vsmSettingsList)
        assertTrue(within { list.childCount > 5 })
        list.getChildAt(1).findViewById<View>(R.id.tvAllow).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.storagePermissionSetupFragment })
        activity.findViewById<View>(R.id.btnSetupPermission).performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        grantAllFilesAccess()
        // The user comes back from the system page.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(activity, "performResume",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, "back from settings"))
        assertTrue(within { navController.currentDestination?.id != R.id.storagePermissionSetupFragment })

        // The daily scan's row is enabled for an active subscription, as the settings read it when they open.
        assertTrue(within { app.mBackgroundInitializer.mSubscription.isSubscriptionActive() })
        navController.navigate(NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri())
        assertTrue(within { navController.currentDestination?.id == R.id.vsmSettingFragment })
        val settings = activity.findViewById<RecyclerView>(R.id.vsmSettingsList)
        assertTrue(within { settings.childCount > 5 })
        settings.getChildAt(5).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.scheduleScanSettingFragment })
        activity.findViewById<View>(R.id.llRbCustomScanContainer).performClick()
        val time = activity.findViewById<View>(R.id.etStartTime)
        time.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        picker.updateTime(14, 30)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(14 * 3600L + 30 * 60, com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl(app).getScheduleScanTime())
        // The daily scan is put in WorkManager to run next at 14:30.
        val next = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 14); set(java.util.Calendar.MINUTE, 30); set(java.util.Calendar.SECOND, 0)
            if (timeInMillis < System.currentTimeMillis()) add(java.util.Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis
        assertTrue(within {
            androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork(SchedulerScanManager.SCHEDULED_SCAN_KEY).get().any {
                it.state == androidx.work.WorkInfo.State.ENQUEUED && Math.abs(System.currentTimeMillis() + it.initialDelayMillis - next) < 120_000
            }
        })
    }
}

class VsmProtectionServiceTest : VsmRunningApp() {
    /**
     * D1: real-time protection runs from the start of an onboarded install: an app installed afterwards, which the
     * detection data on the device flags, is scanned as the system's install broadcast reaches the app, and its
     * threat notification and record appear.
     */
    @Test
    fun anAppInstalledAfterTheStartIsScannedInRealTime() {
        grantAllFilesAccess()
        enableAccessibility()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The detection data the onboarding's first scan installed.
        java.io.File(app.filesDir, "mcs/mcs.dat").apply { parentFile!!.mkdirs() }
            .writeText("version 7\napp com.example.rts Trojan Android/Rts.A\n")
        startOnDashboard()
        // Real-time protection is on once the app has started it with the entitled virus scan.
        val vsm = com.zenrivio.sdk.vsm.builder.VsmSdkManager.getInstance(app)
        assertTrue(within { vsm.realTimeScanManager.isEnabled(com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager.RTS_TYPE.PACKAGE) })

        installApp("com.example.rts")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.rts")))
        assertTrue(within { vsm.threatManager.getThreat("app://com.example.rts") != null })
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val title = app.getString(R.string.rt_scan_title).format("com.example.rts")
        assertTrue(within { notifications.allNotifications.any { it.extras.getString(android.app.Notification.EXTRA_TITLE) == title } })
    }
}

class VsmNoticeDuringSmartScanTest : VsmRunningApp() {
    /** D1, C9: an app's real-time notice that comes while a smart scan the user left still runs opens the threat list, and goes once tapped. */
    @Test
    fun aRealTimeNoticeDuringALeftSmartScanOpensTheThreatList() {
        grantAllFilesAccess()
        enableAccessibility()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val release = java.util.concurrent.CountDownLatch(1)
        server.route("GET", "/mcs/dat") { release.await(30, java.util.concurrent.TimeUnit.SECONDS); backend.BackendServer.Reply(404, "{}") }
        val (_, navController) = startOnDashboard()
        navController.navigate(NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT.getUri(false))
        assertTrue(within { com.zenrivio.sdk.scan.DeviceScanManagerFactory.getDeviceScanManager(app).scanState == com.zenrivio.sdk.scan.DeviceScanState.PROGRESS })
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        installApp("com.example.rts")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.rts")))
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val title = app.getString(R.string.rt_scan_title_no_threat).format("com.example.rts")
        val notice = { notifications.allNotifications.firstOrNull { it.extras.getString(android.app.Notification.EXTRA_TITLE) == title } }
        assertTrue(within { notice() != null })
        release.countDown()
        assertEquals(NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri("NOTIFICATIONS").toString(),
            shadowOf(notice()!!.contentIntent).savedIntent.getStringExtra("VSM_NOTIF_URI"))
        assertTrue(notice()!!.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
    }
}

class VsmFileScanTest : VsmRunningApp() {
    /** C1: the user's scan from the landing screen looks at the files on shared storage and finds the one the detection data names. */
    @Test
    fun theScanFindsAFlaggedFileOnSharedStorage() {
        grantAllFilesAccess()
        enableAccessibility()
        java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/game.apk").apply { parentFile!!.mkdirs() }.writeText("evil")
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest("evil".toByteArray()).joinToString("") { "%02x".format(it) }
        server.collection("dat")["current"] = org.json.JSONObject().put("body", "version 7\nsha256 $digest Trojan Android/File.A\n")
        val (activity, navController) = startOnDashboard()
        openLanding(navController)
        activity.findViewById<View>(R.id.startScanView).performClick()
        assertTrue(within { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE })
        assertEquals(1, app.mBackgroundInitializer.mAppStateManager.vsmTotalThreatCount)

        // See results can be seen and leads to the file's row, whose name and file actions show with their words.
        val seeResults = activity.findViewById<View>(R.id.btnSeeResults)
        assertTrue(within { seeResults.height > 0 })
        seeResults.performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.threatsListFragment })
        val list = activity.findViewById<RecyclerView>(R.id.threatsList)
        assertTrue(within { list.adapter?.itemCount == 2 })
        list.scrollToPosition(1)
        val shown = { text: String -> list.findViewHolderForAdapterPosition(1)?.itemView?.let { shownText(it, text) } == true }
        assertTrue(within { shown("game.apk") })
        listOf(R.string.file_threat_delete, R.string.file_threat_keep_file).forEach { assertTrue(shown(activity.getString(it))) }
        assertFalse(shown(activity.getString(R.string.onboard_disable_app)))
    }

    /** Whether a text view under [view] reads [text] and is shown with a width. */
    private fun shownText(view: View, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.toString() == text && view.isShown && view.width > 0
        is android.view.ViewGroup -> (0 until view.childCount).any { shownText(view.getChildAt(it), text) }
        else -> false
    }
}

class VsmSdkScanTest : VsmRunningApp() {
    /** C10: a caller's scan of a path through the app's VSM SDK reports the flagged file and ends, as does one of a path that is not there. */
    @Test
    fun theSdkScanOfAPathCompletes() {
        grantAllFilesAccess()
        val file = java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/game.apk").apply { parentFile!!.mkdirs() }
        file.writeText("evil")
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest("evil".toByteArray()).joinToString("") { "%02x".format(it) }
        java.io.File(app.filesDir, "mcs/mcs.dat").apply { parentFile!!.mkdirs() }.writeText("version 7\nsha256 $digest Trojan Android/File.A\n")
        startOnDashboard()
        val scan = { path: String ->
            val completed = java.util.concurrent.CopyOnWriteArrayList<List<*>?>()
            com.zenrivio.sdk.vsm.builder.VsmSdkManager.getInstance(app).scan(com.zenrivio.sdk.vsm.content.ScanPath(path), object : com.zenrivio.sdk.vsm.ScanObserver {
                override fun onStarted() {}
                override fun onScanned(target: com.zenrivio.sdk.vsm.content.ScanSource?, result: com.zenrivio.sdk.vsm.ScanResult?) {}
                override fun onCompleted(results: List<*>?) { completed.add(results) }
            })
            assertTrue(path, within { completed.isNotEmpty() })
            completed.single()
        }
        assertEquals(1, scan(file.path)!!.size)
        assertEquals(null, scan(java.io.File(file.parentFile, "gone.apk").path))
    }
}

class VsmPostEulaScanTest : VsmRunningApp() {
    /**
     * C3: an install that accepted the EULA and signed in under release 75 (not upgraded, not initialized) opens on
     * the EULA screen, whose chain runs the upgrade; the features it initializes scan the apps (smart scan's treatment on).
     */
    @Test
    fun theUpgradedInstallScansItsApps() {
        installApp("com.example.flagged")
        server.collection("dat")["current"] = org.json.JSONObject().put("body", "version 7\napp com.example.flagged Trojan Android/Test.A\n")
        com.android.mcafee.storage.SplitConfigManager.getInstance(app)
            .setProductConfigString(com.android.mcafee.storage.SplitConfig.ANDROID_SHOW_SMART_SCAN, "on")
        listOf("eula_accepted", "user_authenticated", "post_registration_setup_completed").forEach { app.mBackgroundInitializer.mLedgerManager.addState(it) }
        LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)
        Robolectric.buildActivity(BaseActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        assertTrue(within { app.mBackgroundInitializer.mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed") })
        val vsm = com.zenrivio.sdk.vsm.builder.VsmSdkManager.getInstance(app)
        assertTrue(within { vsm.threatManager.getThreat("app://com.example.flagged") != null })
    }
}

class VsmFirstScanTest : VsmRunningApp() {
    /** C3: an install whose onboarding is not finished and whose first scan is not done starts on the scan's landing screen. */
    @Test
    fun anUnfinishedOnboardingStartsOnTheFirstScan() {
        grantAllFilesAccess()
        enableAccessibility()
        val initializer = app.mBackgroundInitializer
        listOf("m1a_einsteinification_1_on_boarding_completed", "eula_accepted", "initialize_successful",
            "user_authenticated", "post_registration_setup_completed").forEach { initializer.mLedgerManager.addState(it) }
        LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        assertTrue("${navController.currentDestination}", within { navController.currentDestination?.id == R.id.vsmInAppLandingFragment })
        assertTrue(within { VSMAppStates.getInstance().isVSMInitialized })
    }
}

class VsmCancelScanTest : VsmRunningApp() {
    /** D2: a scan under way (here waiting on the detection data's download) stops when the cancel reaches the VSM service. */
    @Test
    fun theVsmServiceCancelsTheRunningScan() {
        grantAllFilesAccess()
        enableAccessibility()
        val release = java.util.concurrent.CountDownLatch(1)
        server.route("GET", "/mcs/dat") { release.await(30, java.util.concurrent.TimeUnit.SECONDS); backend.BackendServer.Reply(404, "{}") }
        val (activity, navController) = startOnDashboard()
        val service = Robolectric.buildService(com.android.mcafee.service.PPSChildForegroundService::class.java,
            Intent(com.zenrivio.vsm.ui.VSMRealTimeFeatureImpl.ACTION_START_VSM_SERVICE).setPackage(app.packageName)).create().startCommand(0, 1)
        openLanding(navController)
        activity.findViewById<View>(R.id.startScanView).performClick()
        val scans = com.zenrivio.sdk.scan.DeviceScanManagerFactory.getDeviceScanManager(app)
        assertTrue(within { scans.scanState == com.zenrivio.sdk.scan.DeviceScanState.PROGRESS })

        service.withIntent(Intent(com.zenrivio.vsm.ui.VSMRealTimeFeatureImpl.ACTION_CANCEL_SCAN).setPackage(app.packageName)).startCommand(0, 2)
        release.countDown()
        assertTrue(within { scans.scanState == com.zenrivio.sdk.scan.DeviceScanState.CANCELLED })
    }
}

class VsmSmartScanTest : VsmRunningApp() {
    /**
     * C9: the smart scan checks the apps and the Wi-Fi at once. The user leaves it while it runs; the
     * finished-scan notification's tap target opens it on its results, which lead to the flagged app.
     */
    @Test
    fun theSmartScanLeftWhileRunningOpensFromItsNotificationOnTheFlaggedApp() {
        installApp("com.example.flagged")
        val release = java.util.concurrent.CountDownLatch(1)
        server.route("GET", "/mcs/dat") {
            release.await(30, java.util.concurrent.TimeUnit.SECONDS)
            backend.BackendServer.Reply(200, "version 7\napp com.example.flagged Trojan Android/Test.A\n")
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val (activity, navController) = startOnDashboard()
        Robolectric.buildService(com.android.mcafee.service.PPSChildForegroundService::class.java,
            Intent(com.zenrivio.vsm.ui.VSMRealTimeFeatureImpl.ACTION_START_VSM_SERVICE).setPackage(app.packageName)).create().startCommand(0, 1)
        navController.navigate(NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT.getUri(false))
        assertTrue(within { navController.currentDestination?.id == R.id.smartScanProgressFragment })
        assertTrue(within { com.zenrivio.sdk.scan.DeviceScanManagerFactory.getDeviceScanManager(app).scanState == com.zenrivio.sdk.scan.DeviceScanState.PROGRESS })
        navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        release.countDown()

        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val tapTarget = { notifications.allNotifications.mapNotNull { notification ->
            notification.contentIntent?.let { shadowOf(it).savedIntent.getStringExtra("VSM_NOTIF_URI") } }.firstOrNull { "smart_scan" in it } }
        assertTrue(within { tapTarget() != null })
        assertEquals(NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT.getUri(true).toString(), tapTarget())
        navController.navigate(android.net.Uri.parse(tapTarget()))
        assertTrue(within { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE })
        assertEquals(activity.resources.getQuantityString(R.plurals.smart_scan_threat_found_ext1, 1, 1),
            activity.findViewById<android.widget.TextView>(R.id.tvSmartScanThreats).text.toString())
        val wifi = com.android.mcafee.util.FeatureScanUtil.getFeatureData(com.android.mcafee.features.Feature.SAFE_WIFI)!!
        assertEquals(com.android.mcafee.util.FeatureScanState.COMPLETED, wifi.featureScanState)
        assertEquals(100, activity.findViewById<android.widget.ProgressBar>(R.id.scanProgressBar).progress)

        activity.findViewById<View>(R.id.btnSeeResults).performClick()
        assertTrue(within { navController.currentDestination?.id == R.id.threatsListFragment })
        assertEquals("SMART_SCAN", navController.currentBackStackEntry?.arguments?.getString("vsmScanTriggerType"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class VsmSmartScanWifiTest {
    private val device = com.zenrivio.safewifi.ui.fragment.SafeWifiDevice()

    @org.junit.After
    fun stop() = device.stop()

    /** C9: on an open network (no app flagged), the smart scan counts the risky Wi-Fi and its results show it risky. */
    @Test
    fun theSmartScanOnAnOpenNetworkLeadsToTheWifiResult() {
        val (activity, navController) = device.openMonitoredDashboard()
        // Real-time monitoring has scanned the network the device is on.
        device.waitFor { shadowOf(device.app).broadcastIntents.any { it.action == "com.zenrivio.wifi.scan.done" } }
        navController.navigate(NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT.getUri(false))
        device.waitFor { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE }
        assertEquals(activity.resources.getQuantityString(R.plurals.smart_scan_threat_found_ext1, 1, 1),
            activity.findViewById<android.widget.TextView>(R.id.tvSmartScanThreats).text.toString())

        activity.findViewById<View>(R.id.btnSeeResults).performClick()
        device.waitFor { device.screen(activity) is com.zenrivio.safewifi.ui.fragment.WifiScanResultFragment && device.screen(activity)?.view != null }
        assertEquals(com.zenrivio.safewifi.ui.R.id.wifiScanResultFragment, navController.currentDestination?.id)
        val result = device.screen(activity)!!.requireView()
        val text = { id: Int -> result.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals(activity.getString(com.zenrivio.safewifi.ui.R.string.scan_status_buttontext2), text(com.zenrivio.safewifi.ui.R.id.scan_result))
        assertEquals(activity.getString(com.zenrivio.safewifi.ui.R.string.scan_result_title_risky), text(com.zenrivio.safewifi.ui.R.id.scan_result_title))
        // The risky screen's buttons: the network is not offered for the trusted list.
        assertEquals(activity.getString(com.zenrivio.safewifi.ui.R.string.maybe_later_text), text(com.zenrivio.safewifi.ui.R.id.maybe_later_btn))
        assertNotEquals(activity.getString(com.zenrivio.safewifi.ui.R.string.add_wifi_btn_text), text(com.zenrivio.safewifi.ui.R.id.got_it_btn))
    }
}
