/*
 * Loads the EULA and privacy policy versions and URLs from prepare.json once, and stores them with
 * an aff id. readEulaFromFile returns early when a eula version is already stored. Otherwise it
 * writes the default legal settings, overwrites them from the file's EULA and PRIVACYPOLICY
 * entries with URLs adjusted to the user's culture, then works out the aff id and stores it.
 * ModuleStateManager holds the legal state and ExternalDataProvider holds the aff id. ReadSuccess
 * is published on both paths, and only after all writes are done.
 */
package com.android.mcafee.activation.eulainfo

import android.content.Context
import com.android.mcafee.activation.eulainfo.data.EulaInfo
import com.android.mcafee.activation.eulainfo.data.Legal_info
import com.android.mcafee.activation.eulainfo.data.Legal_response
import com.android.mcafee.activation.eulainfo.event.ReadSuccess
import com.android.mcafee.activation.installreferrer.GAInstallReferrerParser
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.JSONUtil
import com.zenrivio.android.debug.McLog

/**
 * Implementation class for [EulaInfoProvider]. This class is responsible for reading the eula information
 * from a local json file and storing the eula and privacy policy versions and urls.
 */
class EulaInfoProviderImpl(private val mContext: Context,
                           private val externalDataProvider: ExternalDataProvider,
                           var mStateManager: ModuleStateManager,
                           var userInfoProvider: UserInfoProvider) : EulaInfoProvider {

    /**
     * Publishes [ReadSuccess] right away if a eula version is already stored. Otherwise reads the eula
     * information from prepare.json first and stores it together with the aff id.
     */
    override fun readEulaFromFile() {
        // A non-blank stored version means an earlier read finished, so the file is not parsed
        // again and the stored aff id is left as it is.
        if (!mStateManager.eulaVersion.isNullOrBlank()) {
            ReadSuccess().publish()
            return
        }

        val eulaInfo = JSONUtil.readJsonFromFile(mContext, "prepare.json", EulaInfo::class.java)
        val parsedLegals: List<Legal_info> = eulaInfo.legal_info

        McLog.d(logTag,"json from file - $parsedLegals")
        // Legal info is written before the aff id, so subscribers to ReadSuccess see both.
        applyLegalInfo(parsedLegals)
        storeAffId(getAffIdFromReferrer())
        ReadSuccess().publish()
    }

    private fun getDefaultAffId(): String? {
        McLog.d(logTag, "getDefaultAffId = ${externalDataProvider.defualtAffId}")
        return externalDataProvider.defualtAffId

    }

    private fun getLicenseUrl(legalResponse: Legal_response): String {
        // Only the first legal_url entry is used, and an empty list throws
        // IndexOutOfBoundsException; processLegalInfo calls this for every entry, including keys
        // it does not store.
        return legalResponse.legal_url[0].value
    }

    private fun getAffIdFromReferrer(): String? {
        var affid: String? = null
        val referrerDetails: AppStateManager.GAReferrerDetail? = externalDataProvider.getGAInstallReferrerDetail()
        // When there is no referrer detail or the referrer string is empty, parsing is skipped and
        // affid stays null.
        if (referrerDetails != null && referrerDetails.installReferrer.isNotEmpty()) {
            val referrerMap: GAInstallReferrerParser = GAInstallReferrerParser(referrerDetails.installReferrer)
            val organicInstall: Boolean = referrerMap.isOrganicInstall()
            // An affid on an organic install is ignored, and an empty affid value counts as
            // absent.
            if (!organicInstall) {
                val affIdVal: String? = referrerMap.utmContentMap.get("affid")
                if (affIdVal != null && affIdVal.length > 0) {
                    affid = affIdVal
                }
            }
        }
        // In the data migration flow the already stored aff id is used.
        if (externalDataProvider.isDataMigrationFlow()) {
            // This replaces any value taken from the referrer, so during migration storeAffId
            // writes the existing aff id back.
            affid = externalDataProvider.affId.toString()
        }

        McLog.d(logTag, "affid from GAInstallReferrer = $affid")
        return affid
    }

    private fun applyLegalInfo(legalInfo: List<Legal_info>) {
        // The defaults are written first, so a key missing from the file still leaves a version
        // and URL in place. If the list repeats a key, the last entry wins.
        applyDefaultEulaSettings()
        for (legal_info in legalInfo) {
            processLegalInfo(legal_info)
        }
    }

    private fun applyDefaultEulaSettings() {
        mStateManager.eulaVersion = mStateManager.defaultEulaVersion
        mStateManager.eulaLicenseURL = mStateManager.defaultEulaLicenseUrl

        mStateManager.privacyVersion = mStateManager.defaultPrivacyVersion
        mStateManager.eulaPrivacyURL = mStateManager.defaultEulaPrivacyUrl
    }

    private fun storeAffId(utmAffId: String?) {
        // When no aff id came from the referrer, the external provider's default is stored
        // instead.
        externalDataProvider.affId = utmAffId ?: getDefaultAffId()
    }

    private fun processLegalInfo(legal_info: Legal_info) {
        McLog.d(logTag, legal_info.key)
        McLog.d(logTag, "legal_content = ${legal_info.legal_response.legal_content}")
        McLog.d(logTag, "license url = ${getLicenseUrl(legal_info.legal_response)}")
        // For example, culture "sr-latn-cs" becomes "en-us", while "fr-fr" is kept as it is.
        val optimizedLang: String = if (userInfoProvider.getCulture() == "sr-latn-cs") "en-us" else userInfoProvider.getCulture()
        // Keys other than EULA and PRIVACYPOLICY are only logged.
        if (legal_info.key == "EULA") {
            val licenseUrl = getLicenseUrl(legal_info.legal_response)
            mStateManager.eulaVersion = legal_info.legal_response.legal_version
            // Only the "en-in" text is replaced, so with culture "de-de" a URL containing
            // "/en-in/" becomes "/de-de/". URLs without "en-in" are stored unchanged.
            var normalizedLicenseUrl = licenseUrl.replace("en-in", optimizedLang)
            mStateManager.eulaLicenseURL = normalizedLicenseUrl

        } else if (legal_info.key == "PRIVACYPOLICY") {
            val licenseUrl = getLicenseUrl(legal_info.legal_response)
            mStateManager.privacyVersion = legal_info.legal_response.legal_version
            var normalizedPrivacyUrl = licenseUrl.replace("en-in", optimizedLang)
            mStateManager.eulaPrivacyURL = normalizedPrivacyUrl
        }
    }

    companion object {
        private val logTag = EulaInfoProviderImpl::class.java.getSimpleName()
    }
}
