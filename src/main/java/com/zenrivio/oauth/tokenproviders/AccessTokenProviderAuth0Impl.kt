package com.zenrivio.oauth.tokenproviders

import android.app.Application

import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.JSONUtil
import com.android.mcafee.eventsbus.Command
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.oauth.cloudservice.auth0customclaims.Auth0CustomClaimsManager
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.event.LogoutTrigger

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * This class provides access token provider based on [AuthOManager].
 *
 * @constructor
 * Default constructor uses [AppStateManager] to store application state related
 * data
 *
 * @property application : Calling application context
 * @property mAppStateManager : Stores application state related data
 * @property mAuthOManager : AuthOManager
 */
internal class AccessTokenProviderAuth0Impl constructor(
    private val application: Application,
    val mAppStateManager: AppStateManager,
    val mLedgerManager: LedgerManager,
    private val customClaimsManager: Auth0CustomClaimsManager,
    private val mAuthOManager : AuthOManager,
    val settings: ProductSettings
) : AccessTokenProvider {

    /**
     * Provides whether access token auto managed or not.
     *
     * @return
     */
    override fun isRefreshingTokenAutoManaged(): Boolean {
        return true
    }

    /**
     * This call should be assumed to be a blocking call, DO NOT CALL THIS ON UI THREAD OR
     * BLOCK UI THREAD
     *
     * @param refreshToken: not used, the access token is always fetched
     * @return string: access token, or the stored one if it could not be fetched
     */
    @Synchronized
    override fun token(refreshToken: Boolean): String? {

        McLog.d("AccessTokenProviderAuth0", "override fun - token")
        var token: String? = null
        McLog.d("AccessTokenProviderAuth0", "entering $this")
        McLog.d("AccessTokenProviderAuth0", "entering thread : ${Thread.currentThread().id}")

        // Blocks the calling thread until the fetch, including retry delays, completes;
        // @Synchronized makes concurrent callers wait in turn.
        runBlocking {
            token = fetchAccessToken()
        }

            McLog.d("AccessTokenProviderAuth0", "exiting $this")
            McLog.d("AccessTokenProviderAuth0", "exiting thread : ${Thread.currentThread().id}")
            println("AccessTokenProviderAuth0" + "exiting thread : ${Thread.currentThread().id}")

        return token
    }


    /**
     * Refresh token in requested manner.
     *
     * @param: refresh token in the passed manner.
     * False: token() will be called internally.
     * True: Access token will be renewed with custom claims.
     * @return
     */
    override fun refreshToken(resolveProvisionTransition: Boolean): String {
        // True renews with custom claims; false fetches normally. A null token becomes "".
        return if (resolveProvisionTransition) updateCustomClaims() else token() ?: ""
    }

    /**
     * Access token flow
     *
     * @return
     */
    private fun accessTokenFlow(): Flow<String> = flow {
        emit(mAuthOManager.getAccessTokenSync().accessToken)
    }


    /**
     * Fetch access token
     */
    internal suspend fun fetchAccessToken(): String? {
        val commonPhoneUtils = CommonPhoneUtils()
        var token = mAppStateManager.accessToken
        // Offline, no fetch is tried and the stored token, possibly null, is returned.
        if (!commonPhoneUtils.isConnectedToInternet(application)) {
            McLog.d("AccessTokenProviderAuth0", "getAccessToken: Not internet,returning old token")
            return token
        }
        // Retries only on CredentialsManagerException, waiting 2 s before each, so at most four
        // attempts and about 6 s of waiting. Offline, AuthenticationException or any other cause
        // stops retrying at once, and the error goes to catch.
        accessTokenFlow()
            .retry(3) { cause ->
                if (!commonPhoneUtils.isConnectedToInternet(
                        application
                    )
                ) {
                    McLog.d("AccessTokenProviderAuth0", "Internet Failure")
                    return@retry false
                }
                if (cause is AuthenticationException) {
                    McLog.d("AccessTokenProviderAuth0", "AuthenticationException $cause")
                    return@retry false;
                }
                if (cause is CredentialsManagerException) {
                    delay(2000)
                    McLog.d("AccessTokenProviderAuth0", "Credential Exception $cause")
                    return@retry true
                }
                McLog.d("AccessTokenProviderAuth0", "Unknown Exception $cause")
                return@retry false
            }
            .catch { exception ->
                val internet = commonPhoneUtils.isConnectedToInternet(application)
                McLog.d("AccessTokenProviderAuth0", "In catch block internet:$internet")
                if (AppUtil.isLogoutEnabled(mAppStateManager, mLedgerManager) &&
                    internet && !mAuthOManager.avoidLogoutOnException(exception)
                ) {
                    McLog.d("AccessTokenProviderAuth0", "Performing logout")
                    McLog.d(
                        "logout",
                        "AccessTokenProviderAuth0Impl: ${exception.localizedMessage} \n${exception.message} \n ${exception.cause}"
                    )
                    val jsonObject = JSONObject()
                    JSONUtil.getCustomClaimsJSONPropertiesMap(
                        mAppStateManager.customClaimsJson
                    ).forEach { (name, label) -> jsonObject.put(name, label) }

                    // An empty claims map is reported as "" rather than "{}".
                    val customClaims =
                        if (jsonObject.length() > 0) jsonObject.toString() else ""
                    // A positive value means less than a year has passed since login. That case
                    // reports "Auth0Token-logout"; a year or more reports
                    // "Auth0Token-natural-logout".
                    var isNaturalLogOut =
                        (millisSinceLogin(System.currentTimeMillis(), loginTimeMillis()) > 0)
                    val actionName =
                        if (isNaturalLogOut) "Auth0Token-logout" else "Auth0Token-natural-logout"
                    val error = mAuthOManager.getAuthenticationExceptionDetails(exception)
                    reportTokenError(
                        error.second,
                        customClaims,
                        exception.cause?.toString() ?: "",
                        exception.message + error.third,
                        actionName
                    )
                    (application)?.let { context -> Command.publish(LogoutEvent(context, LogoutTrigger.TOKEN)) }
                } else {
                    // Without logout, fall back to whatever token is stored now.
                    token = mAppStateManager.accessToken
                }
            }.collect {
                McLog.d("AccessTokenProviderAuth0", "In collect block internet")
                // An empty token from the manager is replaced by the stored one, so an empty
                // emission never overwrites it.
                token = it.ifEmpty { mAppStateManager.accessToken }
            }

        McLog.d("AccessTokenProviderAuth0", "AccessToken returned $token")
        return token
    }


    /**
     * Milliseconds left from the current time until one year after the login time
     * (login time truncated to whole minutes).
     *
     * @param currentTime
     * @param loginTime
     * @return
     */
    internal fun millisSinceLogin(currentTime: Long, loginTime: Long?): Long {
        // loginTime is truncated to whole minutes before the year is added. For loginTime 90,000
        // ms that is 1 + 525,600 = 525,601 minutes, or 31,536,060,000 ms, minus currentTime. A
        // null loginTime throws.
        return TimeUnit.MINUTES.toMillis(
            TimeUnit.MILLISECONDS.toMinutes(loginTime!!) + MINUTES_IN_YEAR
        ) - currentTime
    }

    /**
     * Login time from the ledger, else the stored login timestamp, else the current time.
     */
    internal fun loginTimeMillis(): Long {
        // Order: ledger success time, then stored login timestamp, then now. Zero or negative
        // values count as missing.
        val loginTime = mLedgerManager.getLedgerState("auth0_log_in_success")
        val millis = loginTime?.timeInMillis ?: 0
        if (millis > 0)
            return millis
        val timestamp = mAppStateManager.loginTimestamp
        if (timestamp > 0)
            return timestamp
        return System.currentTimeMillis()
    }

    /**
     * Update custom claims.
     *
     * @return new access token if renew is success else empty
     */
    private fun updateCustomClaims(): String {
        val customClaims = with(settings) {
            // When the setting is off, renewal runs with empty claims; a null result from the
            // generator also becomes "".
            if (getBooleanProductSetting(ProductConfig.ADD_CUSTOM_CLAIMS)) {
                customClaimsManager.generateCustomClaimsSync()
            } else {
                ""
            }
        }
        var token = ""
        // Any renewal failure, including the AuthenticationException passed to onFailure, is
        // swallowed and "" is returned.
        try {
            runBlocking {
                token = updateCustomClaims(customClaims ?: "")
            }
        } catch (e: Exception) {
        }
        return token
    }


    /**
     * Update custom claims using Coroutines.
     *
     * @param customClaims
     * @return new access token if renew is success.
     */
    private suspend fun updateCustomClaims(customClaims: String): String {
        // Bridges the callback API: onSuccess resumes with the credentials, onFailure rethrows the
        // error here.
        val credentials: Credentials = suspendCoroutine { continuation ->
            runBlocking {
                mAuthOManager.renewAuthToken(
                    customClaims,
                    object : Callback<Credentials, AuthenticationException> {
                        override fun onSuccess(result: Credentials) {
                            continuation.resume(result)
                        }

                        override fun onFailure(error: AuthenticationException) {
                            continuation.resumeWithException(error)
                        }
                    }
                )
            }
        }
        return credentials.accessToken
    }

    /**
     * Report token error to telemetry analytics event.
     *
     * @param errorCode
     * @param customClaims
     * @param cause
     * @param message
     * @param actionName
     */
    internal fun reportTokenError(
        errorCode: String, customClaims: String, cause: String, message: String, actionName: String
    ) {
        // Cause and message are joined with ", " into one description; the custom claims go in as
        // the error title.
        val exceptionDetail = cause + ", " + message
        val errorEventAction = ErrorActionAnalytics(
            actionTaken = errorCode,
            screenName = actionName,
            eventName = "getCredentials",
            errorTitle = customClaims,
            errorTypeSdkUi = ErrorActionAnalytics.ErrorOriginType.SDK,
            errorDesc = exceptionDetail
        )
        errorEventAction.publish()
    }

    companion object {
        private const val MINUTES_IN_YEAR = 365L * 24 * 60
    }

}
