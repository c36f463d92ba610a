/*
 * Declares everything dashboard cards read from the app: formatted text, the app name and version,
 * colors, counts of allowed and blocked app and web categories, setup and enrollment flags, and
 * whether a feature is available. Card code depends on this interface instead of on Android
 * resources or stored state directly.
 */
package com.android.mcafee.ui.dashboard.cards

import android.text.Spanned
import com.android.mcafee.features.Feature

interface CardDataProvider {

    /**
     * Takes raw markup text. The Int overloads take a string resource id.
     */
    fun getSpannedString(format: String): Spanned

    fun getSpannedString(cardDescriptionId: Int, formatArg: String): Spanned

    fun getSpannedString(cardDescriptionId: Int): Spanned

    fun getSpannedString(cardDescriptionId: Int, firstFormatArg: Int, secondFormatArg: Int): Spanned

    fun getAppName(): String

    fun getAppVersion(): String

    fun getColor(color: Int): Int

    fun getDWSEmailId(): String

    fun getIsStoragePermissionGranted(): Boolean

    val numberOfAppAllowed: Int

    val numberOfAppBlocked: Int

    val numberOfWebAllowed: Int

    val numberOfWebBlocked: Int

    fun getString(id: Int): String

    val threatCount: Int

    val isDWSEnrollCompleted: Boolean

    fun isFeatureAvailable(feature: Feature): Boolean

    val isVPNSetupDone: Boolean

    val isVSMScanPerformed: Boolean

    fun shouldShowAddAssetCard(): Boolean
}
