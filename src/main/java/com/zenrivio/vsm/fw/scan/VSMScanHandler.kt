package com.zenrivio.vsm.fw.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventVSMCheckThreatsVanished
import com.zenrivio.vsm.events.EventVSMDeleteThreat
import com.zenrivio.vsm.events.EventVSMIgnoreThreat
import com.zenrivio.vsm.events.EventVSMQuarantineThreat
import com.zenrivio.vsm.events.EventVSMTrustAppThreat
import com.zenrivio.vsm.fw.scan.model.BaseThreat

/**
 * What the threat screens ask of VSM: each resolution goes to its VSM action as an event. An app
 * is uninstalled through the system's uninstall screen; when it returns, the threats are checked
 * for vanished apps.
 */
class VSMScanHandler(private val context: Context) {

    fun trustAppThreat(infectedObjectUrl: String) = EventVSMTrustAppThreat(infectedObjectUrl).publish()

    fun ignoreFileThreat(threat: BaseThreat) = EventVSMIgnoreThreat(threat.infectedObjectUrl).publish()

    fun quarantineAppThreat(threat: BaseThreat) = EventVSMQuarantineThreat(threat.threatId).publish()

    fun deleteFileThreat(threat: BaseThreat) = EventVSMDeleteThreat(threat.infectedObjectUrl).publish()

    fun deleteFileThreats(infectedObjectUrls: List<String>) {
        infectedObjectUrls.forEach { EventVSMDeleteThreat(it).publish() }
    }

    fun deleteAppThreat(activity: Context, threat: BaseThreat) = deleteAppThreat(activity, threat.threatId)

    /** From an activity the uninstall screen answers through sendDeleteThreatOnActivityResult. */
    fun deleteAppThreat(activity: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))
            .putExtra(Intent.EXTRA_RETURN_RESULT, true)
        McLog.d(TAG, "uninstalling $packageName")
        if (activity is Activity) {
            activity.startActivityForResult(intent, REQUEST_UNINSTALL)
        } else {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun sendDeleteThreatOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_UNINSTALL) {
            McLog.d(TAG, "uninstall returned $resultCode")
            EventVSMCheckThreatsVanished().publish()
        }
    }

    companion object {
        private const val TAG = "VSMScanHandler"
        const val REQUEST_UNINSTALL = 4101
    }
}
