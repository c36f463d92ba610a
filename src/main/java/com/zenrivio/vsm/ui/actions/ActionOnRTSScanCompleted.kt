/*
 * Handles the event published when a real-time scan finishes and reports it as a completed-scan
 * analytics event. onHandleEvent sets the trigger type to "real_time_scan" and counts the threats
 * from a JSON array string. It then picks the object type and scanned count from the content type
 * and passes these to sendRtsScanCompletedEvent, which publishes the action event and the threat
 * and plan-cohort analytics. The managers are injected in run() before the base action runs.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScanAbstraction
import com.zenrivio.vsm.ui.analytics.VSMMoEAnalytics
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import com.zenrivio.vsm.ui.storage.VSMModuleStateManager
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl

import javax.inject.Inject

import org.json.JSONArray

@StabilityInferred(parameters = 0)
class ActionOnRTSScanCompleted(application: Application, event: Event) :
   BaseActionVSMScanAbstraction(application, event) {

   companion object {
      const val ACTION_NAME = "RTS_SCAN_COMPLETED"
      const val KEY_CONTENT_TYPE = "content_type"
   }

   @Inject
   lateinit var mAppStateManager: AppStateManager

   @Inject
   lateinit var mFlowStateManager: FlowStateManager

   /**
    * The category is always null and the engagement flag always 0, because real-time scans are not
    * started by the user. The trigger is "hero_tile" when the hero card flag is set and
    * "real_time_scan" otherwise.
    */
   private fun sendRtsScanCompletedEvent(scannedObjectType: String, appsFileCount: String, threatCount: String) {
      AVActionAnalytics(
         AVAnalyticsConstants.AV_SCAN_COMPLETED_EVENT,
         AVAnalyticsConstants.AV_SCAN_COMPLETED_EVENT,
         "antivirus",
         mFlowStateManager.getFlowState().category,
         null,
         if (mAppStateManager.getFromHeroCard()) "hero_tile" else "real_time_scan",
         "scan_complete",
         null,
         "null",
         ScanAnalyticsUtils.getScanExecutionTime().toString(),
         scannedObjectType,
         appsFileCount,
         threatCount,
         null,
         null,
         null,
         null,
         null,
         null,
         0
      ).publish()
      val advPlusPlanCohort = AnalyticsUtils.getAdvancePlusPlanCohortValue(
         Utils.isAdvancePlusPlanAvailable(mAppStateManager.getDeviceLocalePostEula(), mAppStateManager.isAdvancePlusPlanOffered()),
         mAppStateManager.isExistingUser()
      )
      // Unlike the on-demand path, no scan source is passed here.
      VSMMoEAnalytics(threatCount, advPlusPlanCohort).publish()
   }

   override fun getActionName(): String {
      return "RTS_SCAN_COMPLETED"
   }

   override fun onHandleEvent(event: Event, intent: Intent): Boolean {
      ScanAnalyticsUtils.setTriggerType("real_time_scan")
      val contentType = if (event.data.containsKey("content_type")) event.data["content_type"] as String else ""
      // "threats" is expected to be a JSON array string, so "[{…},{…}]" gives "2". A missing or
      // empty value gives "0", and non-empty text that is not a JSON array makes JSONArray throw
      // JSONException.
      val threats = if (event.data.containsKey("threats")) event.data["threats"] as String else ""
      val threatsFound = threats.length > 0
      var threatCount = "0"
      if (threatsFound) {
         threatCount = JSONArray(threats).length().toString()
      }

      val moduleStateManager: VSMModuleStateManager = VSMModuleStateManagerImpl(application)
      var objectType = ""
      var fileCount = "0"
      // An APP content type counts apps only, and a FILE content type counts apps plus files. Any
      // other content type leaves the object type "" and the count "0".
      if (VSMContentType.APP == VSMContentType.getContentType(contentType)) {
         fileCount = moduleStateManager.getAppCount().toString()
         objectType = "application"
      } else if (VSMContentType.FILE == VSMContentType.getContentType(contentType)) {
         fileCount = (moduleStateManager.getAppCount() + moduleStateManager.getFileCount()).toString()
         objectType = "file"
      }

      sendRtsScanCompletedEvent(objectType, fileCount, threatCount)
      return false
   }

   /**
    * Injection must come before super.run() so that both lateinit managers are set before any use.
    */
   override fun run() {
      (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
      super.run()
   }
}
