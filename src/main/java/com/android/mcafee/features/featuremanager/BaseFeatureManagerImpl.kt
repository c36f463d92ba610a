package com.android.mcafee.features.featuremanager

import com.android.mcafee.catalog.CatalogPlanDeltaBuilder
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureDetails
import com.android.mcafee.features.FeatureEnabler
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription

/**
 * Answers for each feature whether it is enabled, from the feature map a subclass loads and the
 * stored subscription: a feature must be in the map and enabled, activated if it requires it, and
 * allowed for the subscription's status.
 */
abstract class BaseFeatureManagerImpl(
    protected val mAppStateManager: AppStateManager,
    protected val mLedgerManager: LedgerManager,
    protected val mUserInfoProvider: UserInfoProvider,
    protected val mProductSettings: ProductSettings,
    protected val mSubscription: Subscription,
    protected val mCatalogPlanDeltaBuilder: CatalogPlanDeltaBuilder
) {
    @Volatile
    private var featureMap: Map<Feature, FeatureDetails> = emptyMap()

    abstract fun getLogTag(): String
    abstract fun refreshFeatureManager(key: String)
    abstract fun requiresActivation(feature: Feature): Boolean
    abstract fun updateFeaturesDefinition(fdJson: String): Boolean
    abstract fun saveFeatureDefinition(fdJson: String)

    /** Features of unknown code are dropped; a later entry for the same feature wins. */
    protected fun getFeatureMap(details: List<FeatureDetails>): Map<Feature, FeatureDetails> =
        details.filter { it.feature != null }.associateBy { it.feature!! }

    protected fun setFeatureMap(map: Map<Feature, FeatureDetails>) {
        featureMap = map
    }

    open fun getFeatureDetails(feature: Feature): FeatureDetails? = featureMap[feature]

    /** The conditions [feature] still misses; none means it can be used. APP_DEFAULT is always on. */
    fun getUnmetEnablers(feature: Feature, withAuthentication: Boolean): List<FeatureEnabler> {
        if (feature == Feature.APP_DEFAULT) return emptyList()
        val details = getFeatureDetails(feature) ?: return listOf(FeatureEnabler.SUBSCRIPTION)
        val unmet = ArrayList<FeatureEnabler>()
        if (!details.isEnabled) unmet.add(FeatureEnabler.IS_ENABLED)
        if (withAuthentication && requiresActivation(feature)) unmet.add(FeatureEnabler.AUTHENTICATION)
        val status = mSubscription.getSubStatus()
        if (details.supported_sub_status.any { it.isNotEmpty() } &&
            details.supported_sub_status.none { it.equals(status, ignoreCase = true) }
        ) unmet.add(FeatureEnabler.SUBSCRIPTION)
        return unmet
    }

    fun isFeatureVisible(feature: Feature): Boolean = feature == Feature.APP_DEFAULT || featureMap.containsKey(feature)

    fun getLimit(feature: Feature): String? = getFeatureDetails(feature)?.limit
}
