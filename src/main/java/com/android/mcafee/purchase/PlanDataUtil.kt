/*
 * Works out which purchase plans to offer and turns cached catalog data into the feature,
 * device-count and package objects the plan screens use. The tier offered comes from locale and
 * offer flags, whether the user is new, and whether the chosen catalog holds advanced-plus or
 * advanced items. Catalog products are mapped into FeaturesData, device counts and PlanDetails.
 * The only shared state is the authentication model, read from an asset file on first use and kept
 * for later calls.
 */
package com.android.mcafee.purchase

import android.app.Application
import com.android.mcafee.catalog.PlanRestrictions
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeaturesData
import com.android.mcafee.features.Restriction
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.adapter.CatalogAndPaymentOption
import com.android.mcafee.productsettings.adapter.ProductSettingsAsModel
import com.android.mcafee.purchase.data.CatalogPlanDetails
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.purchase.data.PlanDetails
import com.android.mcafee.purchase.data.Product
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfig
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.PackageInfo
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.JSONUtil
import com.android.mcafee.util.SubscriptionUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zenrivio.android.debug.McLog

object PlanDataUtil {

    /**
     * Set after the first parse in requiresAuthentication. If parsing yields null or throws, it
     * stays null and later calls read the asset again.
     */
    private var cachedAuthModel: RequiresAuthenticationModel? = null

    /**
     * Uses the advanced-plus upsell catalog when that config is available, otherwise the general
     * in-app catalog. Both catalog checks below go through here, so they always inspect the same
     * catalog.
     */
    private fun selectCatalogAndPaymentOption(productSettingsAsModel: ProductSettingsAsModel): CatalogAndPaymentOption {
        return if (productSettingsAsModel.isPurchaseCatalogProductConfigAvailable(ProductConfig.INAPP_PURCHASE_CATALOG_ADVPLUS_UPSELL))
            productSettingsAsModel.getCatalogPlanAndPaymentOption(ProductConfig.INAPP_PURCHASE_CATALOG_ADVPLUS_UPSELL)
        else
            productSettingsAsModel.getCatalogPlanAndPaymentOption(
                ProductConfig.INAPP_PURCHASE_CATALOG
            )
    }

