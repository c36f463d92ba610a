package com.android.mcafee.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.EventDynamicBrandingSuccess
import com.zenrivio.android.debug.McLog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/** Downloads the partner branding named by the event's "url" into the app's files. */
class ActionDownloadDynamicBranding(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val url = event.data["url"]?.toString() ?: return
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    McLog.w(TAG, "Branding download failed: ${connection.responseCode}")
                    return
                }
                val file = File(application.filesDir, BRANDING_FILE)
                val tmp = File(application.filesDir, "$BRANDING_FILE.tmp")
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                if (!tmp.renameTo(file)) {
                    tmp.delete()
                    McLog.w(TAG, "Branding download failed: could not replace $BRANDING_FILE")
                    return
                }
                mAppStateManager.setString(KEY_BRANDING_URL, url)
            } finally {
                connection.disconnect()
            }
            EventDynamicBrandingSuccess().publish()
        } catch (e: Exception) {
            McLog.w(TAG, "Branding download failed: $e")
        }
    }

    companion object {
        private const val TAG = "ActionDownloadDynamicBranding"
        private const val TIMEOUT_MS = 15_000
        const val BRANDING_FILE = "dynamic_branding.json"
        const val KEY_BRANDING_URL = "dynamic_branding_downloaded_url"
    }
}
