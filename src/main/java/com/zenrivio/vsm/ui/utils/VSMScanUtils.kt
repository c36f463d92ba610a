/*
 * Turns device scan reports and real-time scan events into Android notifications,
 * notification-center insert events and analytics. registerReceivers stores a context and three
 * managers in this singleton and registers two listeners: scan reports pass through
 * VSMReportBuilder into handleVSMReport, which dispatches on the overall state to the progress or
 * completion handlers, and real-time results go through rtsActionListener to
 * showTickerNotification. Both paths end in postNotification, which gates on onboarding and ledger
 * state, picks a deep-link URI and posts under the device scan channel. All fields are shared
 * process-wide state; until registerReceivers runs, or after unregisterReceivers, the null context
 * makes most notification steps do nothing.
 */
package com.zenrivio.vsm.ui.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.android.mcafee.common.event.InsertNotificationEvent
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.scan.DeviceScanListener
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.ScanOption
import com.zenrivio.sdk.scan.ScanOptions
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.analytics.ChildAppVSMScreenAnalytics
import com.zenrivio.vsm.ui.events.ClearAllNotificationsEvent
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.vsm.ScanProgressDetail
import com.zenrivio.vsm.ui.vsm.State
import com.zenrivio.vsm.ui.vsm.VSMProgressDetails
import com.zenrivio.vsm.ui.vsm.VSMRTSNotifyManager
import com.zenrivio.vsm.ui.vsm.VSMReport
import com.zenrivio.vsm.ui.vsm.adapter.VSMReportBuilder
import java.io.File

object VSMScanUtils {

    /**
     * Notification id shared by the progress and completion notifications, so each update replaces
     * the previous one. postNotification also compares against it to recognise a scan-result
     * notification.
     */
    private const val SCAN_ID = 300001
    private const val TAG = "VSMService"

    /**
     * Set by registerDeviceScanListener and read by isManualScan and isScheduledScan to learn the
     * scan type of the running scan.
     */
    private var deviceScanManager: DeviceScanManager? = null
    private var ledgerManager: LedgerManager? = null
    private var appStateManager: AppStateManager? = null

    private var permissionUtils: PermissionUtils? = null
    private var context: Context? = null
    /**
     * Only throttles the debug log in postNotification to at most one line per 5000 ms. It does
     * not limit how often notifications are posted.
     */
    private var lastNotifTime: Long = 0
    /**
     * Last overall state seen by handleVSMReport. It is used only to log state changes and is not
     * cleared by resetState.
     */
    private var vsmState: State = State.IDLE
    private var rtsNotifyManager: VSMRTSNotifyManager? = null
    /**
     * Guards registerReceivers so the listeners are registered once until unregisterReceivers
     * clears it.
     */
    private var receiversRegistered: Boolean = false

    /**
     * Drops every injected dependency. This leaves vsmState, lastNotifTime and receiversRegistered
     * untouched, so callers must clear the flag themselves, as unregisterReceivers does.
     */
    private fun resetState() {
        rtsNotifyManager = null
        deviceScanManager = null
        ledgerManager = null
        appStateManager = null
        permissionUtils = null
        context = null
    }

    /**
     * Ensures the device scan channel exists before each post. Creating an existing channel again
     * has no effect on Android, so calling this on every notification is harmless.
     */
    private fun createNotificationChannel() {
        context?.let {
            val notificationManager =
                it.getSystemService(
                    NotificationManager::class.java
                )
            if (notificationManager != null) {
                NotificationChannel.getChannel(
                    it,
                    NotificationChannel.DEVICE_SCAN_CHANNEL.channelId
                )
                    ?.let(notificationManager::createNotificationChannel)
            }
        }
    }

    /**
     * Yields the last path segment of the object being scanned. For example, a display name of
     * "/sdcard/Download/a.apk" gives "a.apk". The result is an empty string when the report has no
     * progress detail.
     */
    private fun getScanObjectName(vsmReport: VSMReport): String {
        var scanObjectName = ""
        val progressDetail: ScanProgressDetail? = vsmReport.scanReport.progressDetail
        if (progressDetail != null) {
            val scanObject = progressDetail.progressReport.vsmScanObject
            scanObjectName = scanObject.displayName
            if (!TextUtils.isEmpty(scanObjectName) && scanObjectName.contains(File.separator)) {
                scanObjectName =
                    scanObjectName.substring(scanObjectName.lastIndexOf(File.separator) + 1)
            }
        }
        return scanObjectName
    }

