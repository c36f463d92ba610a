package com.zenrivio.oauth.auth0

import android.app.Activity
import android.content.Context
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.PasswordlessType
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.event.LogoutStatusEvent
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's Auth0 sign-in: browser login and logout, passwordless OTP, and the stored credentials
 * (renewed with custom claims). Tenant domain and client id come from the app's config.
 */
@Singleton
class AuthOManager @Inject constructor(
    private val configManager: ConfigManager,
    private val authOStorage: AuthOStorage,
    private val userInfoProvider: UserInfoProvider,
    private val appStateManager: AppStateManager,
    private val productSettings: ProductSettings
) {
    private val account: Auth0 by lazy {
        Auth0(configManager.getString(KEY_CLIENT_ID, ""), configManager.getString(KEY_DOMAIN, ""))
    }
    private val apiClient by lazy { AuthenticationAPIClient(account) }
    private val credentialsManager by lazy { CredentialsManager(apiClient, authOStorage) }

    private fun saveCredentials(credentials: Credentials) {
        credentialsManager.saveCredentials(credentials)
        appStateManager.setString("access_token", credentials.accessToken)
        appStateManager.setLoginTimestamp(System.currentTimeMillis())
    }

    private fun <T> saving(callback: Callback<Credentials, T>) where T : com.auth0.android.Auth0Exception =
        object : Callback<Credentials, T> {
            override fun onSuccess(result: Credentials) {
                saveCredentials(result)
                callback.onSuccess(result)
            }

            override fun onFailure(error: T) = callback.onFailure(error)
        }

    /** type "login" opens the sign-in page, any other the sign-up page; aai goes along as parameters. */
    fun loginWithBrowser(type: String, activity: Context, aai: Map<String, String>,
                         callback: Callback<Credentials, AuthenticationException>) {
        val params = HashMap<String, String>(aai)
        params["ui_locales"] = userInfoProvider.getCulture()
        if (type != "login") params["screen_hint"] = "signup"
        WebAuthProvider.login(account)
            .withScheme(configManager.getString(KEY_SCHEME, "https"))
            .withScope(SCOPE)
            .withParameters(params)
            .start(activity, saving(callback))
    }

    fun logout(activity: Context, callback: Callback<Void?, AuthenticationException>) {
        WebAuthProvider.logout(account)
            .withScheme(configManager.getString(KEY_SCHEME, "https"))
            .start(activity, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) {
                    clearCredentials()
                    callback.onSuccess(result)
                }

                override fun onFailure(error: AuthenticationException) = callback.onFailure(error)
            })
    }

    /**
     * The settings sign-out: LogoutStatusAction signs the app out once the service has; status 204
     * (as that action reports it) when signed out, 0 when it failed.
     */
    fun logout(activity: Context, onStatus: (Int) -> Unit) {
        logout(activity, object : Callback<Void?, AuthenticationException> {
            override fun onSuccess(result: Void?) { LogoutStatusEvent(200).publish(); onStatus(204) }
            override fun onFailure(error: AuthenticationException) { LogoutStatusEvent(0).publish(); onStatus(0) }
        })
    }

    /** Sends a one-time code to the e-mail; status "200" or the error code. */
    fun sendOTP(email: String, onStatus: (String) -> Unit) {
        sendOTP(email, object : Callback<Void?, AuthenticationException> {
            override fun onSuccess(result: Void?) = onStatus("200")
            override fun onFailure(error: AuthenticationException) = onStatus(error.getCode())
        })
    }

    fun sendOTP(email: String, callback: Callback<Void?, AuthenticationException>) {
        apiClient.passwordlessWithEmail(email, PasswordlessType.CODE).start(callback)
    }

    fun verifyOTP(email: String, otp: String, onStatus: (String) -> Unit) {
        verifyOTP(email, otp, object : Callback<Credentials, AuthenticationException> {
            override fun onSuccess(result: Credentials) = onStatus("200")
            override fun onFailure(error: AuthenticationException) = onStatus(error.getCode())
        })
    }

    fun verifyOTP(email: String, otp: String, callback: Callback<Credentials, AuthenticationException>) {
        apiClient.loginWithEmail(email, otp).validateClaims().start(callback)
    }

    /** Blocking: the stored credentials, renewed when expired. Throws CredentialsManagerException. */
    fun getAccessTokenSync(): Credentials {
        val latch = CountDownLatch(1)
        var credentials: Credentials? = null
        var failure: CredentialsManagerException? = null
        credentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(result: Credentials) {
                credentials = result
                latch.countDown()
            }

            override fun onFailure(error: CredentialsManagerException) {
                failure = error
                latch.countDown()
            }
        })
        latch.await()
        val result = credentials ?: throw failure!!
        appStateManager.setString("access_token", result.accessToken)
        return result
    }

    /** Renews the access token with the refresh token, the custom claims going along. */
    fun renewAuthToken(customClaims: String, callback: Callback<Credentials, AuthenticationException>) {
        val refreshToken = authOStorage.retrieveString("com.auth0.refresh_token")
        if (refreshToken.isNullOrEmpty()) {
            callback.onFailure(AuthenticationException("no_refresh_token", "No refresh token stored"))
            return
        }
        val request = apiClient.renewAuth(refreshToken)
        if (customClaims.isNotEmpty()) request.addParameter("custom_claims", customClaims)
        request.start(saving(callback))
    }

    fun clearCredentials() {
        credentialsManager.clearCredentials()
        appStateManager.setString("access_token", "")
    }

    /** A failure of the network (not of the credentials) must not sign the user out. */
    fun avoidLogoutOnException(exception: Throwable): Boolean {
        val auth = exception as? AuthenticationException ?: exception.cause as? AuthenticationException
        return auth != null && auth.isNetworkError
    }

    /** (exception name, error code, description) for analytics. */
    fun getAuthenticationExceptionDetails(exception: Throwable): Triple<String, String, String> {
        val auth = exception as? AuthenticationException ?: exception.cause as? AuthenticationException
        McLog.d(TAG, "auth0 failure: $exception")
        return if (auth != null) Triple(auth.javaClass.simpleName, auth.getCode(), auth.getDescription())
        else Triple(exception.javaClass.simpleName, "", exception.message ?: "")
    }

    companion object {
        private const val TAG = "AuthOManager"
        private const val KEY_DOMAIN = "AUTH0_DOMAIN"
        private const val KEY_CLIENT_ID = "AUTH0_CLIENT_ID"
        private const val KEY_SCHEME = "AUTH0_SCHEME"
        private const val SCOPE = "openid profile email offline_access"
    }
}
