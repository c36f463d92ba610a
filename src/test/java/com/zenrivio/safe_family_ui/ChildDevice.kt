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
import android.widget.EditText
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
import com.android.mcafee.activation.registration.registerTestBrowser
import com.android.mcafee.activation.registration.signInInBrowser
import com.auth0.android.provider.WebAuthProvider
import com.android.mcafee.app.PPSApplication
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

    /** Lets the main looper run, the app's clock moving with the test's (the sign-in's and set-up's own waits run out). */
    protected fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            frame()
            Thread.sleep(20)
        }
        return done()
    }

    /** A frame goes by: the screen lays out what it was given. */
    protected fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The shown text view under [view] that reads [text] (or, not [whole], begins with it). */
    protected fun withText(view: View, text: String, whole: Boolean = true): View? = when {
        view is TextView && view.text.toString().let { if (whole) it == text else it.startsWith(text) } && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text, whole) }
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
        val reached = waitFor(60) {
            nav(activity).currentDestination?.id == R.id.safeFamilySetUpFragment &&
                (host.childFragmentManager.primaryNavigationFragment as? SafeFamilySetUpFragment)?.isResumed == true
        }
        assertTrue("at ${nav(activity).currentDestination?.label}", reached)
        val continueButton = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.continue_btn)
        assertEquals(View.VISIBLE, continueButton.visibility)
        return continueButton
    }

    /**
     * H1 from the app's start on the child's app (this build under the product's child app name, the flow the app
     * reads from it): the EULA, the tour, the child's e-mail validated, the login page (the test acts as the browser,
     * on the backend stand-in's TLS side). The backend holds the parent's subscription, on the catalog's paid plan
     * with parental control, and the family API's record of the child in the parent's account; the app's own
     * sign-in, post-registration set-up and user validation lead on to the set-up.
     */
    protected fun startAsSignedInChild(): ActivityController<BaseActivity> {
        server.collection("subscriptions")["current"] = JSONObject().put("sub_ref_id", "sub-1").put("subStatus", "PaidActive")
            .put("status", "ACTIVE").put("packageClientCode", PARENTS_PLAN).put("expiryTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
        FamilyRoutes.user(server, CHILD, JSONObject("""{"data":{"userRefID":"child-1","dateOfBirth":"04/01/2015",
            "accounts":[{"accountRefID":"acct-1","roleName":"Child","userNickName":"$CHILD_NAME"}]}}"""))
        app.applicationInfo.labelRes = 0
        app.applicationInfo.nonLocalizedLabel = ProductConfig.CHILD_APP_NAME.configDefValue
        registerTestBrowser()
        val controller = launch()
        val activity = controller.get()
        assertTrue(waitFor(60) { activity.findViewById<View>(com.android.mcafee.ui.framework.R.id.eula_view)?.visibility == View.VISIBLE })
        activity.findViewById<View>(com.android.mcafee.ui.framework.R.id.btn_eula_accept).performClick()
        assertTrue(waitFor(60) { activity.findViewById<View>(com.android.mcafee.ui.framework.R.id.tvSkip) != null })
        activity.findViewById<View>(com.android.mcafee.ui.framework.R.id.tvSkip).performClick()
        assertTrue(waitFor(60) { activity.findViewById<View>(R.id.edit_text_email) != null })
        assertEquals(R.id.safeFamilyValidationFragment, nav(activity).currentDestination?.id)
        activity.findViewById<EditText>(R.id.edit_text_email).setText(CHILD)
        activity.findViewById<EditText>(R.id.confirm_edit_text_email).setText(CHILD)
        assertTrue(waitFor(60) { activity.findViewById<View>(R.id.email_validate_btn).isEnabled })
        activity.findViewById<View>(R.id.email_validate_btn).performClick()
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, signInInBrowser(server, CHILD))))
        return controller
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
        FamilyRoutes.device(server, app.mBackgroundInitializer.mAppStateManager.cspClientId, "sub-1", "child-1")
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
        const val CHILD = "kid@example.com"
        const val CHILD_NAME = "Sam"
        const val PARENTS_PLAN = "535_1YEAR_BASE_PERPETUAL"
    }
}
