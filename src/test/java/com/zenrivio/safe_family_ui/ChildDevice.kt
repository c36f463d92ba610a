package com.zenrivio.safe_family_ui

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.IAccessibilityServiceClient
import android.accessibilityservice.IAccessibilityServiceConnection
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Binder
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.zenrivio.core.contextrules.LocalService
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.safe_family.AppBlockingActivity
import com.zenrivio.safe_family_ui.fragment.SafeFamilySetUpFragment
import com.zenrivio.safe_family.receivers.DeviceAppAdminReceiver
import com.zenrivio.safe_family.receivers.GoogleChildFCMMessageReceiver
import java.lang.reflect.Proxy
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendServer
import backend.FamilyRoutes
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.app.UserAttributeTokenSuccessAction
import com.android.mcafee.features.Feature
import com.zenrivio.billingui.event.GetActivePurchaseEvent
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.ui.framework.BaseActivity
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.android.controller.ActivityController

/** The child's device from the app's start, against the backend stand-in (each job's test runs in its own JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
abstract class ChildDevice {
    protected val app = RuntimeEnvironment.getApplication() as PPSApplication
    // The app's config names the default port, which other test runs on this machine may hold for a while.
    protected val server = (1..600).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.getOrElse { Thread.sleep(100); null }
    }.apply {
        // The backend's catalog (stubs/backend/catalog.json): the free plan the onboarding syncs carries the
        // parental-control feature too, so every resync of the plan's features (free plan or entitlements) keeps it.
        collection("catalog")["20001_UNLIMITED_BASE_FREE"] = JSONObject().put("clientCode", "20001_UNLIMITED_BASE_FREE")
            .put("name", "free").put("products", JSONArray().put(JSONObject().put("clientCode", "secure_parental_control_integrated")))
    }

    @After
    fun stop() = server.stop()

    protected fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /** A frame goes by: the screen lays out what it was given. */
    protected fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The shown text view under [view] that reads [text]. */
    protected fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    protected fun launch() = Robolectric.buildActivity(BaseActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    protected fun nav(activity: BaseActivity): NavController =
        activity.findNavController(com.android.mcafee.ui.framework.R.id.nav_host_fragment)

    /**
     * The set-up screen once it is up (the shown fragment resumed, its continue button shown): that
     * fragment's continue button.
     */
    protected fun setUpScreen(activity: BaseActivity): View {
        val host = activity.supportFragmentManager.findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)!!
        assertTrue(waitFor(60) {
            nav(activity).currentDestination?.id == R.id.safeFamilySetUpFragment &&
                (host.childFragmentManager.primaryNavigationFragment as? SafeFamilySetUpFragment)?.isResumed == true
        })
        val continueButton = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.continue_btn)
        assertEquals(View.VISIBLE, continueButton.visibility)
        return continueButton
    }

    /**
     * A child's install: the EULA is accepted (the onboarding chains sync the plan's features from the
     * backend's catalog), the child has signed in, and the app is started again.
     */
    protected fun startAsSignedInChild(): ActivityController<BaseActivity> {
        val controller = launch()
        val first = controller.get()
        waitFor(60) { first.findViewById<View>(com.android.mcafee.ui.framework.R.id.eula_view)?.visibility == View.VISIBLE }
        assertEquals("EULAFragment", nav(first).currentDestination?.label)
        first.findViewById<View>(com.android.mcafee.ui.framework.R.id.btn_eula_accept).performClick()
        assertTrue(waitFor(60) { nav(first).currentDestination?.id != com.android.mcafee.ui.framework.R.id.eulaFragment })
        // The onboarding moves on without waiting for the free plan's catalog answer, which brings the
        // plan's features; the set-up screen reads the parental-control feature once, as it opens.
        val features = UserAttributeTokenSuccessAction(app, GetActivePurchaseEvent("subs", MutableLiveData()))
            .also { app.getAppComponents().inject(it) }.featureManager
        assertTrue(waitFor(60) { features.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED) })
        val state = app.mBackgroundInitializer.mAppStateManager
        // The EULA's onboarding chains are through: none of them answers into the child's start.
        assertTrue(waitFor(60) { state.isOnboardingChainCompleted() })
        // What the child's sign-in (not driven here) leaves: the child's app (this build under the
        // product's child app name, the flow the app reads from it), the user's claims, the
        // subscription and the ledger states; the plan's features are those the EULA's onboarding synced.
        app.applicationInfo.labelRes = 0
        app.applicationInfo.nonLocalizedLabel = ProductConfig.CHILD_APP_NAME.configDefValue
        state.setCustomClaimsJson("""{"usrrefid":"child-1","acctrefid":"acct-1"}""")
        state.setSubRefId("sub-1")
        // The parent's subscription: the catalog's paid plan that carries parental control, which the
        // entitlements the app syncs at its start answer with.
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("packageClientCode", PARENTS_PLAN).put("expiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        listOf("initialize_successful", "user_authenticated", "post_registration_setup_completed").forEach { app.mBackgroundInitializer.mLedgerManager.addState(it) }
        controller.pause().stop().destroy()
        return launch()
    }

    /**
     * The system binds the accessibility service the user switched on and hands it its connection: the
     * system's side, which holds the service's info (getServiceInfo answers from it).
     */
    private fun bindAccessibilityService(): MMSAccessibilityService {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, MMSAccessibilityService::class.java).flattenToString())
        val service = Robolectric.buildService(MMSAccessibilityService::class.java).create().get()
        val client = IAccessibilityServiceClient.Stub.asInterface(
            service.onBind(Intent(AccessibilityService.SERVICE_INTERFACE)))
        var info = AccessibilityServiceInfo()
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccessibilityServiceConnection::class.java)) { _, method, args ->
            when (method.name) {
                "getServiceInfo" -> info
                "setServiceInfo" -> { info = args[0] as AccessibilityServiceInfo; null }
                "asBinder" -> Binder()
                else -> when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    else -> null
                }
            }
        } as IAccessibilityServiceConnection
        client.init(connection, 1, Binder())
        waitFor(30) { MMSAccessibilityService.instance != null }
        return service
    }

    /**
     * H2 and H3 on the way: from the set-up, the child switches on the accessibility service and device
     * admin; the parent's decisions arrive by push, and the app they deny is opened: the block screen.
     */
    protected fun openADeniedApp(): AppBlockingActivity {
        val (_, accessibility) = setUpChildDevice()
        val state = app.mBackgroundInitializer.mAppStateManager
        // H3: the parent's decisions arrive by push; the denied app comes to the front.
        server.collection("family.decisions")[state.cspClientId] = JSONObject("""{"devices":[{"device":"${state.cspClientId}",
            "decisions":[{"ecosystem":"android","app-id":"$GAME","access":"denied"}]}]}""")
        Robolectric.setupService(GoogleChildFCMMessageReceiver::class.java)
            .onMessageReceived(RemoteMessage.Builder("child@fcm").addData("notf_category", "appdecisions_change").build())
        val rules = app.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE)
        assertTrue(waitFor(30) { rules.getString("app_rules", null) != null })
        shadowOf(app).clearNextStartedActivities()
        accessibility.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = GAME
            className = "$GAME.MainActivity"
        })
        var blockIntent: Intent? = null
        assertTrue(waitFor(30) {
            blockIntent = blockIntent ?: shadowOf(app).nextStartedActivity
            blockIntent?.component?.className == AppBlockingActivity::class.java.name
        })
        return Robolectric.buildActivity(AppBlockingActivity::class.java, blockIntent).setup().get()
    }

    /** H1 and H2: the set-up, the accessibility service and device admin switched on; the app goes on past them. */
    protected fun setUpChildDevice(): Pair<BaseActivity, MMSAccessibilityService> {
        val controller = startAsSignedInChild()
        val activity = controller.get()
        val continueButton = setUpScreen(activity)
        val state = app.mBackgroundInitializer.mAppStateManager
        FamilyRoutes.device(server, state.cspClientId, state.subRefId(), state.userRefId())
        continueButton.performClick()
        waitFor(60) { nav(activity).currentDestination?.id == R.id.accessibilityInfoFragment }
        assertEquals("AccessibilityInfoFragment", nav(activity).currentDestination?.label)
        // The device's shared storage; the child has allowed location and file access; the game is
        // installed; the context engine's service is bound as the system binds it.
        ShadowEnvironment.addExternalDir("shared")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = GAME
            applicationInfo = ApplicationInfo().apply { packageName = GAME; nonLocalizedLabel = "Game" }
        })
        val engine = Robolectric.buildService(LocalService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocalService::class.java), engine.onBind(null))

        // H2: "turn on" opens the accessibility settings, where the child switches the service on.
        activity.findViewById<View>(R.id.turn_on_btn).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        val accessibility = bindAccessibilityService()
        // Back from the settings.
        controller.pause().resume()
        waitFor(30) { nav(activity).currentDestination?.id == R.id.deviceAdminInfoFragment }
        assertEquals("DeviceAdminInfoFragment", nav(activity).currentDestination?.label)
        // Device admin: the system's prompt, accepted, makes the receiver an active admin.
        activity.findViewById<View>(R.id.activate_now_btn).performClick()
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).nextStartedActivity.action)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(ComponentName(app, DeviceAppAdminReceiver::class.java))
        controller.pause().resume()
        assertTrue(waitFor(30) { nav(activity).currentDestination?.id != R.id.deviceAdminInfoFragment })
        return activity to accessibility
    }

    companion object {
        const val GAME = "com.example.game"
        const val PARENTS_PLAN = "535_1YEAR_BASE_PERPETUAL"
    }
}
