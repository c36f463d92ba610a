package com.android.mcafee.purchase.data

import com.android.mcafee.features.FeaturesData
import com.android.mcafee.subscription.PackageInfo

/** A plan as the catalog describes it: its features, how many devices it covers, its package. */
data class PlanDetails(
    val plan: String,
    val features: List<FeaturesData>,
    val deviceLicenseCount: Int,
    val packageInfo: PackageInfo?,
    val idpsTheftCoverageAmount: String,
    val accountFreeze: String
) : java.io.Serializable
