/*
 * Async action that reports one event's data map to the ReportManager. On run it injects its
 * fields, refreshes the shared EULA flag and, only when the map holds a "userAttribute" key,
 * rewrites missing-looking values to "na". If the SDK is already initialized the data is reported
 * at once. Otherwise the action tries to initialize the SDK first, and it reports only if a CSP
 * client id is stored and initSDK returns true; in every other case the event is not reported.
 */
package com.zenrivio.android.analytics.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.analytics.providers.ExternalDataProvider
import com.zenrivio.android.analytics.report.ReportManager
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.debug.McLog

import javax.inject.Inject

class AnalyticsReportEventAction(application: Application, event: Event) :
    AndroidActionASync(application,event) {

    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var externalDataProvider: ExternalDataProvider
    @Inject
    lateinit var reportManager: ReportManager
    @Inject
    lateinit var appStateManager: AppStateManager


    /**
     * Matching is by case-sensitive substring, so "" becomes "na", "unknown_os" and "nullable"
     * both become "na", and "5" stays "5".
     */
    private fun sanitizeValue(value: String): String {
        var updatedValue: String? = value
        if (value.isEmpty() || value.contains("unknown") || value.contains("null")) {
            updatedValue = null
        }
        return updatedValue ?: "na"
    }

    private fun sanitizeUserAttributes() {
        // Keys whose names contain "userAttribute" are left unchanged, and every other value in
        // the map is sanitized.
        if (event.data.containsKey(USER_ATTRIBUTE)) {
            for (dataKey in event.data.keys) {
                // If user wants to report customUserAttribute or user attribute then we don't want to update it
                if (!dataKey.contains(USER_ATTRIBUTE)) {
                    // A null value becomes the string "null" through toString, which sanitizeValue
                    // then turns into "na".
                    val initialValue = event.data[dataKey].toString()
                    val updatedValue = sanitizeValue(initialValue)
                    McLog.d(TAG, "updateSendUserAttributes called, data key : $dataKey" +" ,initial value : "+
                            "$initialValue"+ ",  updated value : $updatedValue")
                    // The value is overwritten in the event's own map, so the later report call
                    // sends the sanitized values.
                    event.data[dataKey] = updatedValue
                }
            }
        }
    }

    override fun run() {
        super.run()
        (application as AnalyticsComponentProvider).getAnalyticsComponent().inject(this)
        AnalyticsUtils.isEulaAccepted.set(externalDataProvider.isEulaAccepted())
        sanitizeUserAttributes()
        // If this check fails, the && on the following branch skips initSDK entirely when no
        // client id is stored.
        if (AnalyticsUtils.isAnalyticsSDKInitialized.get()) {
            reportManager.report(event.data)
        } else {
            if (appStateManager.getCspClientId().isNotEmpty()
                && AnalyticsUtils.initSDK(application, appStateManager, configManager)
            ) {
                reportManager.report(event.data)
            }
        }
    }

    companion object {
        /**
         * This is the log tag McLog uses for the per-key sanitizing output.
         */
        private const val TAG = "AnalyticsReportEventAct"
        private const val USER_ATTRIBUTE = "userAttribute"
    }
}
