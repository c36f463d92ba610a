/*
 * Turns antivirus scan activity into user notifications, notification-inbox events and analytics
 * for one app-wide feature instance. init registers a listener with BackgroundInitializer on a
 * background worker. When initialization completes, it subscribes to device scan reports and to
 * real-time scan events, but only if cleanUp has not run in between. Device scan reports go
 * through handleVsmReport, which dispatches by state and shows or updates one fixed-id manual scan
 * notification. Real-time reports go through actionListener, which posts a notification for each
 * scanned object. Both paths end in showNotification, which checks onboarding state, picks a deep
 * link, builds the PendingIntent and posts the notification if the notification permission is
 * granted.
 */
package com.zenrivio.vsm.ui

import android.Manifest
import android.app.Application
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
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.notification.NotificationChannel
import com.android.mcafee.service.RealTimeFeatureCallback
import com.android.mcafee.service.RealTimeFeatureImpl
import com.android.mcafee.service.RealTimeFeatures
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.scan.DeviceScanListener
import com.zenrivio.sdk.scan.DeviceScanManager
import com.zenrivio.sdk.scan.DeviceScanManagerFactory
import com.zenrivio.sdk.scan.DeviceScanReport
import com.zenrivio.sdk.scan.Scanner
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions
import com.zenrivio.vsm.analytics.AVActionAnalytics
import com.zenrivio.vsm.analytics.AVAnalyticsConstants
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.analytics.ChildAppVSMScreenAnalytics
import com.zenrivio.vsm.ui.events.ClearAllNotificationsEvent
import com.zenrivio.vsm.ui.model.VSMScanTriggerType
import com.zenrivio.vsm.ui.storage.VSMModuleStateManagerImpl
import com.zenrivio.vsm.ui.utils.LocationUtils
import com.zenrivio.vsm.ui.utils.Utils
import com.zenrivio.vsm.ui.vsm.State
import com.zenrivio.vsm.ui.vsm.State.COMPLETED
import com.zenrivio.vsm.ui.vsm.State.IDLE
import com.zenrivio.vsm.ui.vsm.State.PROGRESS
import com.zenrivio.vsm.ui.vsm.VSMRTSNotifyManager
import com.zenrivio.vsm.ui.vsm.VSMReport
import com.zenrivio.vsm.ui.vsm.adapter.VSMReportBuilder
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * One injected singleton owns the scan manager, the real-time notify manager and the lifecycle
 * flags, so init, executeAction and cleanUp all act on the same registrations.
 */
