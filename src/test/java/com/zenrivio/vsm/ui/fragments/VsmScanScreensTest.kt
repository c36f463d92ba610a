package com.zenrivio.vsm.ui.fragments

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.ui.framework.BaseActivity
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.scan.oss.SchedulerScanManager
import com.zenrivio.vsm.ui.vsm.VSMAppStates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * The scan screens of an onboarded install, reached as the dashboard's scan card reaches them. The
 * app keeps process-wide singletons, so each class below is one run of the app (one test JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
abstract class VsmRunningApp {
    protected val app = RuntimeEnvironment.getApplication() as PPSApplication
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    private val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }

    protected lateinit var controller: org.robolectric.android.controller.ActivityController<BaseActivity>

    @After
    fun stop() = server.stop()

    protected fun waitFor(seconds: Int = 60, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        return false
    }

    /** An onboarded user with a trial starts the app from the launcher; VSM starts with it. */
    protected fun startOnDashboard(): Pair<BaseActivity, NavController> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard") // the device's shared storage
        val initializer = app.mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        // The plan of the user's subscription includes the virus scan.
        initializer.mAppStateManager.setFeatureJSON("{\"clientCode\":\"plan\",\"name\":\"Plan\",\"products\":[{\"clientCode\":\"vso\"}]}")
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
        // The process-wide flag still holds the start of the class's test before: this start sets it anew.
        VSMAppStates.getInstance().isVSMInitialized = false
        controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val activity = controller.get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        assertTrue(waitFor { navController.currentDestination?.id == com.android.mcafee.ui.framework.R.id.dashboardFragment })
        assertTrue("VSM started with the app", waitFor { VSMAppStates.getInstance().isVSMInitialized })
        return activity to navController
    }

    protected fun installApp(packageName: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    protected fun publishDat(body: String) {
        val c = URL(server.baseUrl() + "/mcs/dat").openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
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

class VsmScanScreensTest : VsmRunningApp() {
    /** C1, E1: a scan from the landing screen updates the detection data and flags the test app it names. */
    @Test
    fun aScanFlagsTheAppTheDetectionDataNames() {
        installApp("com.example.clean")
        installApp("com.example.flagged")
        publishDat("version 7\napp com.example.flagged Trojan Android/Test.A\n")
        grantAllFilesAccess()
        enableAccessibility()
        val (activity, navController) = startOnDashboard()
        openLanding(navController)

        activity.findViewById<View>(R.id.startScanView).performClick()
        assertTrue("${navController.currentDestination}", waitFor { navController.currentDestination?.id == R.id.vsmMainScanFragment })
        assertTrue("scan completes", waitFor { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE })
        assertEquals("7", VsmSdkManager.getInstance(app).updateManager.datVersion)
        assertEquals(1, app.mBackgroundInitializer.mAppStateManager.vsmTotalThreatCount)
    }
}

class VsmScanPromptsTest : VsmRunningApp() {
    /** C5: without accessibility the scan asks for it first; its button opens the accessibility settings. */
    @Test
    fun withoutAccessibilityTheScanAsksForItFirst() {
        grantAllFilesAccess()
        val (activity, navController) = startOnDashboard()
        openLanding(navController)
        activity.findViewById<View>(R.id.startScanView).performClick()
        assertTrue(waitFor { navController.currentDestination?.id == R.id.vsmAccessibilityPermissionBottomSheet })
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
        assertTrue(waitFor { navController.currentDestination?.id == R.id.vsmScanLearnMoreInfoFragment })
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.avLearnMoreList).adapter!!.itemCount)
        activity.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(waitFor { navController.currentDestination?.id == R.id.vsmMainScanFragment })
    }
}

