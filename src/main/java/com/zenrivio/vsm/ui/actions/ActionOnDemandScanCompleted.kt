/*
 * Handles the event published when an on-demand virus scan ends. A completed status records that a
 * first scan happened and when the last scan ran, and may also request a protection score sync.
 * The event's scan type, file flag, threat count and status are then turned into analytics fields
 * and sent as either a cancel event or a completed event. The injected managers are filled in
 * run() before the base action's run, and the smart-scan origin flag is cleared once the analytics
 * are sent.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.common.event.EventSyncProtectionScore
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanUtil
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.fw.scan.utils.ScanTypes
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScanAbstraction
import com.zenrivio.vsm.ui.analytics.VSMMoEAnalytics
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.scan.model.CompletionStatus
import com.zenrivio.vsm.ui.storage.VSMModuleStateManager
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.Utils
import com.android.mcafee.common.utils.Utils as CommonUtils

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActionOnDemandScanCompleted(application: Application, event: Event) :
   BaseActionVSMScanAbstraction(application, event) {

   companion object {
      const val ACTION_NAME = "SCAN_COMPLETED"
      const val THREAT_COUNT = "threat_detect_during_this_scan"
   }

   @Inject
   internal lateinit var mAppStateManager: AppStateManager

   @Inject
   lateinit var mFeatureManager: FeatureManager

   @Inject
   lateinit var mFlowStateManager: FlowStateManager

   override fun getActionName(): String {
      return "SCAN_COMPLETED"
   }

   override fun onHandleEvent(event: Event, intent: Intent): Boolean {
      // A missing "status" becomes "", which is not mapped to COMPLETED here. A present value is
      // cast to String, so a non-String value throws.
      val status = if (event.data.containsKey("status")) event.data["status"] as String else ""
      // Only a COMPLETED status updates the first-scan flag and the last scan time; cancelled or
      // other endings leave both unchanged.
      if (CompletionStatus.getCompletionStatus(status) == CompletionStatus.COMPLETED) {
         McLog.d("ActionOnDemandScanCompleted", "Setting last scan time")
         mAppStateManager.setFirstTimeVSMScanDone(true)
         mAppStateManager.setLastScanTime(System.currentTimeMillis())
         // The sync is published only when the feature is both visible and enabled; the enabled
         // check reads the Boolean from the first component of the returned pair.
         if (mFeatureManager.isFeatureVisible(Feature.PROTECTION_SCORE) && mFeatureManager.isFeatureEnabled(Feature.PROTECTION_SCORE).first as Boolean) {
            McLog.d("ActionOnDemandScanCompleted", "Syncing protection score as last scan time updated")
            EventSyncProtectionScore().publish()
         }
      }

      val scanFile = if (event.data.containsKey("scan_file")) event.data["scan_file"] as Boolean else false
      val scanType = if (event.data.containsKey("scanType")) event.data["scanType"] as String else ""
      // The category is "protection_score" whenever the feature is visible, whether or not it is
      // enabled, except for scheduled scans, which clear it below.
      var engType = ""
      if (mFeatureManager.isFeatureVisible(Feature.PROTECTION_SCORE)) {
         engType = "protection_score"
      }

      // Trigger type and engagement flag depend on the kind of scan that finished
      val hitTrigger: String
      val engagementInteractive: Int
      // A manual scan maps to "in_app_deep_scan" and interactive 1, and a scheduled scan maps to
      // "scheduled_scan" and interactive 0. Any other value, including a missing scanType, falls
      // to "manual" and interactive 1.
      if (scanType == ScanTypes.ManualScan.name) {
         hitTrigger = "in_app_deep_scan"
         engagementInteractive = 1
      } else if (scanType == ScanTypes.ScheduleScan.name) {
         hitTrigger = "scheduled_scan"
         engType = ""
         engagementInteractive = 0
      } else {
         hitTrigger = "manual"
         engagementInteractive = 1
      }

      ScanAnalyticsUtils.setTriggerType(hitTrigger)
      // toString() accepts any value type, so a threat count of 3 is sent as "3"; a missing key is
      // sent as "0".
      val threats = if (event.data.containsKey(THREAT_COUNT)) event.data[THREAT_COUNT].toString() else "0"
      // Only a status equal to "CANCEL", ignoring case, counts as cancelled, so a status that is
      // neither COMPLETED nor CANCEL still sends the completed event.
      val cancel = if (event.data.containsKey("status")) "CANCEL".equals(event.data["status"] as String, ignoreCase = true) else false
      sendAvScanCompletedEvent(hitTrigger, scanFile, threats, cancel, engagementInteractive, engType)
      return false
   }

   /**
    * Injection must happen before super.run(), because reading any of the lateinit managers before
    * it throws UninitializedPropertyAccessException.
    */
   override fun run() {
      (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
      super.run()
   }

   /**
    * Sends the cancel event with the feature fixed to "antivirus" and the screen to
    * "scan_in_progress". The user type is "child" in the child flow and "na" otherwise.
    */
   fun sendAvScanCancelEvent(hitTrigger: String, hitCategory1: String, scanObjectType: String, hitEngagementInteractive: Int) {
      AVActionAnalytics(
         AVAnalyticsConstants.AV_SCAN_CANCEL_EVENT,
         AVAnalyticsConstants.AV_SCAN_CANCEL_EVENT,
         "antivirus",
         mFlowStateManager.getFlowState().category,
         hitCategory1,
         hitTrigger,
         "scan_in_progress",
         null,
         "null",
         ScanAnalyticsUtils.getScanExecutionTime().toString(),
         scanObjectType,
         if (mAppStateManager.isChildFlow()) "child" else "na",
         null,
         null,
         null,
         null,
         null,
         null,
         null,
         hitEngagementInteractive
      ).publish()
   }

   /**
    * The counted objects are the apps alone, or apps plus files when a file scan ran. For example,
    * 40 apps and 200 files with isFileScan give type "application,file" and count "240".
    */
   fun sendAvScanCompletedEvent(hitTrigger: String, isFileScan: Boolean, threatCount: String, isScanCancelled: Boolean, hitEngagementInteractive: Int, hitCategory1: String) {
      val moduleStateManager: VSMModuleStateManager = VSMModuleStateManagerImpl(application)
      var fileCount = moduleStateManager.getAppCount().toString()
      var objectType = "application"
      if (isFileScan) {
         objectType = "$objectType,file"
         fileCount = (moduleStateManager.getAppCount() + moduleStateManager.getFileCount()).toString()
      }

      // A cancelled scan sends only the cancel event, with no file or threat counts and without
      // the completed-scan or plan-cohort analytics.
      if (isScanCancelled) {
         sendAvScanCancelEvent(hitTrigger, hitCategory1, objectType, hitEngagementInteractive)
      } else {
         val hitFeature = Utils().getHitFeature(FeatureScanUtil.isVSMScanTriggeredFromSmartScan(), "antivirus")
         // A scan started from the hero card reports "hero_tile" in place of the trigger computed
         // from the scan type.
         val trigger = if (mAppStateManager.getFromHeroCard()) "hero_tile" else hitTrigger
         val screen = if (FeatureScanUtil.isVSMScanTriggeredFromSmartScan()) "ss_in_progress" else "scan_complete"
         AVActionAnalytics(
            AVAnalyticsConstants.AV_SCAN_COMPLETED_EVENT,
            AVAnalyticsConstants.AV_SCAN_COMPLETED_EVENT,
            hitFeature,
            mFlowStateManager.getFlowState().category,
            hitCategory1,
            trigger,
            screen,
            null,
            "null",
            ScanAnalyticsUtils.getScanExecutionTime().toString(),
            objectType,
            fileCount,
            threatCount,
            null,
            null,
            null,
            null,
            null,
            null,
            hitEngagementInteractive
         ).publish()
         // The cohort value depends on whether the advance plus plan is available for the
         // post-EULA device locale and offer state, and on whether this is an existing user.
         val advPlusPlanCohort = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            CommonUtils.isAdvancePlusPlanAvailable(mAppStateManager.getDeviceLocalePostEula(), mAppStateManager.isAdvancePlusPlanOffered()),
            mAppStateManager.isExistingUser()
         )
         val scanSource = if (FeatureScanUtil.isVSMScanTriggeredFromSmartScan()) "SS" else "manual"
         VSMMoEAnalytics(threatCount, advPlusPlanCohort, scanSource).publish()
      }

      // Reset after both branches, so a later scan does not still report a smart-scan origin.
      FeatureScanUtil.setVSMScanTriggeredFlowValue(false)
   }
}
