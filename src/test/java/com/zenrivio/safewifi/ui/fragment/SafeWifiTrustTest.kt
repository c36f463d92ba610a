package com.zenrivio.safewifi.ui.fragment

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.app.PPSApplication
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustWifiRenameBottomSheet
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiAddToFragment
import com.zenrivio.safewifi.ui.fragment.trustwifi.TrustedWifiListActionBottomSheet
import com.zenrivio.sdk.wifi.WifiSdkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/**
 * G5, G3 in the running app: real-time monitoring alerts about the open network, whose result the alert opens as
 * risky; on a secured network the safe-network alert's result trusts it, then the trusted list renames and removes it,
 * and its "Add a network" adds it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SafeWifiTrustTest {
    private val device = SafeWifiDevice()
    private val app = device.app

    @After
    fun stop() = device.stop()

    @Test
    fun theOpenNetworkAlertShowsItRiskyAndASecuredNetworkIsTrustedRenamedAndRemoved() {
        val (activity, navController) = device.openMonitoredDashboard()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val alertId = app.resources.getInteger(R.integer.wifi_ntf_id)
        device.waitFor { notifications.getNotification(alertId) != null }
        assertEquals(app.getString(R.string.open_wifi_notification_title),
            notifications.getNotification(alertId).extras.getString(Notification.EXTRA_TITLE))
        notifications.getNotification(alertId).contentIntent.send()
        device.waitFor { device.screen(activity) is WifiScanResultFragment && device.screen(activity)?.view != null }
        val risky = device.screen(activity)!!.requireView()
        assertEquals(app.getString(R.string.scan_status_buttontext2), risky.findViewById<TextView>(R.id.scan_result).text.toString())
        assertEquals(app.getString(R.string.scan_result_title_risky), risky.findViewById<TextView>(R.id.scan_result_title).text.toString())

        // The device joins a secured network, whose result (the safe-network alert's link) adds it.
        device.trustSecuredNetworkFromItsResult(activity, navController)
        assertEquals(R.id.trustedWifiListFragment, navController.currentDestination?.id)
        val wifiSdk = WifiSdkManager.getInstance(app)
        device.waitFor { wifiSdk.isWifiTrusted("02:00:00:00:00:02") }
        var trusted: List<String>? = null
        thread { trusted = wifiSdk.trustedWifiList.map { it.name.removeSurrounding("\"") } }.join() // the store refuses the main thread
        assertEquals(listOf("Home"), trusted)

        // From its row in the trusted list the user renames the network, then removes it.
        openRowActions(activity, navController).findViewById<android.view.View>(R.id.tw_edit_textview).performClick()
        assertEquals(R.id.trustWifiRenameBottomSheet, navController.currentDestination?.id)
        val rename = sheet<TrustWifiRenameBottomSheet>(activity)
        rename.findViewById<EditText>(R.id.tw_rename_editext).setText("Corner cafe")
        rename.findViewById<android.view.View>(R.id.btn_save).performClick()
        var nickName: String? = null
        device.waitFor {
            thread { nickName = wifiSdk.trustedWifiList.firstOrNull()?.nickName }.join()
            nickName == "Corner cafe"
        }
        assertEquals("Corner cafe", nickName)
        // The list confirms the rename a second later.
        device.waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text ==
            app.getString(R.string.trusted_wifi_rename_toast) }

        openRowActions(activity, navController).findViewById<android.view.View>(R.id.tw_delete_textview).performClick()
        device.waitFor { !wifiSdk.isWifiTrusted("02:00:00:00:00:02") }
        assertFalse(wifiSdk.isWifiTrusted("02:00:00:00:00:02"))

        // The list's own button scans the network first; once the app has scanned, it reads "Add a network" and opens
        // its add screen, whose button trusts the connected network again.
        val addButton = { device.screen(activity)?.view?.findViewById<TextView>(R.id.add_wifi_btn) }
        device.waitFor { addButton()?.text == app.getString(R.string.scan_current_wifi_btn_text) }
        addButton()!!.performClick()
        device.waitFor { device.screen(activity)?.view?.findViewById<TextView>(R.id.scan_result)?.text.toString() ==
            app.getString(R.string.scan_status_buttontext1) }
        activity.onBackPressedDispatcher.onBackPressed()
        device.waitFor { addButton()?.text == app.getString(R.string.add_a_wifi_btn_text) }
        addButton()!!.performClick()
        device.waitFor { device.screen(activity) is TrustedWifiAddToFragment && device.screen(activity)?.view != null }
        addButton()!!.performClick()
        device.waitFor { wifiSdk.isWifiTrusted("02:00:00:00:00:02") }
        assertTrue(wifiSdk.isWifiTrusted("02:00:00:00:00:02"))
        assertEquals(R.id.trustedWifiListFragment, navController.currentDestination?.id)
    }

    /** Taps the list's first row: its actions sheet opens. */
    private fun openRowActions(activity: BaseActivity, navController: NavController): android.view.View {
        device.waitFor { navController.currentDestination?.id == R.id.trustedWifiListFragment &&
            trustedList(activity)?.findViewHolderForAdapterPosition(0) != null }
        trustedList(activity)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(R.id.twlistActionBottomSheet, navController.currentDestination?.id)
        return sheet<TrustedWifiListActionBottomSheet>(activity)
    }

    private fun navHost(activity: BaseActivity) =
        activity.supportFragmentManager.findFragmentById(com.android.mcafee.ui.framework.R.id.nav_host_fragment)!!

    private fun trustedList(activity: BaseActivity) =
        device.screen(activity)?.view?.findViewById<RecyclerView>(R.id.trusted_wifi_list)

    /** The bottom sheet of that type once shown: its own window's views. */
    private inline fun <reified T : DialogFragment> sheet(activity: BaseActivity): android.view.View {
        device.waitFor { (navHost(activity).childFragmentManager.fragments.lastOrNull() as? T)?.dialog?.isShowing == true }
        return (navHost(activity).childFragmentManager.fragments.last() as T).requireDialog().window!!.decorView
    }
}