class VsmScanSettingsTest : VsmRunningApp() {
    /** C7, C4, C6: the scan settings grant all-files access through the system page, and store the daily scan's time. */
    @Test
    fun settingsGrantStorageAccessAndScheduleTheDailyScan() {
        grantAllFilesAccess(AppOpsManager.MODE_ERRORED)
        val (activity, navController) = startOnDashboard()
        navController.navigate(NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri())
        assertTrue(waitFor { navController.currentDestination?.id == R.id.vsmSettingFragment })
        val list = activity.findViewById<RecyclerView>(R.id.vsmSettingsList)
        assertTrue(waitFor { list.childCount > 5 })
        list.getChildAt(1).findViewById<View>(R.id.tvAllow).performClick()
        assertTrue(waitFor { navController.currentDestination?.id == R.id.storagePermissionSetupFragment })
        activity.findViewById<View>(R.id.btnSetupPermission).performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        grantAllFilesAccess()
        controller.pause().resume()
        assertTrue(waitFor { navController.currentDestination?.id != R.id.storagePermissionSetupFragment })

        navController.navigate(NavigationUri.URI_VSM_SETTING_FRAGMENT.getUri())
        assertTrue(waitFor { navController.currentDestination?.id == R.id.vsmSettingFragment })
        val settings = activity.findViewById<RecyclerView>(R.id.vsmSettingsList)
        assertTrue(waitFor { settings.childCount > 5 })
        settings.getChildAt(5).performClick()
        assertTrue(waitFor { navController.currentDestination?.id == R.id.scheduleScanSettingFragment })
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
        assertTrue(waitFor {
            androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork(SchedulerScanManager.SCHEDULED_SCAN_KEY).get().any {
                it.state == androidx.work.WorkInfo.State.ENQUEUED && Math.abs(System.currentTimeMillis() + it.initialDelayMillis - next) < 120_000
            }
        })
    }
}

class VsmResolveThreatsTest : VsmRunningApp() {
    /** C2: the scan's results list the flagged app; uninstalling it from the list resolves the threat. */
    @Test
    fun theFlaggedAppIsUninstalledFromTheThreatList() {
        installApp("com.example.flagged")
        publishDat("version 7\napp com.example.flagged Trojan Android/Test.A\n")
        grantAllFilesAccess()
        enableAccessibility()
        val (activity, navController) = startOnDashboard()
        openLanding(navController)
        activity.findViewById<View>(R.id.startScanView).performClick()
        assertTrue("scan completes", waitFor { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE })
        activity.findViewById<View>(R.id.btnSeeResults).performClick()
        assertEquals(R.id.threatsListFragment, navController.currentDestination?.id)
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.threatsList)?.adapter?.itemCount == 2 }) // header, app
        val list = activity.findViewById<RecyclerView>(R.id.threatsList)
        list.scrollToPosition(1)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvUninstallApp).performClick()
        val uninstall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.action)
        assertEquals("package:com.example.flagged", uninstall.intent.dataString)
        shadowOf(app.packageManager).deletePackage("com.example.flagged")
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
        assertTrue("${navController.currentDestination}",
            waitFor { navController.currentDestination?.id == R.id.resolveAllThreatSuccessFragment })
    }
}

class VsmProtectionServiceTest : VsmRunningApp() {
    /** D1/D2: the start-VSM event (the background upgrade publishes it when done) starts the foreground service that holds VSM. */
    @Test
    fun theStartEventStartsTheVsmForegroundService() {
        grantAllFilesAccess()
        startOnDashboard()
        shadowOf(app).clearStartedServices()
        com.zenrivio.vsm.ui.events.EventStartVSMService().publish()
        assertTrue(waitFor { shadowOf(app).peekNextStartedService() != null })
        val intent = shadowOf(app).nextStartedService
        assertEquals("com.zenrivio.pps.vsm.action.init", intent.action)
        assertEquals(com.android.mcafee.service.PPSChildForegroundService::class.java.name, intent.component?.className)
    }
}

class VsmFirstScanTest : VsmRunningApp() {
    /** C3: an install whose onboarding is not finished and whose first scan is not done starts on the scan's landing screen. */
    @Test
    fun anUnfinishedOnboardingStartsOnTheFirstScan() {
        grantAllFilesAccess()
        enableAccessibility()
        val initializer = app.mBackgroundInitializer
        listOf("eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setFeatureJSON("{\"clientCode\":\"plan\",\"name\":\"Plan\",\"products\":[{\"clientCode\":\"vso\"}]}")
        initializer.mSubscription.setSubscriptionData(SubscriptionData(SubscriptionType.TrialActive.subStatusType,
            System.currentTimeMillis() + 30L * 24 * 3600 * 1000, false, false, "", "", "", ""))
        controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val activity = controller.get()
        val navController = activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)
        assertTrue("${navController.currentDestination}", waitFor { navController.currentDestination?.id == R.id.vsmInAppLandingFragment })
        assertTrue(waitFor { VSMAppStates.getInstance().isVSMInitialized })
    }
}
