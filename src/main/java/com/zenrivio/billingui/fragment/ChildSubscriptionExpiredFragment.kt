/*
 * Shows the screen a child user sees once the partner subscription has ended, with a renew action
 * that opens the purchase flow and a logout action. Logout runs as a chain: the click checks
 * connectivity, the confirmation dialog publishes analytics, logout() shows the loader and
 * observes the view model's result, and _logoutObserver either clears notifications or calls
 * showErrorPopup. The retry popup calls logout() again, so retryCount is shared across attempts
 * and decides when the error screen replaces the popup. Injection in onCreate must come before any
 * use of the injected managers or the view model.
 */
package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.billingui.analytics.ChildOnboardingScreenAnalytics
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.viewmodel.SubscriptionExpireViewModel
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentChildSubscriptionExpiredBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class ChildSubscriptionExpiredFragment : BaseFragment() {

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mConfigManager: ConfigManager

    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    private lateinit var mViewModel: SubscriptionExpireViewModel
    /**
     * The result arrives as a Bundle whose "status" string picks the branch; a null bundle or a
     * missing key gives null, which falls to the else branch as an empty code.
     */
    private val _logoutObserver: (Bundle?) -> (Unit) = { bundle ->
        val statusCode = bundle?.getString("status")
        hideLoading()
        when (statusCode) {
            // Success statuses of the logout call
            "204", "200" -> {
                mViewModel.clearAllNotification()
            }
            else -> {
                // An empty code from a missing status is later turned into "1001" by
                // navigateToErrorScreen.
                showErrorPopup(statusCode ?: "")
            }
        }
    }

    /**
     * Counts logout attempts for this fragment instance and is not reset here. The first failure
     * leaves it at 1, and the popup offers a retry; the fourth failure reaches 4, and the error
     * screen opens.
     */
    private var retryCount:Int = 0
    private lateinit var mBinding: FragmentChildSubscriptionExpiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        // The instance is scoped to this fragment, so it outlives configuration changes while the
        // fragment stays alive.
        mViewModel = ViewModelProvider(this, viewModelFactory)[SubscriptionExpireViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // Every later method that touches mBinding depends on this assignment having run first.
        mBinding = FragmentChildSubscriptionExpiredBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so the screen event is published again after
        // the view is recreated.
        ChildOnboardingScreenAnalytics(
            "partner_subscription_expired",
            null,
            null,
            null,
            "details",
            null,
            null,
            null,
            0,
            "partner_subscription_expired").publish()

        mBinding.renew.setOnClickListener {
            onRenewClick(it)
        }
        mBinding.logoutBtn.setOnClickListener {
            onLogoutClick(it)
        }

    }

    private fun onRenewClick(view: View) {
        ChildOnboardingScreenAnalytics(
            "partner_upgrade_subscription_popup",
            null,
            null,
            null,
            "details",
            null,
            null,
            null,
            0,
            "partner_upgrade_subscription_popup").publish()

        // The trigger from the view model goes into the purchase navigation together with the
        // injected managers.
        UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
            findNavController(),
            mLedgerManager,
            mConfigManager,
            mViewModel.getTrigger(),
            mAppStateManager
        )
    }

    private fun onLogoutClick(view: View) {
        // The confirmation dialog appears only when online; offline, the no-internet screen opens
        // with the plan_expired text, formatted with the user status, and a "Logout" label.
        if (commonPhoneUtils.isConnectedToInternet(context))
            showLogoutDialog()
        else
            findNavController().navigate((NavigationUri.URI_NO_INTERNET.getUri(
                    resources.getString(R.string.plan_expired, mViewModel.getUserStatus()),
                    "Logout")))
    }

    private fun showLogoutDialog() {
        // Both branches publish the same event, except for the "free_trial_ended" or
        // "subscription_ended" value.
        if (mViewModel.isTrailPeriodEnded()) {
            MonetizationScreenAnalytics(
                null,
                null,
                "free_trial_ended",
                0,
                "want_to_log_out_popup",
                null,
                "remediation_card",
                "want_to_log_out_popup",
                null, null,
                "card").publish()
        } else {
            MonetizationScreenAnalytics(
                null,
                null,
                "subscription_ended",
                0,
                "want_to_log_out_popup",
                null,
                "remediation_card",
                "want_to_log_out_popup",
                null, null,
                "card").publish()

        }
        AlertDialog.Builder(requireActivity())
                .setTitle(R.string.logout_dialog_title)
                .setMessage(getString(R.string.logout_dialog_desc))
                .setPositiveButton(
                        getString(R.string.monetization_logout)
                ) { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed before logout starts, so the loader shown by
                    // logout() is not covered by it.
                    logout()
                }
                .setNegativeButton(
                        getString(R.string.monetization_cancel)
                ) { dialog, which ->
                    dialog.dismiss()
                }
                .show()
    }

    private fun logout() {
        // The counter goes up on every call, including retries from the error popup and calls that
        // return early below.
        retryCount++
        showLoading()
        // With no view, viewLifecycleOwner is not available, so observing cannot be attached.
        if (view == null) {
            return
        }

        val activity = requireActivity()
        // Each call observes a new result from the view model, tied to the view lifecycle, so the
        // callback stops once the view is destroyed.
        mViewModel.logoutThroughAuth0(activity).observe(viewLifecycleOwner, _logoutObserver)
    }

    private fun hideLoading() {
        mBinding.progressContainer.visibility = View.GONE
        // The animation is stopped only while the fragment is attached, though the container is
        // hidden in either case.
        if (isAdded) {
            PPSAnimationUtil.stopAnimation(mBinding.imgLoadPage.root)
        }
    }

    private fun showLoading() {
        mBinding.progressContainer.visibility = View.VISIBLE
        if (isAdded) {
            PPSAnimationUtil.startAnimation(
                    mBinding.imgLoadPage.root,
                    com.android.mcafee.framework.R.raw.progress_ring_loader,
                    -1, 1.0f)
        }
    }

    private fun showErrorPopup(errorCode: String){
        // After four attempts the error screen is shown instead of offering another retry
        if(retryCount >= 4){
            // A zero delay posts navigation as a later UI-thread message instead of navigating
            // inside the observer callback.
            UIThreadHandler.postDelayed({
                navigateToErrorScreen(
                    errorCode,
                    this
                )
            }, 0)
        }else {
            PopupUtility.showPopup(requireContext(),
                getString(R.string.monetization_logoutErrorTitle),
                getString(R.string.monetization_logoutErrorDesc),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        UIThreadHandler.postDelayed({
                            // If the fragment is no longer attached, activity is null and the
                            // retry silently does nothing.
                            activity?.runOnUiThread {
                                logout()
                            }
                        }, 0)
                    }
                })
        }
    }

    private fun navigateToErrorScreen(errorCode: String,
                                      fragment: ChildSubscriptionExpiredFragment) {
        var errorCodeReceived = errorCode
        if(TextUtils.isEmpty(errorCode)){
            // Fallback code used when the logout status was missing or empty.
            errorCodeReceived = "1001"
        }
        val errorData = ErrorAnalyticsSupportData(
            "",
            "",
            ""
        )

        // Serialised payload for the error screen: the error code, the go_back label and the
        // trial-expired screen URI as the return destination.
        val jsonData = ErrorSupportData(
            errorCodeReceived,
            "",
            fragment.resources.getString(com.android.mcafee.framework.R.string.go_back),
            errorData,
            NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri().toString()
        )
            .toJson()
        fragment.findNavController().navigate((NavigationUri.ERROR_SUPPORT.getUri(jsonData)))
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()

        // On ChromeOS the end message gets a 10dp top margin and the renew button a 24dp bottom
        // margin.
        adjustMarginAndPadding(
            mBinding.subEndMessage,
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt())
                .build()
        )

        adjustMarginAndPadding(
            mBinding.renew,
            ViewAdjustmentUtils.Margin.Builder()
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp).toInt())
                .build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.title, R.id.subEndMessage)
    }
}