    /**
     * Derives a stable notification id from a string, so the same app or threat URL always maps to
     * the same id and a repeat event replaces the earlier notification instead of stacking.
     */
    private fun getUniqueId(uniqueName: String) = Math.abs(uniqueName.hashCode()).apply {
        McLog.d(TAG, "uniqueName = $uniqueName id = $this")
    }

    /**
     * During PROGRESS the text is the current file or app name. Otherwise a result message is
     * chosen, in this order: the first-completion message while completion has not been observed,
     * then the threats-found text, then the clean text. The result is an empty string if the
     * context is not set.
     */
    private fun getNotificationContent(vsmReport: VSMReport): String? {
        var content = ""
        val progressDetail: VSMProgressDetails? = vsmReport.vsmProgress
        // The aggregated progress state wins over the scan report's own state. This matches how
        // handleVSMReport decides which handler runs.
        val state = progressDetail?.overallState ?: vsmReport.scanReport.state
        if (state == State.PROGRESS) {
            content = getScanObjectName(vsmReport)
        } else {
            val totalThreats = vsmReport.scanReport.currScanThreatCount
            content = context?.resources?.let {
                val resId = if (!FeatureScanUtil.isScanCompletionObserved()) {
                    R.string.smart_scan_notif_av_scan_complete_message
                } else if (totalThreats > 0) {
                    R.string.scan_notif_av_scan_finished_threats
                } else
                    R.string.threat_list_title_clean_scan
                it.getString(resId)
            } ?: ""
        }
        return content
    }

    /**
     * Without a report, a COMPLETED title counts as zero threats. Any state other than COMPLETED
     * or PROGRESS keeps the default scanning-apps title.
     */
    private fun getNotificationTitle(state: State, vsmReport: VSMReport? = null): String? {
        var resId = R.string.scan_notif_content_scanning_apps
        if (state == State.COMPLETED) {
            val totalThreats = vsmReport?.scanReport?.currScanThreatCount ?: 0
            resId = if (!FeatureScanUtil.isScanCompletionObserved())
                R.string.smart_scan_notif_av_scan_complete_title
            else if (totalThreats > 0)
                R.string.scan_notif_av_scan_finished
            else
                R.string.scan_notif_av_scan_finished_no_threats
        } else if (state == State.PROGRESS) {
            // Storage access means files are scanned too, so the title switches to the
            // apps-and-files wording.
            resId = if (permissionUtils?.isStoragePermissionGranted == true) {
                R.string.scan_notif_content_scanning_apps_files
            } else
                R.string.scan_notif_content_scanning_apps
        }
        return context?.getString(resId) ?: ""
    }

    /**
     * Converts a 0–1 fraction to a whole percent, truncating. For example, 0.427 becomes 42. The
     * aggregated vsmProgress value is preferred over the per-object report percent, and -1 is
     * returned when neither detail exists.
     */
    private fun getOverallProgressPercent(vsmReport: VSMReport): Int {
        var progress = -1F
        var progressPercent = -1
        val progressDetail: ScanProgressDetail? = vsmReport.scanReport.progressDetail
        val vsmProgressDetail: VSMProgressDetails? = vsmReport.vsmProgress
        if (progressDetail == null) {
            if (vsmProgressDetail == null) {
                progressPercent = -1
            } else {
                progress = vsmProgressDetail.overallProgress
                progressPercent = (progress * 100).toInt()
            }
        } else {
            progress = vsmProgressDetail?.overallProgress
                ?: progressDetail.progressReport.percent
            progressPercent = (progress * 100).toInt()
        }
        return progressPercent
    }

