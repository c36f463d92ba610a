/*
 * Implements CardDataProvider using the Application's resources and injected managers. The String
 * overload parses HTML. The Int overloads resolve a resource id, format it if arguments are given,
 * and wrap the result in SpannedString as plain text. Counts and flags are getters that read
 * AppStateManager on every access, so they reflect the state stored at that moment, not a snapshot
 * taken at construction.
 */
package com.android.mcafee.ui.dashboard.cards

import android.app.Application
import android.text.Spanned
import android.text.SpannedString
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.text.HtmlCompat
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.PermissionUtils
import javax.inject.Inject

/**
 * An interface implementation for [CardDataProvider]
 */
@StabilityInferred(parameters = 0)
class CardDataProviderImpl @Inject constructor(
    private val application: Application,
    mStateManager: AppStateManager,
    mPermissionUtils: PermissionUtils,
    mFeatureManager: FeatureManager,
    mCommonPhoneUtils: CommonPhoneUtils,
): CardDataProvider {

    private val appStateManager : AppStateManager = mStateManager
    private val permissionUtils : PermissionUtils = mPermissionUtils
    private val featureManager : FeatureManager = mFeatureManager
    private val phoneUtils : CommonPhoneUtils = mCommonPhoneUtils

    override fun getSpannedString(value: String): Spanned {
        // In legacy mode, block-level elements are separated by blank lines. For example,
        // "<b>3</b> threats" becomes text with a bold "3".
        return HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun getSpannedString(cardDescriptionId: Int, formatArg: String): Spanned {
        // The resource string must hold one placeholder for formatArg, e.g. "%s". String.format uses
        // the default locale, and the result is plain text with no markup parsed.
        return SpannedString(String.format(application.resources.getString(cardDescriptionId), formatArg))
    }

    override fun getSpannedString(cardDescriptionId: Int): Spanned {
        return SpannedString(application.resources.getString(cardDescriptionId))
    }

    override fun getAppName(): String {
        val applicationInfo = application.applicationInfo
        val stringId = applicationInfo.labelRes
        // labelRes is 0 when the manifest label is a literal string rather than a resource, so
        // nonLocalizedLabel is used instead.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else application.getString(stringId)
    }

    override fun getSpannedString(cardDescriptionId: Int, firstFormatArg: Int, secondFormatArg: Int): Spanned {
        // The resource needs two integer placeholders. For example, "%1$d of %2$d" with 2 and 5
        // gives "2 of 5". Formatting uses the default locale.
        return SpannedString(String.format(application.resources.getString(cardDescriptionId), firstFormatArg, secondFormatArg))
    }

    override fun getAppVersion(): String {
        // How precise the version string is depends on CommonPhoneUtils with VersionGroup.MINOR.
        return phoneUtils.getAppVersionName(application.applicationContext, CommonPhoneUtils.VersionGroup.MINOR)
    }

    override fun getColor(color: Int): Int {
        // The color is resolved against the application theme, so theme attributes in a color
        // state take effect. An unknown id throws Resources.NotFoundException.
        return application.resources.getColor(color, application.theme)
    }

    override fun getDWSEmailId(): String {
        // Because of the leading newline, text that appends this result shows the email on its own
        // line.
        return "\n" + appStateManager.email
    }

    override fun getIsStoragePermissionGranted(): Boolean {
        return permissionUtils.isStoragePermissionGranted
    }

    /**
     * This and the three counts below read AppStateManager again on each access.
     */
    override val numberOfAppAllowed: Int get() =
        appStateManager.allowedAppCategory

    override val numberOfAppBlocked: Int get() =
        appStateManager.blockedAppCategory

    override val numberOfWebAllowed: Int get() =
        appStateManager.allowedWebCategory

    override val numberOfWebBlocked: Int get() =
        appStateManager.blockedWebCategory

    override fun getString(id: Int): String {
        return application.resources.getString(id)
    }

    override val threatCount: Int get() =
        appStateManager.onboardThreatCount

    override val isDWSEnrollCompleted: Boolean get() =
        appStateManager.isUserEnrolledForDWS

    override fun isFeatureAvailable(feature: Feature): Boolean {
        // A feature counts as available when FeatureManager reports it as visible.
        return featureManager.isFeatureVisible(feature)
    }

    override val isVPNSetupDone: Boolean get() =
        appStateManager.vpnSetupComplete

    override val isVSMScanPerformed: Boolean get() =
        appStateManager.isFirstTimeVSMScanDone

    override fun shouldShowAddAssetCard(): Boolean {
        // The result is inverted: the card is shown only while the asset limits have not all been
        // reached.
        return !appStateManager.isAllAssetLimitsReached
    }

}
