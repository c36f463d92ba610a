/*
 * Decides whether a feature screen may open and either opens it or redirects to the purchase flow.
 * navigate() gets a status from resolveNavigationStatus: APP_DEFAULT is always OK, and other
 * features are checked through the feature manager's enabler result. OK hands off to the
 * subclass's triggerNavigation. PAYMENT_REQUIRED, ACTIVATION_REQUIRED, PAYMENT_ACTIVATION_REQUIRED
 * and DISABLED all end in launchPaymentRequired, which passes along the trigger and the encoded
 * deep link. The injected fields must be set before navigate is called.
 */
package com.android.mcafee.navigation.handlers.impl

import androidx.navigation.NavController
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureEnabler
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.navigation.handlers.NavigationFeatureAdapter
import com.android.mcafee.navigation.handlers.NavigationStatus
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

abstract class BaseFeatureNavigationAdapter(
    override val feature: Feature,
    protected val mNanController: NavController,
    protected val mTrigger: String = ""
) : NavigationFeatureAdapter {

    companion object

    /**
     * Feature name X gives the tag "NavAdapter..X".
     */
    protected val logTag = "NavAdapter.." + feature.name

    /**
     * This and the other lateinit fields throw UninitializedPropertyAccessException if read before
     * injection.
     */
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mFeatureManager: FeatureManager
    @Inject
    internal lateinit var mConfigManager: ConfigManager
    @Inject
    internal lateinit var mSubscription: Subscription
    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager
    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    /**
     * The target screen's link, read only on redirect paths and encoded before it is passed on.
     */
    abstract val navigationFragmentDeepLink: String

    private fun resolveNavigationStatus(): NavigationStatus {
        return if (Feature.APP_DEFAULT == feature) {
            NavigationStatus.OK
        } else {
            validateForNavigationStatus()
        }
    }

    override fun navigate(): NavigationStatus {
        val statusExt = resolveNavigationStatus()
        when(statusExt){
            NavigationStatus.OK -> {
                return triggerNavigation()
            }
            NavigationStatus.PAYMENT_REQUIRED -> launchPaymentRequired(navigationFragmentDeepLink)
            NavigationStatus.ACTIVATION_REQUIRED -> launchActivationRequired(navigationFragmentDeepLink)
            NavigationStatus.PAYMENT_ACTIVATION_REQUIRED -> launchPaymentAndActivationRequired(navigationFragmentDeepLink)
            NavigationStatus.DISABLED -> {
                McLog.d(logTag, "Feature disabled")
                launchPaymentAndActivationRequired(navigationFragmentDeepLink)}
            else -> {}
        }
        // For non-OK statuses the redirect has already been started. Returning the status lets the
        // caller see that the target screen was not opened. Statuses not listed above are returned
        // with no action.
        return statusExt
    }

    /**
     * The order of checks matters. Missing IS_ENABLED gives DISABLED, even if SUBSCRIPTION is
     * missing too. {AUTHENTICATION, SUBSCRIPTION} gives PAYMENT_ACTIVATION_REQUIRED and
     * {SUBSCRIPTION} gives PAYMENT_REQUIRED. Any other unsatisfied set, such as {AUTHENTICATION}
     * or an empty one, gives ACTIVATION_REQUIRED.
     */
    protected open fun validateForNavigationStatus(): NavigationStatus {
        val (isSatisfied, enablers) = mFeatureManager.isFeatureEnabledExt(feature)
        return when {
            isSatisfied -> NavigationStatus.OK
            enablers.contains(FeatureEnabler.IS_ENABLED) -> NavigationStatus.DISABLED
            enablers.contains(FeatureEnabler.AUTHENTICATION) && enablers.contains(FeatureEnabler.SUBSCRIPTION) -> NavigationStatus.PAYMENT_ACTIVATION_REQUIRED
            enablers.contains(FeatureEnabler.SUBSCRIPTION) -> NavigationStatus.PAYMENT_REQUIRED
            else -> NavigationStatus.ACTIVATION_REQUIRED
        }
    }

    /**
     * Called only when the status resolves to OK, and its result becomes navigate's result.
     */
    abstract fun triggerNavigation(): NavigationStatus

    /**
     * Only logs, then shares the same purchase redirect.
     */
    private fun launchActivationRequired(navigationFragmentDeepLink: String) {
        McLog.d(logTag, "launchActivationRequired:$navigationFragmentDeepLink")
        launchPaymentRequired(navigationFragmentDeepLink)
    }

    private fun launchPaymentAndActivationRequired(navigationFragmentDeepLink: String) {
        McLog.d(logTag, "launchPaymentAndActivationRequired:$navigationFragmentDeepLink")
        launchPaymentRequired(navigationFragmentDeepLink)
    }

    private fun launchPaymentRequired(navigationFragmentDeepLink: String) {
        McLog.d(logTag, "launchPaymentRequired:$navigationFragmentDeepLink")
        // The arguments are the trigger, the literal "false" and the encoded deep link, in that
        // order.
        UpsellNavigationHelper.navigateToPurchaseWithPartnerCheck(
            mNanController,
            mLedgerManager,
            mConfigManager,
            arrayOf(mTrigger, "false", DeepLinkEncoderUtil.encode(navigationFragmentDeepLink)),
            null,
            mAppStateManager
        )
    }
}
