/*
 * Handles the application initialize event on the event bus. run passes the action's event to
 * handleInitEvent, which stores the application as applicationContext. It then submits
 * doBackgroundInit to BackgroundWorker's executor and signals the action finished. signalFinished
 * is called right after the submit, without waiting for the background task to finish.
 */
package com.android.mcafee.app.bus.actions

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.Tracer

@StabilityInferred(parameters = 0)
class ApplicationInitializeAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    private var applicationContext: Context? = null

    companion object {
        private const val TAG = "ApplicationInitializeAction"
    }

    private fun doBackgroundInit() {

    }

    private fun handleInitEvent(event: Command) {
        // Each Tracer.d call is guarded by isLoggable, so the message strings are built only when
        // DEBUG logging is on for this tag.
        if (Tracer.isLoggable(TAG, Log.DEBUG)) {
            Tracer.d(TAG, "onHandle notified, event:$event")
        }

        applicationContext = application

        if (Tracer.isLoggable(TAG, Log.DEBUG)) {
            Tracer.d(
                TAG,
                "onHandle notified, appcontext:$applicationContext, status: $applicationContext"
            )
        }
        // The Runnable is only queued here, and signalFinished follows at once. Work added to
        // doBackgroundInit therefore runs after the action has already reported completion.
        BackgroundWorker.getExecutor().submit(Runnable { doBackgroundInit() })
        signalFinished()
    }

    override fun run() {
        super.run()

        if (Tracer.isLoggable(TAG, Log.DEBUG)) {
            Tracer.d(TAG, "Action notified, gettng Application context..")
        }
        handleInitEvent(event)
        if (Tracer.isLoggable(TAG, Log.DEBUG)) {
            Tracer.d(TAG, "Posted app context request")
        }
    }
}
