package com.zenrivio.onboarding.scan.ui.adapter

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.onboarding.scan.R
import com.zenrivio.onboarding.scan.fw.threats.DeviceThreat
import com.zenrivio.onboarding.scan.fw.threats.ThreatRisk
import com.zenrivio.onboarding.scan.ui.listeners.OnThreatItemClickListener
import com.zenrivio.onboarding.scan.ui.model.OnboardThreatOperationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The onboarding scan's list of threats found. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardThreatsListAdapterTest {
    /** A row that showed a Wi-Fi threat and is reused for an app threat offers the app's actions. */
    @Test
    fun reusedWifiRowShowsTheAppActions() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val threats = listOf(
            DeviceThreat("home", "home", "Open network", "WIFI", ThreatRisk.MEDIUM),
            DeviceThreat("com.example.bad", "Bad app", "Trojan", "APP", ThreatRisk.MEDIUM))
        val adapter = OnboardThreatsListAdapter(AppStateManager(activity.application), activity, threats, object : OnThreatItemClickListener {
            override fun threatItemClickListener(operation: OnboardThreatOperationType, threat: DeviceThreat) {}
        })
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        assertEquals(activity.getString(R.string.uninstall), row.tvUninstallApp.text.toString())
        assertEquals(activity.getString(R.string.handle_threats_trust_app_title), row.tvTrustApp.text.toString())
    }
}
