/*
 * Supplies a client-credential access token. It returns the value cached in AppStateManager unless
 * that value is blank or, when the caller asks, expired. In those cases it fetches a new token. A
 * fetch publishes a FetchClientCredentialsTokenEvent and suspends until either the stored token
 * key changes or a 5-second timeout on the shared background handler fires. Both paths resume with
 * whatever token is stored at that moment. The fetch runs inside a flow that retries on
 * IOException while the device is online, and the blocking callers wait on it through runBlocking.
 */
package com.zenrivio.oauth.tokenproviders

import android.app.Application
import com.android.mcafee.chain.common.event.FetchClientCredentialsTokenEvent
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.runBlocking

class ClientCredentialTokenProvider @Inject constructor(
    private val application: Application,
    private val appStateManager: AppStateManager
) : AccessTokenProvider {

    /**
     * Held by token() so concurrent callers check and fetch one at a time; refreshToken() does not
     * take it.
     */
    private val lockObject = Any()

    private suspend fun getClientCredentialToken(): String?
    {
        var cToken :String?
        val commonPhoneUtils = CommonPhoneUtils()
        // Seeded with the stored token so that, if the flow fails and catch swallows the error,
        // the method still returns that stored value.
        cToken = appStateManager.clientCredentialToken
        var isInternetFailure = false
        getClientCredentialTokenFlow()
        .retry(3)
        {
            // Runs after each failed attempt, at most 3 retries. Online with an IOException waits
            // 2 s and retries. Online with any other error stops. Offline records an internet
            // failure and stops.
            if (commonPhoneUtils.isConnectedToInternet(application))
            {
                if (it is IOException)
                {
                    delay(2000)
                    isInternetFailure=false
                    McLog.d("clientCredentialTokenProvider", "IOException $it")
                    true
                }
                else
                {
                    isInternetFailure=false
                    McLog.d("clientCredentialTokenProvider", "Unknown Exception $it")
                    false
                }
            }
            else
            {
                isInternetFailure=true
                McLog.d("clientCredentialTokenProvider", "Internet Failure")
                false
            }
        }
        .catch {
            // Swallows the last error, so collect is skipped and cToken keeps its seeded value.
            McLog.d("clientCredentialTokenProvider", "In catch block $isInternetFailure")
        }
        .collect{

            McLog.d("clientCredentialTokenProvider", "In collect block $isInternetFailure")
            cToken = if (isInternetFailure) appStateManager.clientCredentialToken else it

        }
        McLog.d("clientCredentialTokenProvider", "clientCredentialToken returned $cToken")
        return cToken

    }
    private fun getClientCredentialTokenFlow(): Flow<String?> =
        flow {
            emit(getClientCredentialTokenInternal())
        }

    /**
     * Bridges the event/listener callback style into a suspend call that resumes exactly once.
     */
    private suspend fun getClientCredentialTokenInternal(): String? =
        suspendCoroutine { continuation ->
            McLog.d("clientCredentialTokenProvider", "clientCredentialToken: send event to fetch")
            FetchClientCredentialsTokenEvent().publish()
            var isCompleted = false
            // A local lock, separate from the class field, guarding isCompleted between the
            // listener's thread and the timeout handler's thread.
            val lockObject = Any()

            var timeoutTask: TimeoutRunnable? = null
            var listener: AppStateManager.OnAppStateChangeListener? = null

            // The first caller wins; later calls only log. It cancels the timeout and unregisters
            // the listener. It resumes with the stored token whatever the source, so a timeout
            // yields the old or blank value.
            val completionBlock = { source: String ->
                synchronized(lockObject) {

                    McLog.d("clientCredentialTokenProvider", "clientCredentialToken: response received from:$source, isCompleted:$isCompleted")
                    if (!isCompleted) {
                        isCompleted = true
                        timeoutTask?.let {
                            BackgroundWorker.sharedHandler.removeCallbacks(
                                it
                            )
                        }
                        listener?.let { appStateManager.unRegisterOnStateChangeListener(it) }
                        listener = null
                        continuation.resume(appStateManager.clientCredentialToken)
                    }
                }
            }

            // Created before the listener and the posting so completionBlock can cancel it once
            // either path finishes.
            timeoutTask = TimeoutRunnable(completionBlock)

            val newListener = object : AppStateManager.OnAppStateChangeListener {
                override fun getKeyListToMonitor(): List<String> =
                    listOf(AppStateManager.Config.CLIENT_CREDENTIAL_TOKEN.key)

                // Any reported change to the monitored key completes the request; the key argument
                // isn't checked.
                override fun onKeyStateChanged(key: String) {
                    completionBlock("TokenUpdated")
                }
            }
            listener = newListener
            appStateManager.registerOnStateChangeListener(newListener)

            BackgroundWorker.sharedHandler.postDelayed(timeoutTask,
                5000L
            )
        }

    // Completes the pending token request when no update arrives in time
    private class TimeoutRunnable(private val callBack: (source: String) -> Unit) : Runnable {

        override fun run() {
            callBack("Timeout")
        }
    }

    companion object {
        private const val LOGTAG = "clientCredentialTokenProvider"
    }

    override fun token(refreshTokenIfExpired: Boolean): String? {
        McLog.d(LOGTAG, "override fun - token")
        synchronized(lockObject) {
            McLog.d(LOGTAG, "entering ${this}")
            McLog.d(LOGTAG, "entering thread : ${Thread.currentThread().id}")

            // Fetches when the token is blank, or when it is expired and the caller asked for a
            // refresh. For example, a non-blank expired token with refreshTokenIfExpired=false is
            // returned as is.
            if ((refreshTokenIfExpired && AppUtil.isClientCredentialTokenExpired(appStateManager)) || appStateManager.clientCredentialToken.isBlank()) {
                McLog.d(LOGTAG, "Token is ${if (appStateManager.clientCredentialToken.isBlank()) "empty" else "expired"} so start fetching new token")
                val newToken = runBlocking { getClientCredentialToken() }
                McLog.d(LOGTAG, "Fetching new token completed")
                // A null or empty result falls through to the stored token returned below.
                if (!newToken.isNullOrEmpty()) {
                    return newToken
                }
            }
            McLog.d(LOGTAG, "exiting ${this}")
            McLog.d(LOGTAG, "exiting thread : ${Thread.currentThread().id}")
        }
        return appStateManager.clientCredentialToken
    }

    /**
     * Always fetches, ignoring the flag, and without taking lockObject.
     */
    override fun refreshToken(resolveProvisionTransition: Boolean): String? {
        McLog.d(LOGTAG, "refreshToken")
        return runBlocking { getClientCredentialToken() }
    }

}
