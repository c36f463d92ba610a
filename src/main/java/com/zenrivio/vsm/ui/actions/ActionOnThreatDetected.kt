/*
 * Reports detected threats to analytics when a threat-detected event runs. run() reads the event
 * data: if the real-time-scan flag is set, it sets the shared analytics trigger type to
 * "real_time_scan", then passes the "threats" JSON string to reportThreats. reportThreats parses
 * that string into threats and publishes one analytics event per threat. Each event carries a
 * content-type label, the affected file or app name, the app version (falling back to "NA"), the
 * DAT version from module state and the current latitude.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import android.text.TextUtils

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScan
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.LocationUtils
import com.zenrivio.vsm.ui.utils.Utils

class ActionOnThreatDetected(application: Application, event: Event) : BaseActionVSMScan(application, event) {

    companion object {
        const val ACTION_NAME: String = "THREAT_DETECTED";

        /**
         * Event-data key for a Boolean that marks threats found by the real-time scan.
         */
        const val KEY_FROM_RTS_SCAN: String = "threat_from_rts_scan";

        /**
         * Event-data key for the threats JSON; a missing, non-String or empty value means nothing
         * is reported.
         */
        const val KEY_THREATS: String = "threats";

    }

    /**
     * Builds and publishes one AVActionAnalytics per threat parsed from the JSON, so a list of
     * three threats yields three published events.
     */
    private fun reportThreats(threatAsJson: String) {
        val threatAdapter: VSMThreatsAdapter = VSMThreatsAdapter(threatAsJson)
        for (threat: BaseThreat in threatAdapter.getVSMThreats()) {
            // Maps the content type to the analytics label, for example APP gives "application".
            val scanType = when (threat.infectedContentType) {
                VSMContentType.FILE -> "file"
                VSMContentType.APP -> "application"
                VSMContentType.WIFI -> "WIFI"
            }

            // Starts as "WIFI" so that WIFI threats keep it. FILE threats get only the file name
            // from Utils().getFileName, and APP threats use infectedObjectName unchanged.
            var appFile = "WIFI"
            when (threat.infectedContentType) {
                VSMContentType.FILE -> appFile = Utils().getFileName(threat.infectedObjectName)
                VSMContentType.APP -> appFile = threat.infectedObjectName
                VSMContentType.WIFI -> {
                }
            }

            var appVersion = Utils().getAppVersion(application, threat.threatId)
            // TextUtils.isEmpty is true for both null and "", so either case is sent as "NA".
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = "NA"
            }
            // Read again for every threat rather than once per call.
            val datVersion = VSMModuleStateManagerImpl(application).getDatVersion()

            val context = application.applicationContext
            val currentLatitude = LocationUtils.getCurrentLatitude(
                context
            )
            McLog.d("ActionOnThreatDetectedUI", "DAT Version:$datVersion")
            // The hit feature depends on whether the scan came from a smart scan. The trigger type
            // is read here, so it reflects any "real_time_scan" value that run() set beforehand.
            val analytics = AVActionAnalytics(
                AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT, AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT,
                Utils().getHitFeature(FeatureScanUtil.isVSMScanTriggeredFromSmartScan(), "antivirus"), "protection",
                null, ScanAnalyticsUtils.getTriggerType(),
                null, null, "na", scanType,
                threat.threatId, threat.category.toString(), threat.name, threat.riskLevel.toString(), "red", threat.infectedObjectUrl,
                appVersion, datVersion, currentLatitude, 0, appFile
            )
            analytics.publish()
        }
    }

    private fun isFromRTSScan(): Boolean {
        // A missing key counts as not from the real-time scan.
        if (event.getData().containsKey(KEY_FROM_RTS_SCAN)) {
            return event.getData().get(KEY_FROM_RTS_SCAN) as Boolean;
        }
        return false
    }

    override fun run() {
        super.run()
        // Must happen before reportThreats, because each analytics event reads the trigger type
        // when it is built.
        if (isFromRTSScan()) {
            ScanAnalyticsUtils.setTriggerType("real_time_scan")
        }
        val threatsJson: Any? = event.getData().get(KEY_THREATS)
        // The `is String` check also smart-casts the value, so only a non-empty String reaches the
        // parser.
        if (threatsJson is String && (threatsJson.length > 0)) {
            reportThreats(threatsJson)
        }
    }
}