    /**
     * Cancelled scans wipe scan notifications through an event. Completed scans record the scan
     * time and first-scan flag, then notify unless the scan was scheduled and found nothing.
     */
    private fun handleScanCompleted(vsmReport: VSMReport, isCancelled: Boolean) {
        if (isCancelled) {
            Command.publish(ClearAllNotificationsEvent())
        } else {
            // Written before any notification decision, so it is recorded even when no
            // notification is shown.
            appStateManager?.lastScanTime = System.currentTimeMillis()
            appStateManager?.isFirstTimeVSMScanDone = true
            // A schedule scan without threats needs no notification
            if (vsmReport.scanReport.currScanThreatCount > 0 || !isScheduledScan()) {
                // A max of 0 hides the progress bar and sends the URI choice in postNotification
                // past the main-scan branch. Insertion into the notification list is requested
                // only when threats were found.
                showScanNotification(
                    0,
                    0,
                    getNotificationTitle(State.COMPLETED, vsmReport) ?: "",
                    getNotificationContent(vsmReport) ?: "",
                    isThreatFoundOnScheduledScan(vsmReport),
                    vsmReport.scanReport.currScanThreatCount > 0
                )
            }
        }
    }

    private fun handleFailedScan(vsmReport: VSMReport) {
        // Failed scans show no notification
        val state: State = vsmReport?.scanReport?.getState() ?: State.IDLE
    }

    private fun handleIdleReport(vsmReport: VSMReport) {
        var state = State.IDLE
        val vsmProgress: VSMProgressDetails? = vsmReport.vsmProgress
        state = if (vsmProgress == null || vsmProgress.overallState == null) {
            vsmReport.scanReport.state
        } else {
            vsmProgress.overallState
        }
    }

    /**
     * Progress notifications appear only for manual scans, and only while either the scan report
     * or the DAT report is still in PROGRESS.
     */
    private fun handleProgressReport(vsmReport: VSMReport) {
        if (!isManualScan())
            return
        if (isScanInactive(vsmReport))
            return
        val progress = getOverallProgressPercent(vsmReport)
        val title = getNotificationTitle(State.PROGRESS)
        val content = getNotificationContent(vsmReport)
        context?.resources?.let {
            // A max of 100 makes postNotification link to the main scan screen. The title becomes
            // the scanning title followed by the percent number and the percent-sign resource, for
            // example title + 42 + sign.
            showScanNotification(
                100, progress, title + progress + it.getString(R.string.percentage_sign),
                content.orEmpty(),
                false,
                false
            )

        }
    }

    /**
     * Runs for every scan report from deviceScanListener. The total threat count is stored before
     * dispatching, so it tracks each report, including progress reports.
     */
    private fun handleVSMReport(vsmReport: VSMReport) {
        McLog.d(TAG, "handleVSMReport called")
        appStateManager?.vsmTotalThreatCount = vsmReport.scanReport.currScanThreatCount

        // Get overall state from progress or scan report
        val progressDetail: VSMProgressDetails? = vsmReport.vsmProgress
        val overallState: State = progressDetail?.overallState ?: vsmReport.scanReport.state
        if (vsmState != overallState) {
            McLog.d(TAG, "handleVSMReport state $overallState")
            vsmState = overallState // Update state if changed
        }

        when (overallState) {
            State.IDLE -> {
                handleIdleReport(vsmReport)
            }

            State.PROGRESS -> {
                handleProgressReport(vsmReport)
            }

            State.COMPLETED -> {
                handleScanCompleted(vsmReport, false)
            }

            State.CANCELLED -> {
                handleScanCompleted(vsmReport, true) // Handle as cancelled
            }

            State.FAILED -> {
                handleFailedScan(vsmReport)
            }

            else -> {
                // Other state discarded
                McLog.d(TAG, "Else branch case discarded")
            }
        }
    }


    // Checks whether the user was force logged out and has not logged in again
    private fun isForceLoggedOut(): Boolean {
        // True only when the force-logout state is present and no later login-success state is. A
        // missing ledgerManager yields false.
        return ledgerManager?.let {
            it.isStatePresent("auth0_force_logged_out") &&
                    ((ledgerManager?.isStatePresent("auth0_log_in_success") != true))
        } ?: false
    }