    /**
     * Builds a fresh ProductSettingsAsModel on every call and returns at the first catalog entry
     * flagged advanced plus. A null catalog gives false.
     */
    private fun hasAdvancedPlusItem(application: Application): Boolean {
        val productSettingsAsModel = ProductSettingsAsModel(application)
        val catalogAndPaymentOption = selectCatalogAndPaymentOption(productSettingsAsModel)
        catalogAndPaymentOption.catalog?.forEach {
            if (it.isAdvancedPlus) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan as hasAdvancedPlusItem, but it checks the advanced flag.
     */
    private fun hasAdvancedItem(application: Application): Boolean {
        val productSettingsAsModel = ProductSettingsAsModel(application)
        val catalogAndPaymentOption = selectCatalogAndPaymentOption(productSettingsAsModel)
        catalogAndPaymentOption.catalog?.forEach {
            if (it.isAdvanced) {
                return true
            }
        }
        return false
    }

    /**
     * Get Advanced Plan for given locale
     */
    fun getAdvancedPlan(
        application: Application, appStateManager: AppStateManager
    ): Plan {
        // Advanced plus is checked first. A catalog holding both kinds yields ADVANCED only when
        // the advanced-plus locale, offer or new-user conditions fail.
        return if (isMcafeePlusAdvancePlanAvailable(application, appStateManager)) {
            Plan.ADVANCEDPLUS
        } else if (hasAdvancedItem(application)) {
            Plan.ADVANCED
        } else {
            Plan.NONE
        }
    }

    /**
     * Maps the current plan name to the subscription plan string:
     * basic, advanced+ or advanced.
     */
    fun getCurrentSubscriptionPlan( currentPlan: String?, isAdvancePlusPlanAvailable: Boolean): String {
        var currentSubscriptionPlan: String
        // The match is case-insensitive, so "BASIC" gives "basic". A null currentPlan is not basic
        // and falls to the flag: null with true gives "advanced+".
        if (Plan.BASIC.planName.equals(currentPlan, true)) {
            currentSubscriptionPlan = "basic"
        } else {
            currentSubscriptionPlan =
                if (isAdvancePlusPlanAvailable) {
                    "advanced+"
                } else {
                    "advanced"
                }
        }
        return currentSubscriptionPlan
    }


    fun getDeviceEntitlementCount(catalogPlanDetails: CatalogPlanDetails): Int {
        // Reads the NUM_DEVICES restriction. A missing restriction or value returns 1.
        val entitlementCount = catalogPlanDetails.getPlanRestriction(PlanRestrictions.NUM_DEVICES)?.value
        entitlementCount?.let {
            // "Unlimited" in any case becomes Int.MAX_VALUE. "5" gives 5, and a non-numeric value
            // such as "five" throws and falls back to 1.
            return if ("unlimited".equals(it, true)) {
                Int.MAX_VALUE
            } else {
                try {
                    it.toInt()
                } catch (ex: NumberFormatException) {
                    1
                }
            }
        } ?: return 1
    }

    fun getEligiblePurchasePlan(
        application: Application,
        appStateManager: AppStateManager,
        subscription: Subscription,
        isAnonymousFlow: Boolean,
        isUserAuthenticated: Boolean
    ): List<String> {
        // Only an anonymous flow with an unauthenticated user uses the local tier list, for
        // example Basic plus Advanced+ names when advanced plus is available. Every other case
        // asks SubscriptionUtils using the current plan.
        var eligiblePurchasePlan =
            if (isAnonymousFlow) {
                if (isUserAuthenticated) {
                    SubscriptionUtils.getEligibleSubscriptionPlans(
                        application, appStateManager, subscription,
                        SubscriptionUtils.getCurrentPlan(application, subscription)
                    )
                } else {
                    getPlanNameList(getAdvancedPlan(application, appStateManager))
                }
            } else {
                SubscriptionUtils.getEligibleSubscriptionPlans(
                    application, appStateManager, subscription,
                    SubscriptionUtils.getCurrentPlan(application, subscription)
                )
            }
        return eligiblePurchasePlan
    }

    /**
     * Adds one FeaturesData per product, in catalog order. Each one is marked "enabled" and
     * carries the plan's category, its stringified arAllowed and its type as license type.
     */
    fun getFeatureDataList(planResponse: CatalogPlanDetails): List<FeaturesData> {
        val associatedFeatures = planResponse.products
        val featuresData = ArrayList<FeaturesData>()
        return featuresData.apply {
            associatedFeatures.forEach { feature ->
                this.add(
                    FeaturesData(
                        feature.clientCode,
                        planResponse.category,
                        "enabled",
                        requiresAuthentication(feature),
                        limit = getLimitForFeature(feature),
                        sku = feature.sku,
                        clientCode = feature.clientCode,
                        restrictions = getRestrictions(feature),

                        arAllowed = planResponse.arAllowed.toString(),
                        dataCollectionOptIn = null,
                        licenseType = planResponse.type
                    )
                )
            }
        }

    }

    /**
     * Looks up the asset entry whose name equals the product's clientCode. It returns that entry's
     * flag, or null when no entry matches. It returns false when the model is null or reading or
     * parsing throws; the exception is only logged.
     */
    private fun requiresAuthentication(feature: Product): Boolean? {
        try {
            val requiresAuthenticationModel =
                this.cachedAuthModel ?: Gson().fromJson(
                    JSONUtil.readJSONFromAssets("product_require_authentication.json"),
                    RequiresAuthenticationModel::class.java
                ).also { this.cachedAuthModel = it }
            requiresAuthenticationModel?.let { readModel ->
                return readModel.getProducts().find { it.getName() == feature.clientCode }?.getRequiresAuthentication()
            }
        } catch (ex: Exception) {
            McLog.d(
                "NotificationListFragment",
                "File read error= ${ex.message} "
            )
        }
        return false
    }

    internal fun getLimitForFeature(feature: Product): String? {
        // Matches the "ASSET_LIMIT" restriction name case-insensitively. It returns null when the
        // product has no restrictions or no such entry.
        return feature.restrictions?.find {
            it.name.equals(
                "ASSET_LIMIT",
                true
            )
        }
            ?.value
    }

    /**
     * The plan screens' view of a cached catalog under [planName]: its features, device count and
     * package; the identity theft coverage is the insurance product's asset limit, and the account
     * freeze is "enabled" when the catalog lists security freeze.
     */
    fun getPlanDetails(planName: String, catalogPlanDetails: CatalogPlanDetails): PlanDetails {
        // The last two fields become empty strings when the insurance product is absent or has no
        // asset limit, and when security freeze is absent.
        val products = catalogPlanDetails.products
        return PlanDetails(
            planName,
            getFeatureDataList(catalogPlanDetails),
            getDeviceEntitlementCount(catalogPlanDetails),
            getPackageInfo(catalogPlanDetails),
            products.firstOrNull { it.clientCode == Feature.IDENTITY_THEFT_INSURANCE.clientCode }
                ?.let { getLimitForFeature(it) } ?: "",
            if (products.any { it.clientCode == Feature.SECURITY_FREEZE.clientCode }) "enabled" else ""
        )
    }

    fun getPackageInfo(catalogPlanDetails: CatalogPlanDetails): PackageInfo {
        // The device count is derived exactly as in getDeviceEntitlementCount. The fourth field is
        // always an empty string.
        return PackageInfo(
            catalogPlanDetails.clientCode, catalogPlanDetails.name,
            getDeviceEntitlementCount(catalogPlanDetails), ""
        )
    }

    /**
     * List of plans, like Basic and Advanced OR Basic and Advanced+
     */
    fun getPlanList(plan: Plan): List<Plan> {
        // NONE yields only BASIC. Any other plan is listed after BASIC.
        return if (plan == Plan.NONE) {
            listOf(Plan.BASIC)
        } else {
            listOf(Plan.BASIC, plan)
        }
    }

    fun getPlanNameList(plan: Plan): List<String> {
        // Gives the same result as getPlanList, but as plan names.
        val plans = mutableListOf<String>()
        if (plan == Plan.NONE) {
            plans.add(Plan.BASIC.planName)
        } else {
            plans.add(Plan.BASIC.planName)
            plans.add(plan.planName)
        }
        return plans
    }

    fun getPurchaseCatalog(
        purchase: Purchase,
        appStateManager: AppStateManager,
        splitConfigManager: SplitConfigManager
    ): CatalogAndPaymentOption {
        // Checks in order: the advanced-plus catalog first, then the discounted catalog (only for
        // new users with the test on), then the standard catalog.
        return if (isMcafeePlusAdvancePlanAvailable(
                appStateManager.application, appStateManager
            )
        ) {
            purchase.advancePlusPlanPurchaseCatalog
        } else if (isDiscountedPriceAvailable(appStateManager, splitConfigManager)) {
            purchase.northStarDiscPricePurchaseCatalogWithFallback
        } else {
            purchase.northStarPurchaseCatalog
        }
    }

    fun getPurchaseDetail(
        plan: String,
        featureList: List<FeaturesData>,
        packageInfo: PackageInfo?,
        deviceLicenseCount: Int?
    ): PlanDetails? {
        var purchaseDetail: PlanDetails? = null
        try {
            // Sets a null status to "enabled" on the caller's FeaturesData objects themselves, so
            // the change is visible outside this call.
            featureList.forEach {
                if (it.status == null) {
                    it.status = "enabled"
                }
            }
            // A null device count becomes 0, and the insurance and freeze fields are left empty.
            // The function returns null only if something here throws.
            purchaseDetail = PlanDetails(
                plan, featureList, deviceLicenseCount ?: 0, packageInfo, "", ""
            )

        } catch (e: Exception) {

        }
        return purchaseDetail
    }

    fun getPurchasedProductPackageId(purchasedSKU: String): String {
        return try {
            // Checks run in order, so a SKU containing both "655" and "663" yields "655". A SKU
            // containing neither yields "535".
            when {
                purchasedSKU.contains("655") -> {
                    "655"
                }

                purchasedSKU.contains("663") -> {
                    "663"
                }

                else -> {
                    "535"
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    internal fun getRestrictions(feature: Product): List<Restriction> {
        // Copies each restriction's name and value into a new Restriction. A null restriction list
        // gives an empty list.
        val fetchedRestrictions = ArrayList<Restriction>()
        feature.restrictions?.let {
            it.forEach { restriction ->
                fetchedRestrictions.add(Restriction(restriction.name, restriction.value))
            }
        }
        return fetchedRestrictions
    }

    /**
     * True only when the treatment string is exactly "on"; the comparison is case-sensitive.
     */
    fun isAnonymousFlow(appStateManager: AppStateManager): Boolean = appStateManager.northStarSplitTreatment == "on"

    fun isDiscountedPriceAvailable(
        appStateManager: AppStateManager,
        splitConfigManager: SplitConfigManager
    ): Boolean {
        // Needs both the discount test set to "on" and a user who is not existing.
        return (splitConfigManager.getProductConfigString(SplitConfig.AB_TEST_HIGHER_PLAN_DISCOUNTED_PRICE) == "on"
                && !appStateManager.isExistingUser)
    }

    fun isMcafeePlusAdvancePlanAvailable(
        application: Application, appStateManager: AppStateManager
    ): Boolean {
        // All three conditions must hold. Because && short-circuits, the catalog scan in
        // hasAdvancedPlusItem runs only after the locale and offer check passes.
        return Utils.isAdvancePlusPlanAvailable(
            appStateManager.deviceLocalePostEula,
            appStateManager.isAdvancePlusPlanOffered
        ) && hasAdvancedPlusItem(application) && !appStateManager.isExistingUser
    }

    /**
     * Gson shape of the asset file: a top-level "Products" array whose entries hold "name" and
     * "requiresAuthentication".
     */
    private data class RequiresAuthenticationModel(
            @SerializedName("Products") private val products: List<ProductRequiresAuthentication>
    ) {
        fun getProducts(): List<ProductRequiresAuthentication> {
            return products
        }
    }

    /**
     * One asset entry. Its name is compared with a product's clientCode in requiresAuthentication.
     */
    private data class ProductRequiresAuthentication(
            @SerializedName("name") private val name: String,
            @SerializedName("requiresAuthentication") private val requiresAuthentication: Boolean
    ) {
        fun getName(): String {
            return name
        }

        fun getRequiresAuthentication(): Boolean {
            return requiresAuthentication
        }

    }
}
