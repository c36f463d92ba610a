package com.zenrivio.sdk.wp

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.chains.onboarding.impl.LoadStaticConfigChain
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.zenrivio.core.contextrules.LocalService
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorService
import com.zenrivio.sdk.wp.core.storage.SAPreferenceStorage
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowEnvironment
import java.lang.reflect.Proxy

/**
 * Started as the README says: an onboarded child device, asked to turn on the app's accessibility service; once
 * the system connects it, the app starts its web filter (and with it the SDK's framework) and the context engine
 * (each job's test runs in its own JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
abstract class ProtectedChildDevice {
    protected val server = BackendServer(BackendServer.DEFAULT_PORT).start()
    protected val app = RuntimeEnvironment.getApplication() as PPSApplication

    @After
    fun stop() = server.stop()

    protected fun <T> waitFor(what: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    protected fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    protected fun urlBarEvent(url: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = FIREFOX
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo.obtain().apply {
            viewIdResourceName = "$FIREFOX:id/mozac_browser_toolbar_url_view"
            text = url
        })
    }

    /** Repeats [seen] until the app starts an activity that [matches], skipping the others. */
    protected fun startedActivity(seen: () -> Unit, matches: (Intent) -> Boolean): Intent? = waitFor {
        seen()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)
    }

    /** The web filter starts its site-advisor service: the returned function runs each start it asked for, as the system does. */
    protected fun siteAdvisorStarts(): () -> Unit {
        val siteAdvisor = Robolectric.buildService(SiteAdvisorService::class.java).create()
        var starts = 0
        return {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SiteAdvisorService::class.java.name }
                .forEach { siteAdvisor.withIntent(it).startCommand(0, ++starts) }
        }
    }

    /** What the system does for an accessibility service it binds: a connection that keeps the service's info, then onServiceConnected. */
    private fun connect(service: AccessibilityService) {
        var info = AccessibilityServiceInfo()
        val connectionType = Class.forName("android.accessibilityservice.IAccessibilityServiceConnection")
        val connection = Proxy.newProxyInstance(connectionType.classLoader, arrayOf(connectionType)) { _, method, args ->
            when (method.name) {
                "getServiceInfo" -> info
                "setServiceInfo" -> { info = args[0] as AccessibilityServiceInfo; null }
                "asBinder" -> Binder()
                else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
            }
        }
        Class.forName("android.view.accessibility.AccessibilityInteractionClient")
            .getMethod("addConnection", Integer.TYPE, connectionType, java.lang.Boolean.TYPE).invoke(null, CONNECTION, connection, false)
        AccessibilityService::class.java.getDeclaredField("mConnectionId").apply { isAccessible = true }.setInt(service, CONNECTION)
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
    }

    /**
     * An onboarded child device with its permissions starts on the accessibility screen; the user turns the
     * service on, and the system binds the context engine's service and connects the accessibility service
     * the manifest registers.
     */
    protected fun startProtected(): MMSAccessibilityService {
        val initializer = app.mBackgroundInitializer
        // A new install of this version records the upgrade as done before the EULA; onboarding then adds the rest.
        listOf("m1a_einsteinification_1_on_boarding_completed", "eula_accepted", "initialize_successful", "user_authenticated", "post_registration_setup_completed")
            .forEach { initializer.mLedgerManager.addState(it) }
        initializer.mAppStateManager.setOnBoardingStatus(true)
        // Onboarding loaded the bundled configuration, which points the filter's host at this machine.
        LoadStaticConfigChain().also { app.getAppBusinessComponent().inject(it) }.mConfigManager.loadConfig(false)
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean("is_child_flow", true).commit()
        initializer.mAppStateManager.setChildOnboarded(true)
        initializer.mAppStateManager.setChildEmail("child@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)

        val navController = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
            .findNavController(R.id.nav_host_fragment)
        assertNotNull(waitFor { navController.currentDestination?.takeIf { it.id == R.id.accessibilityInfoFragment } })

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, MMSAccessibilityService::class.java).flattenToString())
        val localService = Robolectric.buildService(LocalService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocalService::class.java), localService.onBind(null))
        val accessibility = Robolectric.setupService(MMSAccessibilityService::class.java)
        connect(accessibility)
        // InitializeEnforcementSdk switches the web filter on through the SDK's framework.
        assertNotNull(waitFor { SAPreferenceStorage.getInstance(app).isWebProtectionEnable.takeIf { it } })
        return accessibility
    }

    companion object {
        const val FIREFOX = "org.mozilla.firefox"
        const val CONNECTION = 7
    }
}
