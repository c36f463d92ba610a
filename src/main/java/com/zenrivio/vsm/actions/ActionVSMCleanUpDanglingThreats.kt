package com.zenrivio.vsm.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import android.content.pm.PackageManager
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager
import com.zenrivio.sdk.vsm.manager.VSMTrustedThreatManager
import java.io.File
import javax.inject.Inject

/** Removes trusted apps that are no longer installed and kept files that no longer exist. */
class ActionVSMCleanUpDanglingThreats(application: Application, event: Event) : BaseActionVSMScan(application, event) {
    @Inject lateinit var mVsmManager: VSMManager

    private fun isInstalled(packageName: String): Boolean = try {
        application.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun run() {
        super.run()
        vsmComponent.inject(this)
        val trusted = mVsmManager.trustedThreatManager
        trusted.allTrusted?.filterIsInstance<VSMTrustedThreatManager.VSMTrustedObject>()
            ?.filter { !isInstalled(it.packageName) }
            ?.forEach { trusted.delete(it.packageName) }
        val ignored = mVsmManager.ignoreFileManager
        ignored.allIgnored?.filterIsInstance<VSMIgnoreFileManager.VSMIgnoredFile>()
            ?.filter { it.infectedObjectPath != null && !File(it.infectedObjectPath).exists() }
            ?.forEach { ignored.delete(it) }
        McLog.d("ActionVSMCleanUpDanglingThreats", "dangling entries removed")
    }
}
