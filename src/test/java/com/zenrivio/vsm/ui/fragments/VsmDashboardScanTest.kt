package com.zenrivio.vsm.ui.fragments

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.vsm.ui.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * C1, E1, C2: an onboarded user (the backend's free plan entitles the virus scan) taps the dashboard's
 * virus-scan card, starts the scan from its landing screen; the scan updates the detection data, flags the
 * test apps it names, and the user resolves them from the results: one uninstalled, one trusted (F1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class VsmDashboardScanTest : OnboardedAppTest() {
    private val app = RuntimeEnvironment.getApplication() as PPSApplication

    private fun installApp(packageName: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
    })

    @Test
    fun aScanFromTheDashboardFindsTheFlaggedAppsAndTheUserResolvesThem() {
        installApp("com.example.clean")
        installApp("com.example.flagged")
        installApp("com.example.risky")
        server.collection("dat")["current"] = JSONObject().put("body",
            "version 7\napp com.example.flagged Trojan Android/Test.A\napp com.example.risky PUP.Adware Android/Test.B\n")
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, MMSAccessibilityService::class.java).flattenToString())
        val (activity, navController) = startOnboarded()

        val antivirus = activity.getString(R.string.dashboard_vsm_card_title)
        val card = {
            val list = activity.findViewById<RecyclerView>(com.android.mcafee.ui.framework.R.id.dashboard_List)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                it.findViewById<TextView>(com.android.mcafee.ui.framework.R.id.dashboard_card_title).text == antivirus
            }
        }
        waitFor { card() != null }
        card()!!.performClick()
        assertEquals(R.id.vsmInAppLandingFragment, navController.currentDestination?.id)
        waitFor { activity.findViewById<View>(R.id.startScanView) != null }

        activity.findViewById<View>(R.id.startScanView).performClick()
        assertEquals(R.id.vsmMainScanFragment, navController.currentDestination?.id)
        waitFor { activity.findViewById<View>(R.id.btnSeeResults)?.visibility == View.VISIBLE }
        assertEquals("7", VsmSdkManager.getInstance(app).updateManager.datVersion)
        assertEquals(2, app.mBackgroundInitializer.mAppStateManager.vsmTotalThreatCount)

        activity.findViewById<View>(R.id.btnSeeResults).performClick()
        assertEquals(R.id.threatsListFragment, navController.currentDestination?.id)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The high-risk app can't be trusted (its trust action is greyed): the user uninstalls it and trusts the other.
        val list = { activity.findViewById<RecyclerView>(R.id.threatsList) }
        val item = { position: Int ->
            list().scrollToPosition(position)
            waitFor { list().findViewHolderForAdapterPosition(position) != null }
            list().findViewHolderForAdapterPosition(position)!!.itemView
        }
        waitFor { list()?.adapter?.itemCount == 3 } // header, apps
        (1..2).map(item).single { !it.findViewById<View>(R.id.tvTrustApp).isClickable }
            .findViewById<View>(R.id.tvUninstallApp).performClick()
        val uninstall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.action)
        assertEquals("package:com.example.flagged", uninstall.intent.dataString)
        shadowOf(app.packageManager).deletePackage("com.example.flagged")
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null)
        waitFor { list()?.adapter?.itemCount == 2 }
        assertEquals(2, list().adapter!!.itemCount)
        item(1).findViewById<View>(R.id.tvTrustApp).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { navController.currentDestination?.id == R.id.resolveAllThreatSuccessFragment }
        assertEquals(R.id.resolveAllThreatSuccessFragment, navController.currentDestination?.id)
        assertTrue(VsmSdkManager.getInstance(app).trustedThreatManager.isTrusted("com.example.risky"))
    }
}
