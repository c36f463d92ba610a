/*
 * Builds the anonymous-flow feature map from the catalog plan JSON kept in app state, and decides
 * whether a feature needs activation. Loading parses the stored JSON into FeaturesData entries and
 * turns each into FeatureDetails. It then passes them through the base class's getFeatureMap and
 * setFeatureMap. Construction, refreshFeatureManager and updateFeaturesDefinition all rerun the
 * same load. saveFeatureDefinition only writes the JSON, so it must be followed by one of those
 * calls for the new definition to apply.
 */
package com.android.mcafee.features.featuremanager.anonymousflowfeaturemanager

import com.android.mcafee.catalog.CatalogPlanDeltaBuilder
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureDetails
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.features.featuremanager.BaseFeatureManagerImpl
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog

class AnonymousFlowFeatureManagerImpl(
    appStateManager: AppStateManager,
    ledgerManager: LedgerManager,
    userInfoProvider: UserInfoProvider,
    productSettings: ProductSettings,
    subscription: Subscription,
    catalogPlanDeltaBuilder: CatalogPlanDeltaBuilder
) : BaseFeatureManagerImpl(
    appStateManager,
    ledgerManager,
    userInfoProvider,
    productSettings,
    subscription,
    catalogPlanDeltaBuilder
) {

    companion object {
        private const val TAG = "AnonymousFlowFeatureManager"
    }

    override fun getLogTag(): String = TAG

    /**
     * Runs during construction, so the map reflects whatever feature JSON is stored at that
     * moment.
     */
    init {
        loadFeatureMap()
    }

    /**
     * Optional fields are copied only when present, so FeatureDetails keeps its own defaults for
     * an absent status, authentication flag, limits and restrictions. A null category becomes an
     * empty string, and the client code is trimmed before the Feature lookup.
     */
    private fun buildFeatureDetails(featuresData: FeaturesData): FeatureDetails {
        val clientCode = featuresData.clientCode.trim()
        val settings = featuresData.category ?: ""

        val featureDetail =
            FeatureDetails(Feature.getFeatureFromClientCode(clientCode), clientCode, settings)

        featuresData.status?.let {
            featureDetail.status = it
        }
        featuresData.requires_authentication?.let {
            featureDetail.requires_authentication = it
        }

        featuresData.supported_sub_status?.let {
            featureDetail.supported_sub_status = it.splitToTrimmedList()
        }
        featuresData.supported_ar_flags?.let {
            featureDetail.supported_ar_flags = it.splitToTrimmedList()
        }
        featuresData.limit?.let { featureDetail.limit = it }
        featuresData.displayLimit?.let { featureDetail.displayLimit = it }
        featuresData.restrictions?.let { featureDetail.restrictions = it }

        // sku is copied as it stands, null included, unlike the optional fields above.
        featureDetail.sku = featuresData.sku

        return featureDetail
    }

    private fun buildFeatureMap(featureJson: List<FeaturesData>): Map<Feature, FeatureDetails> {
        return getFeatureMap(featureJson.map { buildFeatureDetails(it) })
    }

    /**
     * Splits on commas and trims each part, e.g. "active, grace" gives [active, grace]. An empty
     * string yields one empty entry rather than an empty list.
     */
    private fun String.splitToTrimmedList(): List<String> {
        return this.split(",").map { it.trim() }
    }

    private fun loadFeatureMap() {
        setFeatureMap(buildFeatureMap(parseFeaturesData(mAppStateManager.getFeatureJSON())))
    }

    override fun refreshFeatureManager(key: String) {
        loadFeatureMap()
    }

    private fun isUserAuthenticated(): Boolean {
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    /**
     * True when the feature has no details in the map, or when it needs authentication and the
     * ledger holds no user_authenticated state.
     */
    override fun requiresActivation(feature: Feature): Boolean {
        val featureDetails = getFeatureDetails(feature)
        return featureDetails == null || (featureDetails.requires_authentication && !isUserAuthenticated())
    }

    /**
     * The argument is not read: the map is rebuilt from the JSON already stored, and the result is
     * always true.
     */
    override fun updateFeaturesDefinition(fdJson: String): Boolean {
        McLog.d(TAG, "Update feature data")
        loadFeatureMap()
        return true
    }

    /**
     * Only stores the JSON; the in-memory map changes on a later refreshFeatureManager or
     * updateFeaturesDefinition call.
     */
    override fun saveFeatureDefinition(fdJson: String) {
        mAppStateManager.setFeatureJSON(fdJson)
    }

    /**
     * Blank input, or any exception from Gson or PlanDataUtil, yields an empty list rather than an
     * error.
     */
    private fun parseFeaturesData(planDetails: String): List<FeaturesData> {
        if (planDetails.isBlank()) {
            return emptyList()
        }
        return try {
            val catalogPlan = Gson().fromJson(planDetails, CatalogPlanDetails::class.java)
            PlanDataUtil.getFeatureDataList(catalogPlan)
        } catch (_: Exception) {
            emptyList()
        }
    }
}