    /**
     * Reads the "scan_type" option of the VSM scanner from the active scan options. A missing or
     * non-string value is mapped from an empty string, which here never equals ManualScan.
     */
    private fun isManualScan(): Boolean {
        val scanOptions: ScanOptions? = deviceScanManager?.scanOptions
        val vsmScanOptions: ScanOption? = scanOptions?.getScanOption(Scanner.VSM)
        if (vsmScanOptions != null) {
            val scanType = vsmScanOptions.getOption("scan_type") as? String
            val type: VSMScanOptions.ScanTypes? = VSMScanOptions.ScanTypes.getScanType(scanType ?: "")
            if (VSMScanOptions.ScanTypes.ManualScan == type) {
                return true
            }
        }
        McLog.d(TAG, "Is not a manual scan:$vsmScanOptions")
        return false
    }

    /**
     * Same lookup as isManualScan, but any exception is logged and treated as not scheduled, so a
     * failure here still lets the completion notification through.
     */
    private fun isScheduledScan(): Boolean {
        try {
            val scanOptions: ScanOptions? = deviceScanManager?.scanOptions
            val vsmScanOptions: ScanOption? = scanOptions?.getScanOption(Scanner.VSM)
            if (vsmScanOptions != null) {
                val scanType = vsmScanOptions.getOption("scan_type") as? String
                val type: VSMScanOptions.ScanTypes? = VSMScanOptions.ScanTypes.getScanType(scanType ?: "")
                if (VSMScanOptions.ScanTypes.ScheduleScan == type) {
                    return true
                }
            }
            McLog.d(TAG, "Is not a schedule scan:$vsmScanOptions")
        } catch (e: Exception) {
            McLog.d(TAG, "Error evaluating scan type")
        }
        return false
    }

    /**
     * Decides whether showScanNotification may post even while the app is in the background.
     */
    private fun isThreatFoundOnScheduledScan(vsmReport: VSMReport): Boolean {
        return (vsmReport.scanReport.currScanThreatCount > 0
                && isScheduledScan())
    }

    /**
     * True when neither the scan report nor the DAT report is in PROGRESS.
     */
    private fun isScanInactive(vsmReport: VSMReport): Boolean {
        return (State.PROGRESS != vsmReport.scanReport.state
                && State.PROGRESS != vsmReport.datReport.state)
    }

    /**
     * Starts the real-time scan event stream and routes its results into rtsActionListener.
     */
    private fun startRtsListener(context: Context) {
        rtsNotifyManager = VSMRTSNotifyManager(context, rtsActionListener)
        rtsNotifyManager?.listenForRTScanEvents()
    }

    private fun registerDeviceScanListener(context: Context) {
        deviceScanManager = DeviceScanManagerFactory.getDeviceScanManager(context)
        deviceScanManager?.register(deviceScanListener)
    }

    /**
     * Publishes one threat-found analytics event for a real-time detection. Object type, app
     * version (falling back to "NA" when empty), DAT version and a display name are mapped from
     * the threat. File threats report only the file name, while apps and Wi-Fi report the raw
     * object name.
     */
    private fun sendThreatAnalytics(threat: BaseThreat, context: Context) {

        val status = "NA"
        val reportingObjectType: String = when (threat.infectedContentType) {
            VSMContentType.FILE -> "file"
            VSMContentType.APP -> "application"
            VSMContentType.WIFI -> "wifi"
        }

        var appVersion: String?
        val mUtild = Utils()
        appVersion = mUtild.getAppVersion(context, threat.threatId)
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = status
        }
        val datVersion: String =
            VSMModuleStateManagerImpl(context).datVersion

        val infectedObjectName: String? = when (threat.infectedContentType) {
            VSMContentType.FILE -> Utils().getFileName(
                threat.infectedObjectName
            )

            VSMContentType.APP -> threat.infectedObjectName
            VSMContentType.WIFI -> threat.infectedObjectName
        }