@Singleton
class VSMRealTimeFeatureImpl @Inject constructor(
    private val mContext: Application,
    private val mAppStateManager: AppStateManager,
    private val mBackgroundInitializer: BackgroundInitializer,
    private val mPermissionUtils: PermissionUtils
) : RealTimeFeatureImpl(mContext) {

    companion object {
        /**
         * Used only in the cleanUp log line; the literal fallback covers a null simpleName.
         */
        private val className = VSMRealTimeFeatureImpl::class.simpleName ?: "VSMRealTimeFeatureImpl"

        // intent broadcast action
        const val ACTION_START_VSM_SERVICE = "com.zenrivio.pps.vsm.action.init"
        /**
         * executeAction compares the incoming action against this value to run cleanUp and report
         * cleanedup as true to the callback.
         */
        const val ACTION_STOP_VSM_SERVICE = "com.zenrivio.pps.vsm.action.stop"
        /**
         * executeAction compares the incoming action against this value to stop the current device
         * scan.
         */
        const val ACTION_CANCEL_SCAN = "com.zenrivio.pps.vsm.cancelscan"

        // Intent Extras
        const val VSM_NOTIF_URI = "VSM_NOTIF_URI"

        // notification id for manual scan
        const val MANUAL_SCAN_NOTIF_ID = 300001
    }

    /**
     * Stays null until background initialization completes, so before then stopScan does nothing
     * and isManualScan and isScheduleScan return false.
     */
    private var deviceScanManager: DeviceScanManager? = null

    /**
     * Created in startRtsListening and released in cleanUp; while it is null, no real-time reports
     * reach actionListener.
     */
    private var notifyManager: VSMRTSNotifyManager? = null

    /**
     * Only rate-limits a debug log in showNotification to at most once per 5000 ms; it does not
     * suppress notifications.
     */
    private var lastNotificationTime: Long = 0

    /**
     * True from init until cleanUp. onInitializeCompleted checks it, so a cleanUp that runs before
     * initialization finishes keeps the scan and real-time listeners from being registered.
     */
    private var initialized = false

    /**
     * Holds the pending initialization listener; it is nulled when initialization completes or in
     * cleanUp, so cleanUp only unregisters a listener that is still waiting.
     */
    private var initListener: BackgroundInitializer.OnInitializeListener? = null

    /**
     * Receives init and action results; it may be null, and each call site uses a safe call.
     */
    private var callback: RealTimeFeatureCallback? = null

    /**
     * Last dispatched scan state; it is compared only to log state changes, and dispatch in
     * handleVsmReport does not depend on it.
     */
    private var state = State.IDLE

    /**
     * Exceptions are swallowed so that cleanUp still resets initialized even if releasing the
     * notify manager fails.
     */
    private fun cleanUpNotifyManager() {
        try {
            notifyManager?.cleanUp()
        } catch (e: Exception) {
            // Ignore clean-up failures
        }
    }

    /**
     * Swallows failures for the same reason, so a failed unregister does not stop the rest of
     * cleanUp.
     */
    private fun unregisterDeviceScanListener() {
        try {
            deviceScanManager?.unRegister(deviceScanListener)
        } catch (e: Exception) {
            // Ignore clean-up failures
        }
    }

    private fun stopScan() {
        deviceScanManager?.stopScan()
    }

    /**
     * Creates the device scan notification channel
     */
    private fun createNotificationChannel(context: Context) {
        // showNotification calls this before every post; re-creating an existing channel id only
        // updates it, so repeated calls do not add channels.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel.getChannel(
                context,
                NotificationChannel.DEVICE_SCAN_CHANNEL.channelId
            )
        )
    }

    /**
     * Returns only the last path segment of the object being scanned, for example
     * "/sdcard/Download/a.apk" becomes "a.apk"; it returns an empty string when the report has no
     * progress detail.
     */
    private fun getProgressObjectName(vsmReport: VSMReport): String {
        val progressDetail = vsmReport.scanReport.progressDetail
        if (progressDetail == null) return ""
        var scanObjectPath: String? = progressDetail.progressReport.vsmScanObject.displayName
        if (!TextUtils.isEmpty(scanObjectPath)) {
            if (scanObjectPath!!.contains(File.separator)) {
                scanObjectPath = scanObjectPath.substring(
                    scanObjectPath.lastIndexOf(File.separator) + 1
                )
            }
        }
        return scanObjectPath!!
    }

    private fun computeNotificationId(uniqueName: String): Int {
        val notificationId = abs(uniqueName.hashCode())
        McLog.d("VSMService", "uniqueName = $uniqueName id = $notificationId")
        return notificationId
    }

    /**
     * The state comes from vsmProgress when present and otherwise from the scan report. During
     * PROGRESS the text is the current object's file name. In any other state it is the first-scan
     * completion message until completion is marked as observed, then a threats-found or clean
     * message chosen by the current threat count.
     */
    private fun getNotificationContent(vsmReport: VSMReport): String {
        var vsmState: State
        var scanObjectDisplayName: String
        val vsmProgress = vsmReport.vsmProgress
        vsmState = vsmProgress?.overallState ?: vsmReport.scanReport.state
        if (vsmState == PROGRESS) {
            scanObjectDisplayName = getProgressObjectName(vsmReport)
        } else {
            val threatsCount = vsmReport.scanReport.currScanThreatCount
            // The observed flag is set inside showNotification, so content built before that call
            // still sees the old value.
            if (!FeatureScanUtil.isScanCompletionObserved()) {
                scanObjectDisplayName = mContext.resources.getString(
                    R.string.smart_scan_notif_av_scan_complete_message
                )
            } else {
                if (threatsCount > 0) {
                    scanObjectDisplayName = mContext.resources.getString(
                        R.string.scan_notif_av_scan_finished_threats
                    )
                } else {
                    scanObjectDisplayName = mContext.resources.getString(
                        R.string.threat_list_title_clean_scan
                    )
                }
            }
        }
        return scanObjectDisplayName
    }

    /**
     * Starts from the scanning-apps title, and any state other than COMPLETED or PROGRESS keeps
     * it. COMPLETED picks the first-completion, threats-found or no-threats title in the same
     * order as getNotificationContent. PROGRESS mentions files only when storage permission is
     * granted.
     */
    private fun getScanTitle(state: State, vsmReport: VSMReport?): String {
        var title = R.string.scan_notif_content_scanning_apps
        if (state == COMPLETED) {
            val threatCount =
                if (vsmReport != null && vsmReport.scanReport != null) vsmReport.scanReport.currScanThreatCount
                else 0
            if (!FeatureScanUtil.isScanCompletionObserved()) {
                title = R.string.smart_scan_notif_av_scan_complete_title
            } else {
                if (threatCount > 0) {
                    title = R.string.scan_notif_av_scan_finished
                } else {
                    title = R.string.scan_notif_av_scan_finished_no_threats
                }
            }

        } else if (state == PROGRESS) {
            title =
                if (mPermissionUtils.isStoragePermissionGranted) R.string.scan_notif_content_scanning_apps_files
                else R.string.scan_notif_content_scanning_apps
        }
        return mContext.getString(title)
    }

    /**
     * Prefers vsmProgress.overallProgress and falls back to the progress report percent, treating
     * both as a fraction: 0.42 gives 42. It returns -1 when both sources are absent.
     */
    private fun getProgressPercent(vsmReport: VSMReport): Int {
        val progressDetail = vsmReport.scanReport.progressDetail
        val vsmProgress = vsmReport.vsmProgress
        var progressPercent = 0f
        if (progressDetail == null) {
            if (vsmProgress == null) return -1
            progressPercent = vsmProgress.overallProgress
        } else {
            progressPercent =
                vsmProgress?.overallProgress ?: progressDetail.progressReport.getPercent()
        }

        return (progressPercent * 100).toInt()
    }

    /**
     * A cancelled scan clears all notifications and does not record a scan time. A finished scan
     * stores the scan time and the first-scan flag before deciding whether to notify.
     */
    private fun handleScanCompleted(vsmReport: VSMReport, isCancelled: Boolean) {
        if (isCancelled) {
            Command.publish(ClearAllNotificationsEvent())
        } else {
            mBackgroundInitializer.mAppStateManager.setLastScanTime(System.currentTimeMillis())
            mBackgroundInitializer.mAppStateManager.setFirstTimeVSMScanDone(true)
            // A scheduled scan that found nothing stays silent; every other finished scan shows
            // the completion notification with a 0/0 progress bar, which hides the bar.
            if (vsmReport.scanReport.currScanThreatCount > 0 || !isScheduleScan()) {
                showManualScanNotification(
                    0,
                    0,
                    getScanTitle(COMPLETED, vsmReport),
                    getNotificationContent(vsmReport),
                    hasScheduledThreats(vsmReport),
                    vsmReport.scanReport.currScanThreatCount > 0
                )
            }
        }
    }

    private fun handleFailedReport(vsmReport: VSMReport) {
        val vsmState = vsmReport.scanReport.state
    }

    private fun handleIdleReport(vsmReport: VSMReport) {
        val vsmState = vsmReport.vsmProgress?.overallState ?: vsmReport.scanReport.state
    }

    /**
     * Progress is shown only for manual scans while the scan or the DAT update is in PROGRESS. The
     * title is the scanning title followed by the percent and the sign, for example "Scanning
     * apps" + 42 + "%".
     */
    private fun handleScanProgress(vsmReport: VSMReport) {
        if (!isManualScan()) return
        if (isNotProgressState(vsmReport)) return
        val percent = getProgressPercent(vsmReport)
        val title = getScanTitle(PROGRESS, null) + percent + mContext.resources.getString(R.string.percentage_sign)
        val content = getNotificationContent(vsmReport)
        // A max progress of 100 makes showNotification link this notification to the main scan
        // screen.
        showManualScanNotification(100, percent, title, content, false, false)
    }

    /**
     * The total threat count is saved on every report, whatever its state, before dispatching by
     * state.
     */
    private fun handleVsmReport(vsmReport: VSMReport) {
        McLog.d("VSMService", "handleVSMReport called")
        mBackgroundInitializer.mAppStateManager.setVsmTotalThreatCount(vsmReport.scanReport.currScanThreatCount)
        // vsmProgress takes precedence over the scan report state whenever it is present.
        val vSMState: State = vsmReport.vsmProgress?.overallState ?: vsmReport.scanReport.state
        if (state != vSMState) {
            McLog.d("VSMService", "handleVSMReport state $vSMState")
            state = vSMState
        }
        when (vSMState) {
            IDLE -> handleIdleReport(vsmReport)
            PROGRESS -> handleScanProgress(vsmReport)
            COMPLETED -> handleScanCompleted(vsmReport, false)
            State.CANCELLED -> handleScanCompleted(vsmReport, true)
            State.FAILED -> handleFailedReport(vsmReport)
            else -> McLog.d("VSMService", "Else branch case discarded")
        }
    }

    /**
     * True only when the forced-logout ledger state is present and the login-success state is
     * absent; showNotification treats this like the onboarding ledger state.
     */
    private fun isForcedLogout(): Boolean {
        return (mBackgroundInitializer.mLedgerManager.isStatePresent("auth0_force_logged_out")) &&
                !mBackgroundInitializer.mLedgerManager.isStatePresent("auth0_log_in_success")
    }

    /**
     * Reads the "scan_type" option of the VSM scanner from the current scan options. A missing
     * manager, a missing option or a non-string value all yield false.
     */
    private fun isManualScan(): Boolean {
        var option = deviceScanManager?.scanOptions?.getScanOption(Scanner.VSM)
        // Validate if it is a manual scan
        option?.let {
            val scanType = it.getOption("scan_type") as? String
            if (VSMScanOptions.ScanTypes.ManualScan == VSMScanOptions.ScanTypes.getScanType(
                    scanType ?: ""
                )
            ) return true
        }
        McLog.d("VSMService", "Is not a manual scan:$option")
        return false
    }

    /**
     * Same check as isManualScan for the scheduled type, but any exception is logged and treated
     * as not scheduled.
     */
    private fun isScheduleScan(): Boolean {
        try {
            val option = deviceScanManager?.scanOptions?.getScanOption(Scanner.VSM)
            // Validate if it is a scheduled scan or not
            option?.let {
                val scanType = it.getOption("scan_type") as? String
                if (VSMScanOptions.ScanTypes.ScheduleScan == VSMScanOptions.ScanTypes.getScanType(
                        scanType ?: ""
                    )
                ) return true
            }

            McLog.d("VSMService", "Is not a schedule scan:$option")
            return false
        } catch (e: Exception) {
            McLog.d("VSMService", "Error evaluating scan type")
            return false
        }
    }

    /**
     * True for a scheduled scan with threats; showManualScanNotification uses it to post even
     * while the app is in the background.
     */
    private fun hasScheduledThreats(vsmReport: VSMReport): Boolean {
        return vsmReport.scanReport.currScanThreatCount > 0 && isScheduleScan()
    }

    /**
     * True only when neither the scan report nor the DAT report is in PROGRESS, so progress from
     * either one keeps the notification updating.
     */
    private fun isNotProgressState(vsmReport: VSMReport): Boolean {
        return PROGRESS != vsmReport.scanReport.state && PROGRESS != vsmReport.datReport.state
    }

    /**
     * Handles real-time scan results. A clean app scan gives one short-lived notification. Each
     * RTS-detected threat gives a notification, an inbox event and analytics, all keyed by the
     * same id.
     */
    private val actionListener: VSMRTSNotifyManager.VSMRTSActionListener = object : VSMRTSNotifyManager.VSMRTSActionListener {
        override fun onHandleReport(rtScanReport: VSMRTSNotifyManager.RTScanReport) {
            McLog.d("VSMService", "rtScanReport :$rtScanReport")
            val mrtCleanScanReport = rtScanReport.mrtCleanScanReport
            val mrtThreatScanReport = rtScanReport.mrtThreatScanReport
            // Only clean results for apps are notified; clean files, or reports missing the object
            // or content type, are ignored.
            if (mrtCleanScanReport.scannedObj != null && mrtCleanScanReport.contentType != null) {
                if (mrtCleanScanReport.contentType == VSMContentType.APP) {
                    val rtsTitle = String.format(
                        mContext.resources.getString(R.string.rt_scan_title_no_threat),
                        mrtCleanScanReport.scannedObj.displayName
                    )
                    val rtsContent = mContext.resources.getString(R.string.rt_scan_desc_clean)
                    // The id is derived from the scanned object, so a repeat result for the same
                    // app replaces its earlier notification rather than stacking another.
                    val notifyId =
                        computeNotificationId("application://" + mrtCleanScanReport.scannedObj.scannedObject)
                    showRtsNotification(notifyId, rtsTitle, rtsContent, true)
                    // Child-flow devices also publish a safe-app analytics event after each clean
                    // app notification.
                    if (mAppStateManager.isChildFlow) {
                        val childAppScanAnalytics = ChildAppVSMScreenAnalytics(
                            "found_safe",
                            null,
                            null,
                            null,
                            null,
                            "found_safe",
                            null,
                            null
                        )
                        childAppScanAnalytics.publish()
                    }

                }
            }
            if (mrtThreatScanReport.threats != null) {
                // Threats not flagged as coming from real-time detection produce no notification
                // here.
                if (mrtThreatScanReport.threats.isDetectionFromRTS) {
                    for (vsmthreat in mrtThreatScanReport.threats.vsmThreats) {
                        var infectedObjectName = vsmthreat.infectedObjectName
                        // The id comes from the full object URL, computed before the name is
                        // shortened, so two files with the same name in different folders get
                        // different ids.
                        val notifyId = computeNotificationId(vsmthreat.infectedObjectUrl)
                        // Keeps only the last path segment for display, for example
                        // "/sdcard/x/bad.apk" becomes "bad.apk".
                        if (!TextUtils.isEmpty(infectedObjectName) && infectedObjectName.contains(File.separator)) {
                            infectedObjectName =
                                infectedObjectName.substring(infectedObjectName.lastIndexOf(File.separator) + 1)
                        }
                        val rtsTitle = String.format(
                            mContext.resources.getString(R.string.rt_scan_title),
                            infectedObjectName
                        )
                        var rtsContent = mContext.resources.getString(R.string.rt_scan_desc)
                        rtsContent = String.format(rtsContent, infectedObjectName)
                        McLog.d("VSMService", "RTS Notification:" + vsmthreat.threatId)
                        showRtsNotification(notifyId, rtsTitle, rtsContent, false)
                        if (mAppStateManager.isChildFlow) {
                            val childAppScanAnalytics = ChildAppVSMScreenAnalytics(
                                "found_threats",
                                null,
                                null,
                                null,
                                null,
                                "found_threats",
                                null,
                                null
                            )
                            childAppScanAnalytics.publish()
                        }

                        McLog.d(
                            "VSMThreatWrapper",
                            "url :" + vsmthreat.infectedObjectUrl
                        )
                        val uri =
                            NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri(VSMScanTriggerType.NOTIFICATIONS.toString())
                                .toString()
                        // The inbox event reuses the notification id, title and text and links to
                        // the threat list with the notifications trigger type.
                        val insertNotificationEvent = InsertNotificationEvent(
                            notifyId, rtsTitle, null, rtsContent, "vsmevent",
                            uri, "vsm", "userId", System.currentTimeMillis(),
                            vsmthreat.infectedObjectUrl, null
                        )
                        Command.publish(insertNotificationEvent)

                        publishThreatAnalytics(
                            vsmthreat
                        )
                    }
                }
            }
        }
    }

    /**
     * Each device scan report is converted to a VSMReport and passed to handleVsmReport on
     * whatever thread the scan manager calls back on.
     */
    private val deviceScanListener = object : DeviceScanListener {
        override fun onDeviceScanReport(avReport: DeviceScanReport) {
            val vsmReport =
                VSMReportBuilder.getVSMReport(avReport, null, 1)
            handleVsmReport(vsmReport)
        }
    }

    /**
     * Called only from onInitializeCompleted; it replaces deviceScanManager with the factory
     * instance before registering.
     */
    private fun registerDeviceScanListener() {
        deviceScanManager = DeviceScanManagerFactory.getDeviceScanManager(mContext)
        deviceScanManager?.register(deviceScanListener)
    }

    /**
     * Called right after registerDeviceScanListener; every real-time report then flows into
     * actionListener.
     */
    private fun startRtsListening() {
        notifyManager = VSMRTSNotifyManager(mContext, actionListener)
        notifyManager?.listenForRTScanEvents()
    }

    /**
     * Builds a threat-found analytics event. The threat type and name depend on the content type,
     * and only file threats are reduced to a file name. An empty value from getAppVersion is
     * replaced with "NA" before publishing.
     */
    private fun publishThreatAnalytics(baseThreat: BaseThreat) {
        // The when has no else branch, so a new VSMContentType value will not compile until it is
        // handled here and in threatName.
        val threatType: String = when (baseThreat.infectedContentType) {
            VSMContentType.FILE -> "file"
            VSMContentType.APP -> "application"
            VSMContentType.WIFI -> "wifi"
        }
        var gitHash =
            Utils().getAppVersion(mContext, baseThreat.threatId)
        if (TextUtils.isEmpty(gitHash)) {
            gitHash = "NA"
        }
        val datVersion: String =
            VSMModuleStateManagerImpl(mContext).getDatVersion()

        val threatName = when (baseThreat.infectedContentType) {
            VSMContentType.FILE -> Utils().getFileName(baseThreat.infectedObjectName)
            VSMContentType.APP -> baseThreat.infectedObjectName
            VSMContentType.WIFI -> baseThreat.infectedObjectName
        }

        val av_analytics_event = AVActionAnalytics(
            AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT,
            AVAnalyticsConstants.AV_SCAN_THREAT_FOUND_EVENT,
            "antivirus",
            "protection",
            null,
            "real_time_scan",
            null,
            null,
            "na",
            threatType,
            baseThreat.threatId,
            baseThreat.category.toString(),
            baseThreat.name,
            baseThreat.riskLevel.toString(),
            "red",
            baseThreat.infectedObjectUrl,
            gitHash,
            datVersion,
            LocationUtils.getCurrentLatitude(mContext.applicationContext),
            0,
            threatName
        )
        av_analytics_event.publish()
    }

    /**
     * To show notification for manual scan
     */
    private fun showManualScanNotification(
        maxProgress: Int,
        currentProgress: Int,
        title: String,
        content: String,
        isThreatFoundOnScheduledScan: Boolean,
        notificationEventInsertionRequired: Boolean
    ) {
        // When the app is in the background and the first completion has already been observed,
        // only a scheduled scan with threats still notifies. Before completion is observed,
        // notifications are posted even in the background.
        if (mBackgroundInitializer.mAppStateManager.isAppBackground &&
            !isThreatFoundOnScheduledScan &&
            FeatureScanUtil.isScanCompletionObserved()) {
            McLog.d(
                "VSMService",
                "showManualScanNotification: app is backgrounded so not showing progress notification"
            )
            return
        }
        // Passes false for the ticker flag, so manual scan notifications never get the 30 s
        // timeout.
        showNotification(
            MANUAL_SCAN_NOTIF_ID,
            maxProgress,
            currentProgress,
            title,
            content,
            false,
            notificationEventInsertionRequired
        )
    }

    private fun showRtsNotification(
        notifyId: Int,
        title: String,
        content: String,
        isTickerNotif: Boolean
    ) {
        // Passes 0/0 progress, so real-time notifications have no progress bar and never trigger
        // the main-scan-screen link.
        showNotification(notifyId, 0, 0, title, content, isTickerNotif, false)
    }

    private fun showNotification(
        notifId: Int,
        maxProgress: Int,
        currentProgress: Int,
        scanNotifTitle: String,
        scanNotifContent: String,
        isTickerNotif: Boolean,
        notificationEventInsertionRequired: Boolean
    ) {
        var notificationIntent: Intent? = null
        // Either onboarding being complete or the ledger check below enables posting; if both are
        // false, nothing is posted and no inbox event is published.
        val onBoardingStatus: Boolean =
            mBackgroundInitializer.mAppStateManager.getOnBoardingStatus()
        val isAVUpFromBk: Boolean =
            mBackgroundInitializer.mLedgerManager.isStatePresent("m1a_einsteinification_1_on_boarding_completed") || isForcedLogout()
        val currentTimeMillis = System.currentTimeMillis()
        // Example: posts at 0 s, 3 s and 7 s log at 0 s and 7 s only.
        if (currentTimeMillis - lastNotificationTime > 5000) {
            McLog.d("VSMService", "isAVUpFromBk:$isAVUpFromBk, progress:$currentProgress")
            lastNotificationTime = currentTimeMillis
        }

        if (isAVUpFromBk || onBoardingStatus) {
            createNotificationChannel(mContext)
            notificationIntent = Intent(ACTION_CANCEL_SCAN).setPackage(mContext.packageName)

            val intentUri: String
            // The branches are checked in order. The splash screen is chosen when only the ledger
            // state allows posting. Progress notifications (max 100) open the main scan screen.
            // The clean-app text in child flow opens the home screen. Everything else reaches the
            // branch below.
            if (isAVUpFromBk && !onBoardingStatus) {
                intentUri = NavigationUri.URI_LAUNCH_SPLASH_SCREEN.getUri().toString()
            } else if (100 == maxProgress) {
                intentUri = NavigationUri.URI_VSM_MAIN_SCAN_SCREEN.getUri(
                    VSMScanTriggerType.NOTIFICATIONS.toString()
                ).toString()
            } else if (mContext.resources.getString(R.string.rt_scan_desc_clean) == scanNotifContent &&
                mAppStateManager.isChildFlow) {
                intentUri = HomeScreenNavigationHelper(
                    mAppStateManager
                ).getHomeScreenUri(
                    "DEFAULT"
                ).toString()
            } else {
                // This branch changes state. The first scan notification that reaches it marks scan
                // completion as observed, so later notifications open the threat list. Titles and
                // texts built before this call still saw the old flag value.
                if(MANUAL_SCAN_NOTIF_ID == notifId && !FeatureScanUtil.isScanCompletionObserved()) {
                    FeatureScanUtil.updateScanCompleteObserveStatus(true)
                    intentUri =
                        NavigationUri.URI_SMART_SCAN_PROGRESS_FRAGMENT.getUri(true).toString()
                } else {
                    intentUri =
                        NavigationUri.URI_VSM_THREAT_LIST_FRAGMENT.getUri(VSMScanTriggerType.NOTIFICATIONS.toString()).toString()
                }
            }

            // The activity is opened through ACTION_MAIN restricted to this package; the chosen
            // URI travels in the VSM_NOTIF_URI extra.
            notificationIntent = Intent(Intent.ACTION_MAIN).setPackage(mContext.packageName)
            notificationIntent.putExtra(VSM_NOTIF_URI, intentUri)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // The low 28 bits of the clock give a non-negative request code that differs between
            // posts, so FLAG_UPDATE_CURRENT does not overwrite the URI extra of an earlier
            // notification's PendingIntent.
            val requestCode = (System.currentTimeMillis() and 0xfffffff).toInt()
            // FLAG_IMMUTABLE is needed for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                mContext,
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(
                mContext,
                NotificationChannel.DEVICE_SCAN_CHANNEL.channelId
            )
                .setSmallIcon(com.android.mcafee.framework.R.drawable.ic_app_icon)
                .setColor(
                    mContext.getResources().getColor(
                        com.android.mcafee.framework.R.color.mcafee_icon,
                        null
                    )
                )
                .setContentTitle(scanNotifTitle)
                .setContentText(scanNotifContent)
                .setProgress(maxProgress, currentProgress, false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Only clean-app real-time notifications pass true, so only they dismiss themselves
            // after 30 s.
            if (isTickerNotif) {
                builder.setTimeoutAfter(30000L)
            }
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
            // A completion notification whose title contains the threats-found title, or a caller
            // request, adds an inbox entry. This happens before the permission check, so the entry
            // is published even when the notification itself is not shown.
            if (scanNotifTitle.contains(mContext.resources.getString(R.string.scan_notif_av_scan_finished)) || notificationEventInsertionRequired) {
                val insertNotificationEvent = InsertNotificationEvent(
                    notifId, scanNotifTitle, null, scanNotifContent,
                    "vsmevent", intentUri, "vsm", "userId",
                    System.currentTimeMillis(), null, null
                )
                Command.publish(insertNotificationEvent)
            }

            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                McLog.d("VSMService", "No notification permission to show")
                return
            }

            // Posting with an existing id replaces that notification, so all manual scan updates
            // reuse one entry.
            NotificationManagerCompat.from(mContext).notify(notifId, notification)
        }
    }

    /**
     * The initialization listener is unregistered only while it is still pending. initialized is
     * reset afterwards, so a late onInitializeCompleted does not register listeners again.
     */
    override fun cleanUp() {
        McLog.d("McServiceHandler", "VSMService:Service ($className) stopped")
        McLog.d("VSMService", "cleanUp: Service destroyed")
        val l = initListener
        if (initialized && l != null) {
            mBackgroundInitializer.unregister(l)
            initListener = null
        }
        unregisterDeviceScanListener()
        cleanUpNotifyManager()
        initialized = false
    }

    /**
     * Any other action is ignored. The callback is told every time, with cleanedup true only for
     * the stop action.
     */
    override fun executeAction(action: String?, intent: Intent?) {
        McLog.d("VSMService", "executeAction called action = $action")
        var cleanedup = false
        if (action == ACTION_CANCEL_SCAN) {
            stopScan()
        } else if (action == ACTION_STOP_VSM_SERVICE) {
            cleanUp()
            cleanedup = true
        }
        callback?.onRealTimeFeatureActionExecuted(RealTimeFeatures.VSM, cleanedup)
    }

    /**
     * initialized is set before the background task runs, so onInitializeCompleted registers
     * listeners unless cleanUp runs first. The listener nulls itself on completion, so cleanUp
     * will not try to unregister it.
     */
    override fun init() {
        McLog.d("VSMService", "init called")
        initListener = object : BackgroundInitializer.OnInitializeListener {
            override fun onInitializeCompleted() {
                initListener = null
                if (initialized) {
                    registerDeviceScanListener()
                    startRtsListening()
                }
            }
        }

        initialized = true
        // Registration and the initialized callback run on a background thread, so the callback
        // can fire after init has returned.
        BackgroundWorker.submit {
            val listener = initListener
            listener?.let {
                mBackgroundInitializer.register(it)
            }
            callback?.onRealTimeFeatureInitialized(RealTimeFeatures.VSM)
        }
    }

    /**
     * Reports true from init onward, even before background initialization has registered the scan
     * listeners.
     */
    override fun isAvailable(): Boolean {
        return initialized
    }

    /**
     * Only one callback is kept; registering again replaces the previous one.
     */
    override fun registerCallback(realTimeFeatureCallback: RealTimeFeatureCallback) {
        this.callback = realTimeFeatureCallback
    }

    override fun unregisterCallback() {
        this.callback = null
    }
}
