/*
 * Records analytics when a scan starts. run injects the dependencies and then hands over to
 * BaseActionVSMScanAbstraction. onHandleEvent reads scan_file and scanType from the event data and
 * maps the scan type to a trigger type and an interactivity flag. It then stores the trigger type
 * and the start time in ScanAnalyticsUtils and publishes an AVActionAnalytics scan-start event.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import android.content.Intent

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.fw.scan.utils.ScanTypes
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScanAbstraction
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.utils.Utils

import javax.inject.Inject

class ActionVSMScanStarted(application: Application, event: Event) : BaseActionVSMScanAbstraction(application, event) {

    @Inject
    lateinit var mFeatureManager: FeatureManager

    @Inject
    lateinit var mFlowStateManager: FlowStateManager

    companion object {
        const val ACTION_NAME = "SCAN_STARTED"
    }

    override fun getActionName(): String {
        return ACTION_NAME
    }

    override fun onHandleEvent(event: Event, intent: Intent): Boolean {
        // A missing key means an application-only scan; a present value is cast directly, so it is
        // expected to be a Boolean.
        val scanPath = if (event.data.containsKey("scan_file")) (event.data["scan_file"] as Boolean) else false
        var scanObjectType = "application"
        // For example, scan_file true gives "application,file".
        if (scanPath) scanObjectType = "$scanObjectType,file" // add file if scanPath exists.
        // A missing scanType gives an empty string, which falls to the else branch below.
        val currentScanType = if (event.data.containsKey("scanType")) (event.data["scanType"] as String) else ""
        // The category is left blank when the protection score feature is hidden.
        val hitCategory1: String = if(mFeatureManager.isFeatureVisible(Feature.PROTECTION_SCORE)) "protection_score" else ""
        // ManualScan maps to ("in_app_deep_scan", 1), ScheduleScan to ("scheduled_scan", 0) as
        // non-interactive, and any other value, including "", to ("manual", 1).
        val (triggerType, hitEngagementInteractive) =
                when (currentScanType) {
                    ScanTypes.ManualScan.name -> Pair("in_app_deep_scan", 1)
                    ScanTypes.ScheduleScan.name -> Pair("scheduled_scan", 0)
                    else -> Pair("manual", 1)
                }

        // The trigger type and start time are stored before the event is published.
        ScanAnalyticsUtils.setTriggerType(triggerType)
        ScanAnalyticsUtils.setScanStartTime(System.currentTimeMillis())
        publishScanStartedEvent(triggerType, scanObjectType, hitEngagementInteractive, hitCategory1)
        return false
    }

    private fun publishScanStartedEvent(triggerType: String,
                                        scanObjectType: String,
                                        hitEngagementInteractive: Int,
                                        hitCategory1: String) {
        // This timestamp is read separately from the one stored in ScanAnalyticsUtils, so the two
        // can differ by a few milliseconds.
        val currentTimeMillis = System.currentTimeMillis()
        val hitEventAction = AVAnalyticsConstants.AV_SCAN_START_EVENT
        val flowNameState = mFlowStateManager.getFlowState().category
        // The same smart-scan check selects both the hit feature and the page name, so the two
        // always agree.
        val hitFeature = Utils().getHitFeature(FeatureScanUtil.isVSMScanTriggeredFromSmartScan(), "antivirus")
        val pageName = if (FeatureScanUtil.isVSMScanTriggeredFromSmartScan()) "ss_in_progress" else "scan_primer"

        // The arguments are positional: null and "na" fill fixed slots, and the timestamp is sent
        // as a decimal string.
        AVActionAnalytics(hitEventAction,
                hitEventAction,
                hitFeature,
                flowNameState,
                hitCategory1,
                triggerType,
                pageName,
                null,
                "na",
                currentTimeMillis.toString(), scanObjectType,
                hitEngagementInteractive = hitEngagementInteractive
        ).publish()
    }

    override fun run() {
        val application = application as VSMUIComponentProvider
        // Injection happens before super.run(), unlike in the start and stop actions, so the
        // lateinit fields are set before the base class runs anything.
        application.getVSMUIComponent().inject(this)
        super.run()
    }
}
