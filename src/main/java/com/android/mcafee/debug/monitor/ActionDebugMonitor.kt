package com.android.mcafee.debug.monitor

import android.app.Application
import androidx.core.os.bundleOf
import com.android.mcafee.debug.monitor.dagger.DebugComponentProvider
import com.android.mcafee.debug.monitor.debug.McLogCipherAction
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ui.dashboard.settings.support.DebugMonitorClearMonitorEvent
import com.android.mcafee.ui.dashboard.settings.support.DebugMonitorGetEvent
import com.android.mcafee.ui.dashboard.settings.support.DebugMonitorStartMonitorEvent
import com.android.mcafee.ui.dashboard.settings.support.DebugMonitorStopMonitorEvent
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.zenrivio.android.debug.CipherLogger
import com.zenrivio.android.debug.McLog
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject

/**
 * The debug monitor. Start puts the app's cipher logger among McLog's loggers, so every McLog line is
 * also written ciphered to [McLogCipherAction.getLogDir]; Stop takes it out and collects that folder (the
 * logs and the key that reads them) into [McLogCipherAction.getZipFile]; Clear deletes the logs and the
 * zip; Get answers the state (running while the logger is in McLog, so one state for the whole app) and
 * the zip. No destination for the logs is known, so DebugMonitorReportMonitorEvent has no action.
 */
class ActionDebugMonitor(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mCipherLogger: CipherLogger

    override fun run() {
        super.run()
        (application as DebugComponentProvider).getDebugComponent().inject(this)
        synchronized(LOCK) {
            when (val event = event) {
                is DebugMonitorStartMonitorEvent -> capture(true)
                is DebugMonitorStopMonitorEvent -> {
                    capture(false)
                    collect(event.cspAppId)
                }
                is DebugMonitorClearMonitorEvent -> clear()
                is DebugMonitorGetEvent -> {
                    val zip = McLogCipherAction.getZipFile(application)
                    val running = McLog.loggers.contains(mCipherLogger)
                    event.liveData.postValue(bundleOf(
                        "state" to if (running) SupportViewModel.STATE_RUNNING else SupportViewModel.STATE_IDLE,
                        "status" to zip.isFile,
                        "zip_file_path" to zip.path
                    ))
                }
            }
        }
    }

    private fun capture(on: Boolean) {
        val others = McLog.loggers.filter { it !== mCipherLogger }
        McLog.loggers = (if (on) others + mCipherLogger else others).toTypedArray()
        if (on) {
            mCipherLogger.enable(true)
        }
        McLog.d(TAG, "capture:$on")
    }

    /** Zips every file of the log folder; the zip's comment names the app the logs come from. */
    private fun collect(cspAppId: String) {
        val zip = McLogCipherAction.getZipFile(application)
        try {
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                out.setComment(cspAppId)
                McLogCipherAction.getLogDir(application).listFiles()?.sorted()?.forEach { file ->
                    out.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: IOException) {
            McLog.w(TAG, e, "collect failed")
            zip.delete()
        }
    }

    /** Deletes the logs and the zip; the key stays, as the logger goes on ciphering with it. */
    private fun clear() {
        McLogCipherAction.getLogDir(application).listFiles { file -> file.name.endsWith(".log") }
            ?.forEach { it.delete() }
        McLogCipherAction.getZipFile(application).delete()
    }

    companion object {
        private const val TAG = "ActionDebugMonitor"
        private val LOCK = Any()
    }
}
