/*
 * Decides how OkHttp should retry a request after an authentication challenge: retry with the
 * provider's current bearer token, refresh the token and retry, or give up and possibly publish a
 * logout event. authenticate holds the instance lock throughout, so concurrent challenges are
 * handled one at a time. Returning null tells OkHttp not to retry and to deliver the failed
 * response.
 */
package com.zenrivio.oauth.authenticator

import android.app.Application

import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AppUtil
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.event.LogoutTrigger
import com.zenrivio.oauth.tokenproviders.AccessTokenFactory

import javax.inject.Inject

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AccessTokenAuthenticator @Inject constructor(
    private val application: Application,
    private val mAppStateManager: AppStateManager,
    private val mLedgerManager: LedgerManager,
    private val tokenProviderFactory: AccessTokenFactory
) : Authenticator {

    companion object {
        const val TAG = "AccessTokenAuthenticator"
    }

    private fun toBearerHeader(newToken: String?): String {
        return "Bearer $newToken"
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Serializing lets a thread that waited here see the token another thread just refreshed;
        // the header comparison then retries with that token instead of refreshing a second time.
        synchronized(lock = this) {
            val accessTokenProvider = tokenProviderFactory.accessTokenProvider

            val oldToken = accessTokenProvider.token()
            if (oldToken != null) {
                val isRefreshingTokenAutoManaged =
                    accessTokenProvider.isRefreshingTokenAutoManaged()
                McLog.d(
                    TAG,
                    "isRefreshingTokenAutoManaged = $isRefreshingTokenAutoManaged"
                )
                // In auto-managed mode nothing is refreshed here: the request is retried only if
                // it carried a token other than the current one. Otherwise control falls through
                // to null.
                if (isRefreshingTokenAutoManaged) {
                    val newBearerToken = toBearerHeader(oldToken)
                    if (
                            response.request.header("Authorization") !=
                            newBearerToken
                    ) {
                        return response.request.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", newBearerToken)
                            .build()
                    }
                } else {
                    // A request that sent no Authorization header is never retried or refreshed.
                    response.request.header("Authorization")?.let {
                        val newToken = accessTokenProvider.token()
                        val newBearerToken = toBearerHeader(newToken)
                        if (it != newBearerToken) {
                            return response.request.newBuilder()
                                .removeHeader("Authorization")
                                .addHeader("Authorization", newBearerToken)
                                .build()
                        }


                        // Refresh access token. (synchronized)
                        val newT = tokenProviderFactory.accessTokenProvider.refreshToken()
                        // A blank refreshed token is treated as a failure but does not trigger
                        // logout; only a null result can, and only when logout is enabled.
                        if (!newT.isNullOrBlank()) {
                            return response.request.newBuilder()
                                .removeHeader("Authorization")
                                .addHeader("Authorization", toBearerHeader(newT))
                                .build()
                        }else if (newT==null && AppUtil.isLogoutEnabled(mAppStateManager, mLedgerManager)){
                            McLog.d(TAG, "Token expired so logging out")
                            McLog.d(TAG, "logout >> " + response.request.url)
                            LogoutEvent(application, LogoutTrigger.TOKEN).publish()
                        }
                    }
                }
            }
        }
        // Reached when there is no token, when an auto-managed token already matched, or when a
        // refresh failed.
        return null
    }
}
