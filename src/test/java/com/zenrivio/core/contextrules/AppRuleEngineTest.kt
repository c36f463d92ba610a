package com.zenrivio.core.contextrules

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.text.SimpleDateFormat
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenrivio.core.context.item.ContextType
import com.zenrivio.core.context.item.Custom
import com.zenrivio.sfsdk.SFSDKManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale

/**
 * H8's rules (a denied app coming to the front is ProtectionStartTest's): the parent's downtime blocks an
 * allowed app only inside its window and only with device admin on; otherwise the app's own access decides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRuleEngineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SFSDKManager.getInstance(app)
    private val clock = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    private fun at(hoursFromNow: Int) = clock.format(Date(System.currentTimeMillis() + hoursFromNow * 3_600_000L))

    /** The end time shown by the last block raised. */
    private var endTime: String? = null

    /** The tag of the block the rules raise for the game, or null when it may run. */
    private fun blockFor(start: String, end: String, vararg later: Pair<String, String>): String? {
        val downtimes = (listOf(start to end) + later).joinToString(",") { (from, to) ->
            """{"reason":"downtime","access":"denied","startTime":"$from","endTime":"$to","days":[0,1,2,3,4,5,6]}"""
        }
        sdk.saveAppRules(app, """{"devices":[{"device":"kid",
            "global-decisions":[$downtimes],
            "decisions":[{"ecosystem":"android","app-id":"$GAME","access":"allowed"}]}]}""")
        var tag: String? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                tag = intent.getStringExtra(AppRuleEnforcerHelper.TAG_ID)
                endTime = intent.getStringExtra(AppRuleEnforcerHelper.DOWN_TIME_END_TIME)
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("com.zenrivio.enforcementsdk.blocked"))
        AppRuleEnforcer.MyTask(AppRuleEnforcer(app), GAME).doInBackground()
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
        return tag
    }

    @Test
    fun downtimeBlocksInsideItsWindowWithDeviceAdminOn() {
        sdk.enableDeviceAdmin(app, true)
        assertEquals("down_time", blockFor(at(-1), at(1)))
        assertNull(blockFor(at(1), at(2)))
        // A later downtime that does not hold now leaves the active one in force, with its end time.
        assertEquals("down_time", blockFor(at(-1), at(1), at(1) to at(2)))
        assertEquals(java.text.SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(clock.parse(at(1))), endTime)

        sdk.enableDeviceAdmin(app, false)
        assertNull(blockFor(at(-1), at(1)))
    }

    @Test
    fun contextTypesListTheBuiltInsAndTakeAnUnknownUrnAsCustom() {
        assertEquals(8, ContextType.values().size)
        assertEquals(Custom::class.java, ContextType.getValueOf("urn:example:context:unknown").itemClass)
    }

    companion object {
        const val GAME = "com.example.game"
    }
}
