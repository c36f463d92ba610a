/*
 * One feature's scan snapshot: progress, state, threat count, current item, threat type and a
 * pre-scan marker.
 */
package com.android.mcafee.util

data class FeatureScanData(
    var progressPercentage: Float,
    val featureScanState: FeatureScanState,
    val threatCount: Int,
    val currentScannedItem: String? = null,
    val threatType: Int? = null,
    var isPreSmartScanData: Boolean = false
)
