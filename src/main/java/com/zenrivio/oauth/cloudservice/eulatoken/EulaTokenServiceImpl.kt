package com.zenrivio.oauth.cloudservice.eulatoken

import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.Claims
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.ClientCredentialTokenApi
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.RequestModel

class EulaTokenServiceImpl(
    private val api: ClientCredentialTokenApi,
    private val appStateManager: AppStateManager
) : EulaTokenService {

    @Synchronized
    override fun getEulaTokenSync(cspClientId: String): String? {
        val stored = appStateManager.getClientCredentialTokenProperties()
        if (stored != null && stored.clientCredentialToken.isNotEmpty() &&
            System.currentTimeMillis() < stored.tokenReceivedTime + stored.expiresIn * 1000) {
            return stored.clientCredentialToken
        }
        val claims: Any = if (cspClientId.isNotEmpty()) Claims(cspClientId) else HashMap<String, String>()
        return try {
            val response = api.getToken(RequestModel(appStateManager.getCspAppId(), claims, "client_credentials"),
                appStateManager.getCspTokens() ?: emptyMap()).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                McLog.d(TAG, "eula token failed: ${response.code()}")
                null
            } else {
                appStateManager.setClientCredentialToken(AppStateManager.ClientCredentialTokenProperties(
                    System.currentTimeMillis(), body.accessToken, body.expiresIn.toLong(), body.tokenType))
                body.accessToken
            }
        } catch (e: Exception) {
            McLog.e(TAG, "eula token failed: $e")
            null
        }
    }

    companion object {
        private const val TAG = "EulaTokenService"
    }
}
