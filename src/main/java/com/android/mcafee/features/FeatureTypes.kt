package com.android.mcafee.features

/** Which condition a feature still misses before it can be used. */
enum class FeatureEnabler { IS_ENABLED, AUTHENTICATION, SUBSCRIPTION }

/** Where a feature definition comes from. */
enum class Flow { ANONYMOUS, AUTH }

enum class RestrictionTypes { ASSET_LIMIT, NUM_DEVICES }

data class Restriction(val name: String, val value: String?)

/** One product of a plan as the catalog describes it. */
data class FeaturesData(
    val name: String?,
    val category: String?,
    var status: String?,
    val requires_authentication: Boolean?,
    val supported_sub_status: String? = null,
    val supported_ar_flags: String? = null,
    val limit: String? = null,
    val displayLimit: String? = null,
    val sku: String? = null,
    val clientCode: String = "",
    val restrictions: List<Restriction>? = null,
    val arAllowed: String? = null,
    val dataCollectionOptIn: String? = null,
    val licenseType: String? = null
) {
    /** The value of the restriction of [type] (names match case-insensitively); null when absent. */
    fun getRestriction(type: RestrictionTypes): String? =
        restrictions?.firstOrNull { it.name.equals(type.name, true) }?.value
}

/** A feature as the feature manager knows it. */
class FeatureDetails(val feature: Feature?, val clientCode: String, val settings: String) {
    var status: String = "disabled"
    var requires_authentication: Boolean = false
    var supported_sub_status: List<String> = emptyList()
    var supported_ar_flags: List<String> = emptyList()
    var limit: String? = null
    var displayLimit: String? = null
    var restrictions: List<Restriction> = emptyList()
    var sku: String? = null

    val isEnabled: Boolean
        get() = status.equals("enabled", ignoreCase = true)
}
