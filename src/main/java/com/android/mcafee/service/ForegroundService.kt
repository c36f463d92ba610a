/*
 * Runs a service as a foreground service that posts its notification in both onCreate and
 * onStartCommand. Subclasses supply the type, log tag and name. A subclass calls
 * registerForegroundService to register itself with the injected McServiceInvokeHandler and mark
 * itself initialized. Until then serviceState reports STOPPED. onDestroy unregisters by name and
 * clears the flag, so the state falls back to STOPPED after destruction.
 */
package com.android.mcafee.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.notification.AppNotificationManager
import com.android.mcafee.notification.AppNotificationManagerImpl
import com.android.mcafee.service.McServiceManagementHandler.McServiceState
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Base foreground service implementation
 */

@StabilityInferred(parameters = 0)
abstract class ForegroundService : Service(), McServiceManagementHandler {

    @Inject
    lateinit var mMcServiceInvokeHandler: McServiceInvokeHandler

    /**
     * Only registerForegroundService sets this to true and only onDestroy resets it; it gates the
     * value of serviceState.
     */
    private var initialized: Boolean = false

    private lateinit var mAppNotificationManager: AppNotificationManager

    protected val isInitialized: Boolean
        get() = initialized

    protected abstract fun getServiceType(): Int

    protected abstract fun getLogTag(): String

    protected abstract fun getServiceName(): String

    override val serviceState: McServiceState
        get() = if (isInitialized) super.serviceState else McServiceState.STOPPED

    override val service: Service
        get() = this

    //Loads the foreground notification and starts the foreground service
    private fun startForegroundNotification() {
        try {
            val id = mAppNotificationManager.getForegroundNotificationId()
            val notification: Notification = mAppNotificationManager.getForegroundNotification()

            // The three-argument startForeground that takes a service type is used only on Q and
            // later, so getServiceType is never read on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(id, notification, getServiceType())
            } else {
                startForeground(id, notification)
            }

            mAppNotificationManager.notifyForegroundNotification(id, notification)
        } catch (e: Exception) {
            McLog.d("ForegroundService", "error : " + e.message)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mAppNotificationManager = AppNotificationManagerImpl(this)
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        McLog.d(getLogTag(), "UnRegistering foreground service")
        try {
            mMcServiceInvokeHandler.unRegisterService(getServiceName())
        } catch (e: Exception) {
            //Failures while unregistering are ignored
        }
        initialized = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification is posted again on every start command, not only at creation.
        startForegroundNotification()

        // A null intent or a missing extra counts as false, and the flag affects only logging.
        val startedFromReboot =
            intent?.getBooleanExtra("started_through_alarm", false) ?: false
        if (startedFromReboot) {
            McLog.d(
                "McServiceHandler",
                "${getLogTag()}:Service (${getServiceName()}) started and running"
            )
        }

        return super.onStartCommand(intent, flags, startId)
    }

    protected fun registerForegroundService() {
        McLog.d(getLogTag(), "Registering foreground service")
        mMcServiceInvokeHandler.registerService(getServiceName(), this)
        initialized = true
    }

    fun stopService() {
        McLog.d(getLogTag(), "stopping VSMService ")
        // Passing true also removes the foreground notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }
}
