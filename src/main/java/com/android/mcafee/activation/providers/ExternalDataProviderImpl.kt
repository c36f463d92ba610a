package com.android.mcafee.activation.providers

import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

class ExternalDataProviderImpl @Inject constructor(
    private val userInfoProvider: UserInfoProvider,
    private val appStateManager: AppStateManager,
    private val configManager: ConfigManager,
    private val ledgerManager: LedgerManager,
    private val appLocalStateManager: AppLocalStateManager
) : ExternalDataProvider {
    override fun getAffId(): String = appStateManager.affId
    override fun setAffId(affId: String?) = appStateManager.setString("aff_id", affId ?: "")
    override fun getDefualtAffId(): String = configManager.getString("DEFAULT_AFF_ID", "0")
    override fun getProvisionId(): String = appStateManager.provisionId
    override fun setProvisionId(provisionId: String?) = appStateManager.setProvisionId(provisionId ?: "")
    override fun getCSPClientId(): String = appStateManager.getCspClientId()
    override fun getCulture(): String = userInfoProvider.getCulture()
    override fun getEinsteinBaseUrl(): String = configManager.getString("EINSTEIN_BASE_URL", "").trimEnd('/') + "/"
    override fun getGAInstallReferrerDetail(): AppStateManager.GAReferrerDetail? = appStateManager.gaInstallReferrer
    override fun isDataMigrationFlow(): Boolean = appStateManager.isDataMigrationFlow
}
