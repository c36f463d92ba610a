/*
 * Routes the user to an upsell destination: when SubscriptionUtils.hideUpSellBanners is true it
 * goes to the manual sign-in screen, otherwise a stored soft-paywall status chooses the plan
 * comparison screen for "on" or the purchase screen for anything else. With no stored status, it
 * publishes an event carrying splitConfigLiveData and completes navigation in splitConfigObserver
 * when a bundle arrives. Entry points copy their controller, options and arguments into the
 * object's fields first, because that observer reads them later.
 */
package com.android.mcafee.navigation

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.android.mcafee.common.event.ShowNewPurchaseSoftPaywallSplitTreatmentEvent
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.debug.McLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UpsellNavigationHelper {
    const val TAG = "UpsellNavHelper"

    /**
     * Shared across calls: each entry point overwrites these so the asynchronous observer
     * navigates with the latest values.
     */
    var navController: NavController? = null
    var navOption: NavOptions? = null
    var mAppStateManager: AppStateManager? = null
    var arguments: Array<String> = emptyArray()
    /**
     * Set only by the dashboard entry point; when non-empty the observer rebuilds arguments from
     * it.
     */
    var trigger: String = ""

    internal val splitConfigLiveData = MutableLiveData<Bundle>()
    /**
     * Persists the split result, then navigates; a missing key becomes the string "null" before
     * being stored.
     */
    internal val splitConfigObserver = Observer<Bundle> {
        val onboardingNewPurchaseSoftPayWallScreenStatus =
            it.getString("ShowNewPurchaseSoftPaywallSplitConfig")

        mAppStateManager?.setShowNewPurchaseSoftPaywallScreenStatus(
            onboardingNewPurchaseSoftPayWallScreenStatus.toString()
        )

        McLog.d(
            TAG,
            "onboardingNewPurchaseSoftPayWallScreenStatus : ${onboardingNewPurchaseSoftPayWallScreenStatus}"
        )

        // A non-empty trigger replaces any stored arguments with [trigger, "false"].
        if (trigger.isNotEmpty())
            arguments =
                arrayOf(trigger, "false")
        val navUri =
            if (mAppStateManager?.showNewPurchaseSoftPaywallScreenStatus == "on") {
                McLog.d(
                    TAG,
                    "Trigger:${trigger}"
                )
                NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri(arguments)
            }
            else NavigationUri.URI_LAUNCH_PURCHASE.getUri(arguments)

        // Non-null here because both entry points assign navController before requesting the
        // split.
        navigateWithOptions(navController!!, navOption, navUri)

    }

    private fun requestSplitTreatment() {
        ShowNewPurchaseSoftPaywallSplitTreatmentEvent(splitConfigLiveData).publish()
        // Observation is registered on the main dispatcher because LiveData.observeForever must be
        // called on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            splitConfigLiveData.observeForever(splitConfigObserver)
        }
    }

    internal fun navigateWithOptions(
        navController: NavController,
        navOption: NavOptions?,
        navUri: Uri
    ) {
        // Null options use NavController's default navigation.
        if (navOption != null) navController.navigate(navUri, navOption)
        else navController.navigate(navUri)
    }

    fun navigateToPurchaseWithPartnerCheck(
        navController: NavController,
        ledgerManager: LedgerManager,
        configManager: ConfigManager,
        arguments: Array<String>,
        navOption: NavOptions? = null,
        mAppStateManager: AppStateManager
    ) {
        this.navController = navController
        this.arguments = arguments
        this.navOption = navOption
        this.mAppStateManager = mAppStateManager

        // Hidden upsells skip purchase entirely and send the user to sign-in with the "manual"
        // argument.
        if (SubscriptionUtils.hideUpSellBanners(ledgerManager, configManager)) {
            navigateWithOptions(
                navController, navOption,
                NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri(
                    "manual"
                )
            )
        } else if (mAppStateManager.showNewPurchaseSoftPaywallScreenStatus.isNotEmpty()) {
            // A stored status means the split was resolved before, so navigation happens
            // immediately; only "on" picks the comparison screen.
            val navUri = if (mAppStateManager.showNewPurchaseSoftPaywallScreenStatus == "on")
                NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri(arguments)
            else NavigationUri.URI_LAUNCH_PURCHASE.getUri(arguments)

            navigateWithOptions(navController, navOption, navUri)
        } else requestSplitTreatment()
    }

    fun navigateToPurchaseWithPartnerCheckDashboard(
        navController: NavController,
        ledgerManager: LedgerManager,
        configManager: ConfigManager,
        purchaseTrigger: String,
        mAppStateManager: AppStateManager
    ) {
        this.navController = navController
        this.mAppStateManager = mAppStateManager
        // Kept for splitConfigObserver, which needs it if the split must still be requested.
        trigger = purchaseTrigger
        if (SubscriptionUtils.hideUpSellBanners(ledgerManager, configManager)) {
            navigateWithOptions(
                navController, null,
                NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri(
                    "manual"
                )
            )
        } else if (mAppStateManager.showNewPurchaseSoftPaywallScreenStatus.isNotEmpty()) {
            // E.g. trigger "x" with status "on" navigates to comparison with ["x", "false"]; any
            // other status passes only "x" to the purchase screen.
            val navUri: Uri = if (mAppStateManager.showNewPurchaseSoftPaywallScreenStatus == "on") {
                arguments =
                    arrayOf(
                        purchaseTrigger,
                        "false"
                    )
                NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri(arguments)
            } else {
                NavigationUri.URI_LAUNCH_PURCHASE.getUri(purchaseTrigger)
            }

            navigateWithOptions(navController, navOption, navUri)
        } else requestSplitTreatment()
    }
}