        AVActionAnalytics(
            AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT,
            AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT,
            "antivirus",
            "protection",
            null,
            "real_time_scan",
            null, null,
            "na", reportingObjectType,
            threat.threatId,
            threat.category.toString(),
            threat.name, threat.riskLevel.toString(),
            "red", threat.infectedObjectUrl,
            appVersion,
            datVersion,
            LocationUtils.getCurrentLatitude(context.getApplicationContext()),
            0, infectedObjectName
        ).publish()
    }

    /**
     * Skips posting when the app is backgrounded or its state is unknown (null counts as
     * backgrounded), unless this is a scheduled scan with threats, and only once completion has
     * been observed. Before completion is observed, notifications are always posted so the first
     * result reaches the user.
     */
    private fun showScanNotification(
        max: Int, progress: Int, scanNotificationTitle: String,
        scanNotificationContent: String, isThreatFoundOnScheduledScan: Boolean,
        notificationEventInsertionRequired: Boolean
    ) {
        if (appStateManager?.isAppBackground != false && !isThreatFoundOnScheduledScan &&
            FeatureScanUtil.isScanCompletionObserved()
        ) {
            McLog.d(
                TAG,
                "showManualScanNotification: app is backgrounded so not showing progress notification"
            )
            return
        }

        postNotification(
            SCAN_ID,
            max,
            progress,
            scanNotificationTitle,
            scanNotificationContent,
            false,
            notificationEventInsertionRequired
        )
    }

    /**
     * Common sink for scan and ticker notifications. It returns early unless onboarding is done or
     * the ledger shows onboarding completed or a forced logout. It then picks the tap URI, may
     * publish an insert event, and posts only if the notification permission is granted.
     */
    private fun postNotification(
        notifId: Int,
        max: Int,
        progress: Int,
        scanNotifTitle: String,
        scanNotifContent: String,
        isTickerNotif: Boolean,
        notificationEventInsertionRequired: Boolean
    ) {
        val isOnboardingStatus = appStateManager?.onBoardingStatus ?: false

        // Either ledger condition is enough: a specific onboarding-completed state key, or a
        // forced logout without a later login.
        val isAVUpFromBk =
            ledgerManager?.isStatePresent("m1a_einsteinification_1_on_boarding_completed") == true
                    || isForceLoggedOut()
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastNotifTime > 5000) {
            McLog.d(TAG, "isAVUpFromBk:" + isAVUpFromBk + ", progress:" + progress)
            lastNotifTime = currentTime
        }
        if (!isAVUpFromBk && !isOnboardingStatus) {
            return
        }

        createNotificationChannel()
        val cancelScanIntent = Intent("com.zenrivio.pps.vsm.cancelscan")
        context?.let { cancelScanIntent.setPackage(it.packageName) }

        // Order matters here. The ledger-only case opens the splash screen first; progress
        // notifications (max 100) open the scan screen; other notifications open home, smart-scan
        // progress or the threat list.
        val scanNotifOpenUriStr = when {
            isAVUpFromBk && !isOnboardingStatus -> {
                NavigationUri.URI_LAUNCH_SPLASH_SCREEN.getUri().toString()
            }

            100 == max -> {
                NavigationUri.URI_VSM_MAIN_SCAN_SCREEN
                    .getUri(VSMScanTriggerType.NOTIFICATIONS.toString())
                    .toString()
            }
            else -> {
                // handle app
                context?.resources?.getString(R.string.rt_scan_desc_clean)
                    ?.takeIf { scanNotifContent == it && appStateManager?.isChildFlow == true }
                    ?.let {
                        // Reached only for the clean real-time app ticker in the child flow: that
                        // ticker's content equals rt_scan_desc_clean. It opens the child home
                        // screen, or the dashboard if there is no appStateManager.
                        appStateManager?.let {
                            HomeScreenNavigationHelper(it)
                                .getHomeScreenUri(
                                    "DEFAULT"
                                ).toString()
                        } ?: NavigationUri.URI_DASHBOARD_EXT1
                            .getUri("DEFAULT").toString()
                    }
                    ?: if (SCAN_ID == notifId && !FeatureScanUtil.isScanCompletionObserved()) {
                        // Side effect: the first scan-result notification marks completion as
                        // observed. Every later one opens the threat list, and the title and
                        // content helpers switch to their normal result strings.
                        FeatureScanUtil.updateScanCompleteObserveStatus(true)

                        NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT
                            .getUri(true).toString()
                    } else {
                        // handle malware
                        NavigationUri
                            .URI_VSM_THREAT_LIST_FRAGMENT
                            .getUri(VSMScanTriggerType.NOTIFICATIONS.toString())
                            .toString()
                    }
            }
        }

        context?.let { context ->
            val scanOpenIntent = Intent(Intent.ACTION_MAIN).apply {
                setPackage(context.packageName)
                putExtra("VSM_NOTIF_URI", scanNotifOpenUriStr)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // The request code comes from the current time masked to 28 bits, which keeps it a
            // non-negative int. Distinct request codes stop one notification's PendingIntent from
            // overwriting another's extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                (System.currentTimeMillis() and 0xfffffff).toInt(),
                scanOpenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val scanNotificationBuilder = NotificationCompat.Builder(
                context,
                NotificationChannel.DEVICE_SCAN_CHANNEL.channelId
            )
                .setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                .setColor(
                    context.resources.getColor(
                        com.android.mcafee.framework.R.color.mcafee_icon,
                        null
                    )
                )
                .setContentTitle(scanNotifTitle)
                .setContentText(scanNotifContent)
                .setProgress(max, progress, false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)// tapping the notification dismisses it
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Real-time ticker notifications expire on their own after 30 seconds. Scan and threat
            // notifications stay until dismissed.
            if (isTickerNotif) {
                scanNotificationBuilder.setTimeoutAfter(30000)
            }
            val scanNotification = scanNotificationBuilder.build()
            // Sets the only-alert-once flag directly on the built notification as well as through
            // the builder, so progress updates under the same id do not sound again.
            scanNotification.flags = scanNotification.flags or Notification.FLAG_ONLY_ALERT_ONCE
            val resources = context.resources

            // Finished-with-threats titles, or callers that ask for it, add a record to the in-app
            // notification list. This is published before the permission check, so the record is
            // stored even when the system notification is not shown.
            if (scanNotifTitle.contains(resources.getString(R.string.scan_notif_av_scan_finished))
                || notificationEventInsertionRequired
            ) {
                val currentTime = System.currentTimeMillis()

                Command.publish(
                    InsertNotificationEvent(
                        notifId,
                        scanNotifTitle,
                        "",
                        scanNotifContent,
                        "vsmevent",
                        scanNotifOpenUriStr,
                        "vsm",
                        "userId",
                        currentTime,
                        "",
                        ""
                    )
                )
            }
            // On Android 13 and later, posting requires POST_NOTIFICATIONS. Without it, the method
            // stops here after any insert event.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                McLog.d(TAG, "No notification permission to show")
                return
            }
            NotificationManagerCompat.from(context).notify(notifId, scanNotification)
        }
    }

    /**
     * Thin wrapper for real-time scan notifications, posting without a progress bar and without
     * forcing list insertion.
     */
    private fun showTickerNotification(
        notifId: Int,
        scanNotifTitle: String,
        scanNotifContent: String,
        isTickerNotif: Boolean
    ) {

        postNotification(
            notifId, 0, 0, scanNotifTitle, scanNotifContent,
            isTickerNotif, false
        )
    }

    /**
     * Handles one real-time scan result. It may carry a clean app scan, a set of threats, or both,
     * and each part is handled independently.
     */
    private val rtsActionListener = object : VSMRTSNotifyManager.VSMRTSActionListener {
        override fun onHandleReport(rtScanReport: VSMRTSNotifyManager.RTScanReport) {
            McLog.d(TAG, "rtScanReport :$rtScanReport")
            val mrtCleanScanReport = rtScanReport.mrtCleanScanReport
            val mrtThreatScanReport = rtScanReport.mrtThreatScanReport
            // Only clean results for apps get a ticker. Clean file or Wi-Fi results are ignored.
            if (mrtCleanScanReport.scannedObj != null && mrtCleanScanReport.contentType != null) {
                if (mrtCleanScanReport.contentType == VSMContentType.APP) {
                    context?.resources?.let {
                        val title = it.getString(R.string.rt_scan_title_no_threat)
                        val notifTitle =
                            String.format(title, mrtCleanScanReport.scannedObj.displayName)
                        val notifContent = it.getString(R.string.rt_scan_desc_clean)
                        // The id is keyed on the app's scanned-object value, so repeated clean
                        // scans of one app replace their ticker. The true flag gives it the
                        // 30-second timeout.
                        showTickerNotification(
                            getUniqueId("application://" + mrtCleanScanReport.scannedObj.scannedObject),
                            notifTitle,
                            notifContent,
                            true
                        )
                        if (appStateManager?.isChildFlow == true) {
                            ChildAppVSMScreenAnalytics(
                                "found_safe", null,
                                null,
                                null, null,
                                "found_safe"
                            ).publish()
                        }
                    }
                }
            }

            // Threats are notified only when the detection came from real-time scanning; other
            // detections in the same report are skipped.
            if (mrtThreatScanReport.threats != null &&
                mrtThreatScanReport.threats.isDetectionFromRTS
            ) {
                for (threat in mrtThreatScanReport.threats.vsmThreats) {
                    var objectName = threat.infectedObjectName
                    // The id uses the full infected URL rather than the trimmed name, so two files
                    // with the same name in different folders get separate notifications.
                    val id = getUniqueId(threat.infectedObjectUrl)
                    if (!TextUtils.isEmpty(objectName) && objectName.contains(File.separator)) {
                        objectName = objectName.substring(objectName.lastIndexOf(File.separator) + 1)
                    }
                    context?.let {
                        val resources = it.resources
                        val notifTitle =
                            String.format(resources.getString(R.string.rt_scan_title), objectName)
                        val notifContent =
                            String.format(resources.getString(R.string.rt_scan_desc), objectName)
                        McLog.d(TAG, "RTS Notification:" + threat.threatId)
                        // Not a ticker, so the threat notification has no timeout.
                        showTickerNotification(id, notifTitle, notifContent, false)
                        if (appStateManager?.isChildFlow == true) {
                            ChildAppVSMScreenAnalytics(
                                "found_threats", null,
                                null,
                                null,
                                null, "found_threats"
                            ).publish()
                        }
                        // Publish insert to notification event
                        McLog.d(TAG, "url :" + threat.infectedObjectUrl)
                        val insertNotificationUriStr =
                            NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT
                                .getUri(VSMScanTriggerType.NOTIFICATIONS.toString()).toString()
                        val currentTime = System.currentTimeMillis()

                        // Always inserted into the notification list, regardless of the title
                        // check in postNotification, with the threat URL attached and a link to
                        // the threat list.
                        Command.publish(
                            InsertNotificationEvent(
                                id, notifTitle, "", notifContent,
                                "vsmevent", insertNotificationUriStr, "vsm", "userId",
                                currentTime, threat.infectedObjectUrl, ""
                            )
                        )
                        sendThreatAnalytics(threat, it)
                    }
                }
            }
        }
    }

    private val deviceScanListener = object : DeviceScanListener {
        override fun onDeviceScanReport(report: DeviceScanReport) {
            // Every device scan report is converted to a VSMReport and dispatched on the
            // listener's calling thread.
            val vsmReport: VSMReport = VSMReportBuilder.getVSMReport(report, null, 1)
            handleVSMReport(vsmReport)
        }
    }


    /**
     * Errors during cleanup are swallowed so unregisterReceivers always goes on to reset the
     * remaining state.
     */
    private fun cleanUpRtsListener() {
        try {
            rtsNotifyManager?.cleanUp()
        } catch (e: Exception) {
        }
    }

    /**
     * Swallows errors for the same reason as cleanUpRtsListener, so a failed unregister never
     * blocks the reset that follows.
     */
    private fun unregisterDeviceScanListener() {
        try {
            deviceScanManager?.unRegister(deviceScanListener)
        } catch (e: Exception) {
        }
    }

    /**
     * Dependencies are replaced on every call, even when the listeners are already registered. If
     * registration throws, the flag stays false and the next call tries again.
     */
    fun registerReceivers(
        permissionUtils: PermissionUtils,
        context: Context,
        ledgerManager: LedgerManager,
        appStateManager: AppStateManager
    ) {
        this.permissionUtils = permissionUtils
        this.context = context
        this.ledgerManager = ledgerManager
        this.appStateManager = appStateManager
        if (!receiversRegistered) {
            try {
                registerDeviceScanListener(context)
                startRtsListener(context)
                receiversRegistered = true
            } catch (e: Exception) {
                McLog.d(TAG, "Error registering scan receivers")
            }
        }
    }

    /**
     * Order: listeners are detached first, then the flag is cleared and dependencies are nulled,
     * so later reports find no context and post nothing.
     */
    fun unregisterReceivers() {
        unregisterDeviceScanListener()
        cleanUpRtsListener()
        receiversRegistered = false
        resetState()
    }
}
