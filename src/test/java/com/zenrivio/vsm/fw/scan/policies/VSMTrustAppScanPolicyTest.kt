package com.zenrivio.vsm.fw.scan.policies

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.manager.api.InitializationListener
import app.manager.api.VirusScanManager
import com.zenrivio.dsf.scan.core.InfectedObj
import com.zenrivio.dsf.scan.core.Threat
import com.zenrivio.dsf.scan.impl.AppScanObj
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wrapper.InfectedObjectWrapper

/** Rule of F1: a trusted app's infection is cleared (and kept on record) unless one of its threats is high risk. */
@RunWith(RobolectricTestRunner::class)
class VSMTrustAppScanPolicyTest {

    @Test
    fun trustedAppIsClearedOnlyWhenNoThreatIsHighRisk() {
        val ctx = RuntimeEnvironment.getApplication()
        listOf("com.example.kept", "com.example.trojan", "com.example.other").forEach { pkg ->
            shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            })
        }
        VirusScanManager.getInstance(ctx).apply {
            initialize(object : InitializationListener {
                override fun onManagerRegistered(name: String, manager: Any) {}
                override fun onInitializationBegin() {}
                override fun onInitialized() {}
            })
            setEnabled(true)
        }
        val vsm = VsmSdkManager.getInstance(ctx)
        vsm.trustedThreatManager.add(VSMTrustedThreatManager.VSMTrustedObject("com.example.kept", "Kept"))
        vsm.trustedThreatManager.add(VSMTrustedThreatManager.VSMTrustedObject("com.example.trojan", "Trojan"))
        val policy = VSMTrustAppScanPolicy(vsm)
        fun infected(pkg: String, type: Threat.Type) = InfectedObjectWrapper(InfectedObj(AppScanObj(ctx, pkg),
            arrayOf(Threat.create("app", pkg, type, "Test.$type", null, null, 0, null))))

        // Adware is a medium risk: trusted, it is cleared and its threat recorded.
        assertNull(policy.resolveInfection(infected("com.example.kept", Threat.Type.PUP_ADWARE), null, null))
        assertNotNull(vsm.threatManager.getThreat("app://com.example.kept"))
        // A trojan is high risk: trusting the app does not clear it.
        assertNotNull(policy.resolveInfection(infected("com.example.trojan", Threat.Type.Trojan), null, null))
        // An app nobody trusted stays infected.
        assertNotNull(policy.resolveInfection(infected("com.example.other", Threat.Type.PUP_ADWARE), null, null))
    }
}
