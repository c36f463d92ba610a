/*
 * Shared helpers: they decide from stored token properties whether the client credential token has
 * expired, build culture strings from the first configured locale, and decide whether logout is
 * allowed. The logout check depends on the split treatment that isNorthStarFlowOn reads.
 * navSourceId is mutable state held in this singleton object.
 */
package com.android.mcafee.util

import android.content.Context
import android.text.TextUtils

import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog

import java.util.Locale

object AppUtil {
    /**
     * Starts at -1, and every caller of this object shares the same value.
     */
    var navSourceId: Int = -1

    // Checks whether the client credential token has expired
    fun  isClientCredentialTokenExpired(
        appStateManager: AppStateManager,
        tag: String = "AppUtil"
    ): Boolean {

        val clientCredentialTokenProperties = appStateManager.getClientCredentialTokenProperties()
        // If no properties are stored, the TTL and receive time are both 0, so validity is 0 and
        // the token counts as expired.
        val accessTokenTtl = clientCredentialTokenProperties?.expiresIn ?: 0
        val tokenReceivedTime = clientCredentialTokenProperties?.tokenReceivedTime ?: 0L
        // The TTL is multiplied by 1000 so it can be added to the millisecond receive time; for
        // example, 3600 becomes 3600000.
        val accessTokenTtl_MilSec: Long = accessTokenTtl * 1000L

        val validity = tokenReceivedTime + accessTokenTtl_MilSec
        // Compares against a moment two seconds after now.
        val currentTime = System.currentTimeMillis() + 2000

        // A token within two seconds of its end already counts as expired, so it is not used just
        // before it lapses.
        if(currentTime >= validity){
            McLog.d(tag,"ClientCredentialToken got Expired $currentTime >= $validity")
            return true
        }
        McLog.d(tag,"ClientCredentialToken accessTokenTtl: $accessTokenTtl")
        McLog.d(tag,"ClientCredentialToken tokenReceivedTime: $tokenReceivedTime")
        McLog.d(tag,"ClientCredentialToken validity: $currentTime >= $validity")
        return false

    }

    fun getCultureText(context: Context): String {
        val currentLocal: Locale? = getCurrentLocale(context)
        if (currentLocal == null) {
            // With no locale the result is lowercase "en-us". Otherwise the country keeps the
            // locale's own case, so en and US give "en-US".
            return "en-us"
        }
        var language = currentLocal.language
        if (language.isEmpty()) {
            language = "en"
        }
        val country = currentLocal.country
        if (!TextUtils.isEmpty(country)) {
            language = String.format("%s-%s", language, country)
        }
        return language
    }
    /**
     * Works like getCultureText but joins with an underscore, giving for example "en_US", with
     * "en_us" when there is no locale.
     */
    fun getCultureTextUnderscored(context: Context): String {
        val currentLocal: Locale? = getCurrentLocale(context)
        if (currentLocal == null) {
            return "en_us"
        }
        var language = currentLocal.language
        if (language.isEmpty()) {
            language = "en"
        }
        val country = currentLocal.country
        if (!TextUtils.isEmpty(country)) {
            language = String.format("%s_%s", language, country)
        }
        return language
    }

    fun getCurrentLocale(context: Context): Locale? {
        // Only the first configured locale is used.
        return context.resources.configuration.locales[0]
    }

    fun isNorthStarFlowOn(appStateManager: AppStateManager) =
        appStateManager.getNorthStarSplitTreatment() == "on"

    /**
     * Logout is always allowed unless that flow is on, in which case the ledger must hold the
     * "user_authenticated" state.
     */
    fun isLogoutEnabled(appStateManager: AppStateManager, ledgerManager: LedgerManager) =
        if (isNorthStarFlowOn(appStateManager)) {
            ledgerManager.isStatePresent("user_authenticated")
        } else {
            true
        }
}
