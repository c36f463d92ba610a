/*
 * Drives debug log monitoring for the support screen by publishing monitor events on the command
 * bus and keeping the latest monitoring state. A state request carries monitorStateData, and any
 * bundle set on it is parsed by onChanged into logState and then re-posted on liveData. The
 * request runs once at construction, again 1000 ms after a start or resume, and whenever the
 * posting-completed broadcast arrives. Clear, start and resume also push a clear policy to the
 * cipher logger and to every FileLogger in McLog.
 */
package com.android.mcafee.ui.dashboard.settings.support

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.android.mcafee.events.EventResumeDebugMonitoring
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.CipherLogger
import com.zenrivio.android.debug.FileLogger
import com.zenrivio.android.debug.McLog

import javax.inject.Inject
import javax.inject.Named

/**
 * View model for the support page's debug logging. It publishes start, stop, report and
 * clear events to the debug monitor, applies the matching clear policy to the loggers,
 * and listens to the posting result broadcast to refresh the monitoring state.
 */
class SupportViewModel @Inject constructor(
    application: Application,
    var mStateManager: AppStateManager,
    private val mCipherLogger: CipherLogger,
    @Named("Default") private val mDefaultClearPolicy: FileLogger.ClearPolicy,
    @Named("EnabledClearPolicy") private val mEnabledClearPolicy: FileLogger.ClearPolicy
) : AndroidViewModel(application), Observer<Bundle> {
    /**
     * Starts as STATE_INVALID with no zip path, so reportMonitoring does nothing until a state
     * bundle has been received.
     */
    private var logState: LogState = LogState(STATE_INVALID, null)
    /**
     * It is only observed as a source of liveData, so its updates are processed only while
     * liveData has an active observer.
     */
    private val monitorStateData = MutableLiveData<Bundle>()

    /**
     * postValue lets updates come from a background thread, and several rapid posts may collapse
     * into the last value.
     */
    val liveData: MediatorLiveData<LogState> = MediatorLiveData()

    /**
     * Registered in init and unregistered in onCleared, so it lives exactly as long as this view
     * model.
     */
    private val postingReceiver = PostingDataSuccess()

    init {
        // Register Posting data status broad receiver.
        postingReceiver.also { receiver ->
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU){
                // Above API 33 (TIRAMISU) the receiver is registered with the exported flag, and
                // older versions use the two-argument call.
                application.registerReceiver(receiver, IntentFilter(ACTION_RECEIVER),
                Context.RECEIVER_EXPORTED)
            }else{
                application.registerReceiver(receiver, IntentFilter(ACTION_RECEIVER))
            }
        }

        // onChanged runs first so that logState is already updated when it is posted; reversing
        // the order would emit the previous state.
        liveData.addSource(monitorStateData) {
            onChanged(it)
            liveData.postValue(logState)
        }

        // The delay is 0, so the current state is requested as soon as the view model exists.
        requestMonitoringState()
    }

    /**
     * Missing keys give state 0 and status false. For example, {state=1, status=false,
     * zip_file_path=x} yields LogState(1, null), which makes reportMonitoring a no-op.
     */
    override fun onChanged(bundle: Bundle){
        val state = bundle.getInt("state")
        McLog.d("SupportViewModel", "onChanged State:$state")
        val status = bundle.getBoolean("status")
        val filePath = if (status) bundle.getString("zip_file_path") else null
        logState = LogState(state, filePath)
        McLog.d("SupportViewModel", "onChanged status:$status, zipFileName:$filePath")
    }

    /**
     * The cipher logger always receives the policy, while of McLog's loggers only FileLogger
     * instances are updated and the others are skipped.
     */
    private fun applyClearPolicyToLoggers(aClearPolicy: FileLogger.ClearPolicy) {
        mCipherLogger.applyClearPolicy(aClearPolicy)
        McLog.loggers.forEach { logger ->
            if (logger is FileLogger) {
                logger.applyClearPolicy(aClearPolicy)
            }
        }
    }

    /**
     * The delay is only stored on the event as delayedInMillis, and the bus decides when to act on
     * it.
     */
    private fun requestMonitoringState(delayInMS: Long = 0L) {
        McLog.d("SupportViewModel", "getMonitoringState")
        val event: Event = DebugMonitorGetEvent(monitorStateData)
        event.delayedInMillis = delayInMS
        Command.publish(event)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the application would keep referencing the inner receiver, and through it
        // this view model.
        getApplication<Application>().unregisterReceiver(postingReceiver)
    }

    /**
     * To report the collected log
     */
    fun reportMonitoring() {
        McLog.d("SupportViewModel", "reportMonitoring")
        val filePath: String? = logState.mZipFileName
        // Nothing is published when the latest state carried no zip path, which includes the time
        // before any state arrives.
        if (filePath != null) {
            Command.publish(
                DebugMonitorReportMonitorEvent(
                    filePath,
                    cspAppId = mStateManager.cspAppId
                )
            )
        }
    }

    /**
     * To clear the collected logs and apply the default clear policy
     */
    fun resetMonitoring() {
        McLog.d("SupportViewModel", "resetMonitoring with clear policy:$mDefaultClearPolicy")
        // The clear event is published before the default policy is applied, and no state refresh
        // is requested here.
        Command.publish(DebugMonitorClearMonitorEvent())
        applyClearPolicyToLoggers(mDefaultClearPolicy)
    }

    /**
     * To resume log collection and apply the enabled clear policy
     */
    fun resumeMonitoring() {
        McLog.d("SupportViewModel", "startMonitoring with clear policy:$mEnabledClearPolicy")
        Command.publish(EventResumeDebugMonitoring())
        // The state is requested with a 1000 ms delay, but the enabled policy is applied
        // immediately afterward, without waiting for that state.
        requestMonitoringState(1000)
        applyClearPolicyToLoggers(mEnabledClearPolicy)
    }

    /**
     * To start log collection
     */
    fun startMonitoring() {
        McLog.d("SupportViewModel", "startMonitoring with clear policy:$mEnabledClearPolicy")
        Command.publish(DebugMonitorStartMonitorEvent())
        requestMonitoringState(1000)
        applyClearPolicyToLoggers(mEnabledClearPolicy)
    }

    /**
     * To stop log collection
     */
    fun stopMonitoring() {
        McLog.d("SupportViewModel", "stopMonitoring")
        // No state request follows, so liveData keeps its previous state until another request
        // runs.
        Command.publish(DebugMonitorStopMonitorEvent(mStateManager.cspAppId))
    }

    inner class PostingDataSuccess : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent is ignored, so any broadcast matching ACTION_RECEIVER triggers an
            // immediate state request.
            requestMonitoringState()
        }
    }

    /**
     * These are compared with the int "state" read in onChanged, and STATE_INVALID serves only as
     * the initial logState.
     */
    companion object {
        const val STATE_RUNNING = 1
        const val STATE_IDLE = 0
        const val STATE_INVALID = -1
        const val ACTION_RECEIVER = "com.zenrivio.pps.debug.monitor.posting_completed"
    }
}
