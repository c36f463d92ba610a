package com.android.mcafee.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chain.common.event.FetchClientCredentialsTokenEvent
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Fetches a new client-credential token and answers on the event's LiveData with "status": true
 * once the stored token changed, false when none came within the wait.
 */
class ActionRetryClientCredentialToken(application: Application, event: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val done = Any()
        var answered = false
        val answer = { status: Boolean ->
            synchronized(done) {
                if (!answered) {
                    answered = true
                    McLog.d(TAG, "Client credential token retried, status:$status")
                    liveData.postValue(Bundle().apply { putBoolean("status", status) })
                }
            }
        }
        val listener = object : AppStateManager.OnAppStateChangeListener {
            override fun getKeyListToMonitor(): List<String> = listOf(AppStateManager.Config.CLIENT_CREDENTIAL_TOKEN.key)

            override fun onKeyStateChanged(key: String) {
                mAppStateManager.unRegisterOnStateChangeListener(this)
                answer(mAppStateManager.clientCredentialToken.isNotEmpty())
            }
        }
        mAppStateManager.registerOnStateChangeListener(listener)
        BackgroundWorker.sharedHandler.postDelayed({
            mAppStateManager.unRegisterOnStateChangeListener(listener)
            answer(false)
        }, TIMEOUT_MS)
        FetchClientCredentialsTokenEvent().publish()
    }

    companion object {
        private const val TAG = "ActionRetryClientCredentialToken"
        private const val TIMEOUT_MS = 5000L
    }
}
