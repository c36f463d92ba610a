package com.zenrivio.core.contextrules

import android.app.Application
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import com.zenrivio.enforcementsdk.EnforcementSDKManager
import com.zenrivio.monitor.MMSAccessibilityService
import com.zenrivio.sfsdk.SFSDKManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H8: an app the rules deny, coming to the front, is reported to the block screen through the context engine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRuleEngineTest {

    @Test
    fun deniedAppInFrontRaisesTheBlockScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = GAME
            applicationInfo = ApplicationInfo().apply { packageName = GAME }
        })
        val service = Robolectric.buildService(LocalService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocalService::class.java), service.onBind(null))
        val accessibility = Robolectric.setupService(MMSAccessibilityService::class.java)

        val blocked = mutableListOf<String>()
        val sdk = SFSDKManager.getInstance(app)
        sdk.saveAppRules(app, """{"devices":[{"device":"kid","decisions":[
            {"ecosystem":"android","app-id":"$GAME","access":"denied"}]}]}""")
        sdk.blockScreenListener(object : EnforcementSDKManager.AppBlockListener {
            override fun showAppBlockScreen(ruleId: String?, pkg: String?, name: String?, tag: String?,
                                            category: String?, end: String?) { blocked.add("$pkg $tag") }
            override fun hideAppBlockScreen(tag: String?, isLaunchPadApp: Boolean) {}
            override fun installedAppReceived(appList: String?) {}
        })
        sdk.enableAppBlocker(app, true)
        sdk.registerListenerAfterAppCrash(app)
        sdk.startSensing(app)
        shadowOf(Looper.getMainLooper()).idle()

        accessibility.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = GAME
            className = "$GAME.MainActivity"
        })
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (blocked.isNotEmpty()) break
            Thread.sleep(25)
        }
        assertEquals(listOf("$GAME app_blocking"), blocked)
    }

    companion object {
        const val GAME = "com.example.game"
    }
}
