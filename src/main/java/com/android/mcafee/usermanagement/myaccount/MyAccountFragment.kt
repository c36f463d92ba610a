/*
 * Drives the account settings screen, which shows the user's email, phone number, subscription,
 * admin and role details, a biometric switch and the delete-account entry, and routes taps to
 * other navigation destinations. Most data comes from MyAccountViewModel. onCreate obtains the
 * view models after injection and onCreateView binds the views. onViewCreated then wires
 * listeners, observes results that other screens leave on this back-stack entry's saved state
 * handle, and registers for subscription data changes, which onDestroyView undoes. A subscription
 * sync blocks the screen behind a spinner, then refreshes the UI, continues to upgrade, or shows a
 * retry popup that escalates to the error-support screen after repeated failures. Biometric
 * toggling goes through a system prompt whose callbacks read biometricDisablePending to choose
 * between disabling and enabling.
 */
package com.android.mcafee.usermanagement.myaccount

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.features.Feature
import com.android.mcafee.flow.FlowState
import com.android.mcafee.flow.FlowStateManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.Trigger
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.purchase.Purchase
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.analytics.ChildAppScreenAnalytics
import com.android.mcafee.usermanagement.analytics.DeleteAccountActionAnalytics
import com.android.mcafee.usermanagement.analytics.IDPSPlusActionAnalytics
import com.android.mcafee.usermanagement.analytics.SwitchSubscriptionActionAnalytics
import com.android.mcafee.usermanagement.analytics.UserManagementScreenAnalytics
import com.android.mcafee.usermanagement.databinding.MyAccountFragmentBinding
import com.android.mcafee.usermanagement.myaccount.adapter.IDPSSubPlansAdapter
import com.android.mcafee.usermanagement.myaccount.adapter.UserDeletionInProgressListAdapter
import com.android.mcafee.usermanagement.myaccount.adapter.UserDeletionInProgressListAdapterVerticalItemDecoration
import com.android.mcafee.usermanagement.myaccount.data.PlusPlanFeature
import com.android.mcafee.usermanagement.myaccount.viewmodel.AccountBenefitViewModel
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.usermanagement.utils.MFEPhoneNumberUtility
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.BiometricAuthListener
import com.android.mcafee.util.BiometricUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.OnDataChangeListener
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.SnackBarUtility
import com.android.mcafee.util.SpannableClickListener
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import unnamed.PPSAnimationUtil
import com.android.mcafee.framework.R as McAfeeR

/**
 * Acts as the span click listener, the learn-more listener of the plan adapter, the subscription
 * data-change listener and the biometric prompt listener, so all of these callbacks arrive on this
 * one fragment and work on the views it bound.
 */
class MyAccountFragment : BaseFragment(), SpannableClickListener,
    IDPSSubPlansAdapter.ILearnMoreClickListener,
    OnDataChangeListener,
    BiometricAuthListener {
    /**
     * Used for the connectivity checks before a subscription sync and before the phone-number
     * fetch.
     */
    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils
    /**
     * Counts logout attempts for this fragment instance and is never reset. It is incremented
     * before each logout started from the delete-account confirmation or the retry popup, and once
     * it reaches 3 a further failure also opens the error-support screen.
     */
    private var retryCount = 0
    /**
     * Both view models are created in onCreate, so they can be used from onCreateView onwards.
     */
    private lateinit var viewModel: MyAccountViewModel
    private lateinit var accountBenefitViewModel: AccountBenefitViewModel
    /**
     * The view references below are assigned in onCreateView and setupPhoneViews, and reading any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneContainer: LinearLayout
    private lateinit var addDeviceLayout: RelativeLayout
    private lateinit var phoneNumberLayout: RelativeLayout
    private lateinit var phoneNumberView: TextView
    private lateinit var subscriptionDetailsView: TextView
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mConfigManager: ConfigManager

    @Inject
    lateinit var mFlowStateManager: FlowStateManager

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager

    /**
     * This fragment is registered for data changes only when this object also implements
     * DataChangeListenerHandler.
     */
    @Inject
    lateinit var mSubscription: Subscription
    private lateinit var switchLayout: LinearLayout
    private lateinit var adminEmailView: TextView
    private lateinit var accountDescView: TextView

    @Inject
    lateinit var productSettings: ProductSettings

    @Inject
    lateinit var purchase: Purchase
    private lateinit var addPhoneNumView: TextView
    /**
     * Counts consecutive failed syncs and is reset on success and in onCreate. showSyncError shows
     * the retry popup while the count is 3 or less and goes to error support once it exceeds 3.
     */
    private var syncRetryCount = 0
    /**
     * Holds a snapshot taken just before a sync so the result can be compared with it, and is
     * cleared after a successful non-upgrade sync.
     */
    private var cachedSubscriptionData: SubscriptionData? = null

    private lateinit var adminLayout: LinearLayout
    private lateinit var binding: MyAccountFragmentBinding
    private lateinit var deleteAccountContainer: LinearLayout

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var deletionListAdapter: UserDeletionInProgressListAdapter
    /**
     * Only the turn-off dialog's confirm button sets this, so a later successful prompt disables
     * rather than enables. It is cleared on success, on a prompt error and on cancel.
     */
    private var biometricDisablePending = false

    private var trigger: String = ""

    companion object {
        private const val SCREEN_NAME_SETTING = "setting"
        private const val VALUE_MY_ACCOUNT = "my_account"
        private const val VALUE_MY_SUBSCRIPTION = "my_subscription"
        /**
         * Compared as a string with the status in the logout result bundle; any other status
         * present in the bundle counts as a failure.
         */
        private const val LOGOUT_SUCCESS = "204"
        /**
         * Matched against the user role ignoring letter case in updateAdminSection.
         */
        private const val EMPLOYEE_TYPE = "employee"
        private const val TAG = "MyAccountFragment"
        private const val VALUE_FALSE = "false"
        private const val VALUE_UPGRADE_SUCCESS = "success"
    }

    /**
     * Checks enrollment before prompting. With a usable enrolled biometric it shows the prompt and
     * passes disable through. Missing, unavailable or unsupported hardware gets a short toast, and
     * with nothing enrolled the system security settings open so the user can enroll. Any other
     * status falls through the when and nothing happens.
     */
    private fun toggleBiometric(disable: Boolean) {
        when (BiometricUtils.isFaceOrFingerPrintEnrolled(requireContext())) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                BiometricUtils.showBiometricPrompt(disable, fragment = this, listener = this, cryptoObject = null)
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Toast.makeText(
                    context,
                    resources.getString(McAfeeR.string.biometric_error_no_hardware),
                    Toast.LENGTH_SHORT
                ).show()
            }

            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Toast.makeText(
                    context,
                    resources.getString(McAfeeR.string.biometric_error_unsupported),
                    Toast.LENGTH_SHORT
                ).show()
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // No result is awaited here; the switch keeps its old look until onResume replays
                // the animation from the stored state.
                val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Keeps the colour and click handling of URLSpan but turns the underline off after the parent
     * has prepared the paint.
     */
    class URLSpanNoUnderline(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Runs after a successful non-upgrade sync. An active subscription gets a confirmation
     * snackbar, any other result gets the not-purchased popup, and each outcome publishes its own
     * analytics event.
     */
    private fun checkSubscriptionStatus() {
        if (viewModel.isSubscriptionActive()) {
            // The snackbar needs a view to anchor to, so it is skipped when the view is gone.
            view?.let {
                SnackBarUtility.show(
                    it,
                    getString(McAfeeR.string.subscription_up_to_date_alert_text),
                    -1
                )
            }
            UserManagementScreenAnalytics(
                screenName = SCREEN_NAME_SETTING,
                screenAction = "my_subscription_updated_confirmation",
                screenActionModel = "confirmation",
                pvValue = "my_subscription_updated_confirmation"
            ).publish()
        } else {
            showNotPurchasedPopup()
            UserManagementScreenAnalytics(
                screenName = SCREEN_NAME_SETTING,
                screenAction = "my_subscription_trial_status_not_found",
                screenActionModel = "error",
                pvValue = "my_subscription_trial_status_not_found"
            ).publish()
        }
    }

    /**
     * Reached after a sync started with refreshForUpgrade, so eligibility is judged on fresh data.
     * When eligible, the purchase route depends on the north-star split: with "on" it passes this
     * screen's name, the "false" flag and the dashboard URI run through encodeDeepLinkUrl;
     * otherwise the dashboard variant is used. When no longer eligible, updateSubscriptionUi
     * redraws the card, which also hides the upgrade button.
     */
    private fun navigateToUpgrade() {
        if (viewModel.isEligibleForUpgrade()) {
            if (isNorthStarTreatmentOn()) {
                val dashboard = NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString()
                UpsellNavigationHelper.navigateToPurchaseWithPartnerCheck(
                    findNavController(), mLedgerManager, mConfigManager,
                    arrayOf(VALUE_MY_ACCOUNT, VALUE_FALSE, encodeDeepLinkUrl(dashboard)),
                    null,
                    mAppStateManager
                )
            } else {
                UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
                    findNavController(),
                    mLedgerManager, mConfigManager,
                    VALUE_MY_ACCOUNT,
                    mAppStateManager
                )
            }
        } else {
            updateSubscriptionUi()
        }

    }

    /**
     * Escalates on syncRetryCount, which the caller has already incremented. Failures one to three
     * show a popup whose try-again button reruns the same kind of sync, and the fourth consecutive
     * failure opens the error-support screen. Example: three failed syncs give three popups, and a
     * fourth makes the count 4, which is more than 3, so the screen navigates away.
     */
    private fun showSyncError(errorCode: String, refreshForUpgrade: Boolean) {
        if (syncRetryCount > 3) {
            McLog.d(TAG, "syncSubscription failure case apiErrorCode: $errorCode")
            // Pops everything above this fragment while keeping it, and those options are used to
            // show the error screen.
            val navOptions =
                NavOptions.Builder()
                    .setPopUpTo(R.id.myAccountFragment, false)
                    .build()
            val analyticsData = ErrorAnalyticsSupportData(
                "my_subscription_error_api_call_fail",
                "my_subscription_error_api_call_fail",
                "",
                "life_cycle",
                SCREEN_NAME_SETTING
            )
            val message = getString(R.string.my_account)
            val errorPrimaryClickText = getString(R.string.go_to_settings)

            // The serialised data carries the code, the screen title as message, the
            // go-to-settings label, the analytics data, this screen's URI and a second NavOptions
            // that pops this fragment inclusively.
            val errorSupportData = ErrorSupportData(
                errorCode,
                message,
                errorPrimaryClickText,
                analyticsData,
                NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.myAccountFragment, true).build()
            )

            navigateToErrorSupport(
                errorSupportData.toJson(), navOptions
            )
        } else {
            // The code is formatted into a localized line that buildSyncErrorMessage embeds in a
            // description linking to the support URL.
            val error = String.format(
                getString(R.string.sync_subscription_api_error_code),
                errorCode
            )
            PopupUtility.showPopup(
                requireContext(),
                getString(R.string.assetApiErrorTitle),
                buildSyncErrorMessage(error),
                getString(R.string.try_again), getString(R.string.dismiss),
                PopupUtility.OnClickListener {
                    UserManagementScreenAnalytics(
                        screenName = SCREEN_NAME_SETTING,
                        screenAction = "my_subscription_syncing_trial_error_again",
                        screenActionModel = "error",
                        pvValue = "my_subscription_syncing_trial_error_again"
                    ).publish()
                    // Passing refreshForUpgrade on means a retried upgrade attempt still ends in
                    // navigateToUpgrade when it succeeds.
                    syncSubscription(refreshForUpgrade)
                })
        }
    }


    /**
     * Disabling needs two confirmations: this dialog and then the biometric prompt. The confirm
     * button sets the pending flag before calling setBiometricState, because the prompt's success
     * callback reads that flag to choose disable. Cancel clears the flag and starts no prompt.
     */
    private fun confirmDisableBiometric() {
        AlertDialog.Builder(requireActivity())
            .setTitle(resources.getString(R.string.turn_off_biometric_title))
            .setMessage(resources.getString(R.string.turn_off_biometric_desc))
            .setPositiveButton(getString(R.string.turn_off)) { dialog, _ ->
                biometricDisablePending = true
                setBiometricState(disable = true)
                dialog.dismiss()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                biometricDisablePending = false
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Used by the upgrade button in the upsell catalog flow, which skips the subscription sync.
     */
    private fun navigateToUpsellCatalog() {
        findNavController().navigate(
            NavigationUri.URI_UPSELL_CATALOG_SCREEN.getUri(
                "inapp"
            )
        )
    }

    /**
     * Shows the generic my-account error popup. The caller's listener is passed as the popup's
     * click listener, which is how showSendOtpError counts retries.
     */
    private fun showErrorPopup(clickListener: PopupUtility.OnClickListener) {
        PopupUtility.showPopup(
            requireContext(),
            getString(R.string.assetApiErrorTitle),
            getString(R.string.my_account_error_banner_msg),
            getString(R.string.try_again), getString(R.string.dismiss),
            clickListener
        )
    }

    /**
     * Redraws the subscription card from the view model. It is called after a sync, on a data
     * change and when upgrade is no longer possible. The content block hides when there is no
     * subscription data, but the text fields are still written.
     */
    private fun updateSubscriptionUi() {
        if (viewModel.getSubscriptionData() != null) {
            binding.subscriptionContent.visibility = View.VISIBLE
        } else {
            binding.subscriptionContent.visibility = View.GONE
        }
        binding.tvEmailAddress.text = viewModel.getUserEmail()
        subscriptionDetailsView.text = viewModel.getSubscriptionDescription()
        binding.tvSubscriptionTypeName.text = viewModel.getSubscriptionName()
        binding.tvSubscriptionStatusName.text = viewModel.getSubscriptionStatusName()

        // Expiry is detected by comparing the displayed status name with the localized expired
        // string, so the view model's name must match that resource exactly. Every other status,
        // including an empty one, gets the green valid styling.
        if (binding.tvSubscriptionStatusName.text
                .equals(getString(R.string.subscription_expired))
        ) {
            binding.tvSubscriptionStatusName.setCompoundDrawablesWithIntrinsicBounds(
                McAfeeR.drawable.ic_expired, 0, 0, 0
            )
            binding.tvSubscriptionStatusName.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    McAfeeR.color.red_error,
                    requireContext().theme
                )
            )
            binding.tvSubscriptionLayout.setBackgroundResource(McAfeeR.drawable.subscription_border_expired)
        } else {
            binding.tvSubscriptionStatusName.setCompoundDrawablesWithIntrinsicBounds(
                McAfeeR.drawable.ic_activate_success, 0,
                0, 0
            )
            binding.tvSubscriptionStatusName.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    McAfeeR.color.green_valid,
                    requireContext().theme
                )
            )
            binding.tvSubscriptionLayout.setBackgroundResource(McAfeeR.drawable.subscription_border)
        }
        // The button shows only when the view model reports upgrade eligibility, and its label is
        // reset on every redraw.
        binding.btnUpgrade.visibility =
            if (viewModel.isEligibleForUpgrade()) View.VISIBLE else View.GONE
        binding.btnUpgrade.text = getString(R.string.subscribe_btn_text)
    }

    /**
     * Shows the spinner, starts sign-out through the view model and sets the flow state to
     * onboarding right away, without waiting for the result. logoutObserverCallback handles the
     * outcome.
     */
    private fun logout() {
        binding.progressContainer.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            binding.imgLoadPage.root,
            McAfeeR.raw.progress_ring_loader, -1, 1.0f
        )
        // When there is no activity or no view, the logout call and the flow-state change are both
        // skipped.
        if (activity == null || view == null) return
        McLog.d(TAG, "Logging out")
        viewModel.logoutThroughAuth0(requireActivity())
            .observe(viewLifecycleOwner, logoutObserverCallback)
        mFlowStateManager.setFlowState(FlowState.ONBOARDING)
    }

    /**
     * Publishes the connecting event even when offline. With a connection it snapshots the current
     * data, blocks the screen and observes the sync. Without one it opens the no-internet screen
     * tagged subscription_sync, which observeNoInternetResult turns back into
     * syncSubscription(false) once the network returns, so an offline upgrade attempt resumes as a
     * plain sync.
     */
    private fun syncSubscription(refreshForUpgrade: Boolean) {
        UserManagementScreenAnalytics(
            screenName = SCREEN_NAME_SETTING,
            screenAction = "my_subscription_syncing_trial_connecting",
            screenActionModel = "progress",
            pvValue = "my_subscription_syncing_trial_connecting"
        ).publish()
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            showSyncProgress()
            // The snapshot lets isSubscriptionHasAnyDifference tell whether the sync changed
            // anything, so entitlements and app config are refreshed only when it did.
            cachedSubscriptionData = viewModel.getSubscriptionData()
            viewModel.syncSubscriptionsWithResponse().observe(viewLifecycleOwner, object : Observer<Bundle> {

                override fun onChanged(bundle: Bundle) {
                    // A "success" status finishes the sync and "progress" is ignored with the
                    // spinner still up. Anything else, including a missing status, is handled as a
                    // failure.
                    when (bundle?.getString("status")) {
                        "success" -> {
                            // A success ends the failure streak, so the next error starts again at
                            // the popup stage.
                            syncRetryCount = 0
                            hideProgressOnUi()
                            if (refreshForUpgrade) {
                                navigateToUpgrade()
                            } else {
                                updateSubscriptionUi()
                                checkSubscriptionStatus()
                                viewModel.sendSubscriptionAnalytics(
                                    VALUE_UPGRADE_SUCCESS,
                                    "na"
                                )
                                if (viewModel.isSubscriptionHasAnyDifference(cachedSubscriptionData)) {
                                    viewModel.refreshAllEntitlementAndAppConfig()
                                }
                                cachedSubscriptionData = null
                            }
                        }
                        "progress" -> {

                        }
                        else -> {
                            // Incremented before showSyncError, which reads the new value to
                            // decide between the popup and the error screen.
                            syncRetryCount++
                            hideProgressOnUi()
                            // A null or empty error code becomes "1001", because TextUtils.isEmpty
                            // is true for null as well.
                            val errorCode = bundle?.getString("error_code").let {
                                if (TextUtils.isEmpty(it)) {
                                    "1001"
                                } else {
                                    it
                                }
                            }
                            val errorMsg = bundle?.getString("error_msg")
                            showSyncError(errorCode.toString(), refreshForUpgrade)
                            viewModel.sendSubscriptionAnalytics(
                                "failure",
                                errorMsg.toString()
                            )
                            UserManagementScreenAnalytics(
                                screenName = SCREEN_NAME_SETTING,
                                screenAction = "my_subscription_syncing_trial_error",
                                screenActionModel = "error",
                                pvValue = "my_subscription_syncing_trial_error"
                            ).publish()
                        }
                    }
                }
            })
        } else
            findNavController().navigate(
                NavigationUri.URI_NO_INTERNET.getUri(
                    arrayOf(
                        getString(R.string.my_account),
                        "subscription_sync"
                    )
                )
            )
    }

    private fun setBiometricState(disable: Boolean) {
        toggleBiometric(disable)
    }

    /**
     * A bundle without a status reads as "0". Only a non-null bundle whose status differs from
     * "204" counts as a failure, and both a null bundle and "204" reset the dashboard card
     * manager. A failure shows the error popup and hides the spinner, and from the third counted
     * attempt on it also opens the error-support screen. Example: retryCount 3 and a bundle with
     * no status shows the popup and navigates.
     */
    private val logoutObserverCallback: (Bundle?) -> Unit = { state ->
        val status = state?.getString("status") ?: "0"
        McLog.d(TAG, "Logout status:$status")
        if (LOGOUT_SUCCESS != status && state != null) {
            showLogoutError()
            binding.progressContainer.visibility = View.GONE
            if (retryCount >= 3) {
                findNavController().navigate(
                    NavigationUri.ERROR_SUPPORT.getUri()
                )
            }
        } else {
            viewModel.resetDashBoardCardManager()
        }
    }

    /**
     * Walks the subtree depth-first, so every descendant gets the same enabled state as the root.
     * Sync uses it to block all input.
     */
    private fun setViewTreeEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                setViewTreeEnabled(child, enabled)
            }
        }
    }

    /**
     * Combines the generic sync error text, the support link text and the formatted code line into
     * one clickable description.
     */
    private fun buildSyncErrorMessage(errorCodeText: String): SpannableStringBuilder {
        return SupportDescriptionSpannableUtil(
            requireContext(),
            viewModel.getMcafeeSupportURL()
        ).getDescription(
            getString(R.string.sync_subscription_error_desc),
            getString(R.string.sync_subscription_support_text), errorCodeText
        )
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun observeOtpBundle() {
        val controller = findNavController()
        controller.currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("phone_otp_bundle")
            ?.observe(viewLifecycleOwner) {
                if (it != null) {
                    val errorCode = it.getString("error_code", "")
                    val errorMsg = it.getString("error_msg", "")
                    McLog.d(TAG, "bundle errorCode: $errorCode  errorMsg: $errorMsg")
                    if (it.getBoolean("otp_sent_error", true)) {
                        showSendOtpError(errorCode)
                    } else {
                        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("phone_otp_bundle")
                    }
                }
            }
    }

    /**
     * The admin row shows only for an SMB subscription where the role is "employee" in any letter
     * case. The admin email text is set either way.
     */
    private fun updateAdminSection() {
        adminLayout.visibility =
            if (viewModel.isSmbSubscription() && (viewModel.getUserRole().equals(EMPLOYEE_TYPE, true))) {
                View.VISIBLE
            } else {
                View.GONE
            }
        adminEmailView.text = viewModel.getAdminEmail()
    }

    /**
     * The delete-account flow leaves a bundle under this key. A true confirmation counts one
     * logout attempt and then logs out.
     */
    private fun observeDeleteAccountLogout() {
        val controller = findNavController()
        controller.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Bundle>("delete_account_logout")
            ?.observe(viewLifecycleOwner) {
                if (it != null) {
                    val isConfirmedLogout = it.getBoolean(
                        "delete_account_logout_bundle",
                        false
                    )
                    if (isConfirmedLogout) {
                        retryCount++
                        logout()
                    }
                }
            }
    }

    /**
     * Handles the result the no-internet screen leaves here, and dispatches the stored tag only
     * once the network is back: removal confirmation, subscription sync or OTP verification. Any
     * other tag is passed to add-phone as the number to prefill. Afterwards the entry is removed
     * so the action does not replay. While the network is still missing, the bundle stays in
     * place.
     */
    private fun observeNoInternetResult() {
        val controller = findNavController()
        controller.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Bundle?>("NO_INTERNET_BUNDLE")
            ?.observe(viewLifecycleOwner) {
                it?.let { bundle ->
                    if (bundle.getBoolean("NET_AVAILABLE", false)) {
                        val extraData = bundle.getString("EXTRA_DATA", "")
                        // An empty tag triggers no action, but the entry is still removed below.
                        if (!extraData.isNullOrEmpty()) {
                            when (extraData) {
                                "phone_remove_no_internet" -> {
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_myAccountFragment_to_confirmRemovePhoneNumberBottomSheet,
                                        R.id.confirmRemovePhoneNumberBottomSheet
                                    )
                                }
                                "subscription_sync" -> syncSubscription(false)
                                "phone_verify_otp" -> NavigationHelper.navigate(
                                    findNavController(),
                                    R.id.action_myAccountFragment_to_verifyPhoneNumberOtpBottomSheet,
                                    R.id.verifyPhoneNumberOtpBottomSheet, Bundle().apply {
                                        putString("trigger", "settings")
                                    })
                                else -> {
                                    navigateToAddPhone(extraData)
                                }
                            }
                        }
                        findNavController().currentBackStackEntry?.savedStateHandle
                            ?.remove<Bundle>("NO_INTERNET_BUNDLE")
                    }
                }
            }
    }

    /**
     * Runs only for SMB subscriptions. When role, admin email and display name are all cached, the
     * details reload in the background with no spinner. If any of them is empty, the spinner
     * blocks the screen until the reload answers. observeForever is not tied to the view
     * lifecycle, so each observer has to detach itself through onSmbDetailsLoaded.
     */
    private fun loadSmbDetails() {
        if (mAppStateManager.isSmbSubscription()) {
            val isSmbDataAvailable =
                viewModel.getUserRole().isNotEmpty() && viewModel.getAdminEmail().isNotEmpty() &&
                        viewModel.getDisplayName().isNotEmpty()
            if (isSmbDataAvailable) {
                val liveData = viewModel.loadSMBDetails()

                // The observer removes itself once the details arrive
                val obs = object : Observer<Bundle> {
                    override fun onChanged(value: Bundle) {
                        onSmbDetailsLoaded(this, liveData)
                    }
                }
                liveData.observeForever(obs)

            } else {
                binding.progressContainer.visibility = View.VISIBLE
                PPSAnimationUtil.startAnimation(
                    binding.imgLoadPage.root,
                    McAfeeR.raw.progress_ring_loader, -1, 1.0f
                )

                val liveData = viewModel.loadSMBDetails()
                val obs = object : Observer<Bundle> {
                    override fun onChanged(value: Bundle) {
                        // The spinner is stopped before the views are refreshed from the loaded
                        // details.
                        binding.progressContainer.visibility = View.GONE
                        PPSAnimationUtil.stopAnimation(binding.imgLoadPage.root)
                        onSmbDetailsLoaded(this, liveData)
                    }
                }
                liveData.observeForever(obs)
            }
        }
    }

    /**
     * Refreshes the description and the admin row from the reloaded data, then detaches the
     * observer so each load updates the UI once.
     */
    private fun onSmbDetailsLoaded(
        observer: Observer<Bundle>,
        liveData: LiveData<Bundle>
    ) {
        subscriptionDetailsView.text = viewModel.getSubscriptionDescription()
        updateAdminSection()
        liveData.removeObserver(observer)
    }

    /**
     * Undoes showSyncProgress. It hides the spinner, re-enables the whole tree and also restores
     * clickability on the link cell and the account info container.
     */
    private fun hideProgressOnUi() {
        binding.progressContainer.visibility = View.GONE
        view?.let { setViewTreeEnabled(it, true) }
        binding.myAccountLinkCell.isClickable = true
        binding.llAccountInfoContainer.isClickable = true
        binding.llAccountInfoContainer.isEnabled = true
        PPSAnimationUtil.stopAnimation(binding.imgLoadPage.root)
    }

    /**
     * Called from onCreateView after accountDescView is bound. The biometric row appears only when
     * the ledger records user_authenticated and the biometric product setting is on. The add row
     * and its icon both open the add-phone sheet with an empty number, and the option icon opens
     * the removal sheet.
     */
    private fun setupPhoneViews() {
        if (mLedgerManager.isStatePresent("user_authenticated")
            && productSettings.getBooleanProductSetting(ProductConfig.ANDROID_ENABLE_BIOMETRIC_AUTHENTICATION)
        ) {
            binding.faceContainer.visibility = View.VISIBLE
        } else {
            binding.faceContainer.visibility = View.GONE
        }

        phoneContainer = binding.llMyAccountPhoneContainer

        addPhoneNumView = binding.tvAddDevice
        addDeviceLayout = binding.rlAddDevice
        // Screen readers announce the row with its visible label text.
        addDeviceLayout.contentDescription = addPhoneNumView.text.toString()

        addDeviceLayout.setOnClickListener {
            navigateToAddPhone("")
        }
        binding.ivAddDevice.setOnClickListener {
            navigateToAddPhone("")
        }
        phoneNumberLayout = binding.rlPhoneNumber


        val ivOption = binding.ivOption
        // The description starts as the email-only text; updatePhoneVisibility and showPhoneNumber
        // replace it later.
        accountDescView.text = activity?.resources?.getString(R.string.my_account_desc_with_only_email)
        ivOption.setOnClickListener {
            NavigationHelper.navigate(
                findNavController(), R.id.removePhoneNumberBottomSheet,
                R.id.removePhoneNumberBottomSheet
            )
        }
    }

    /**
     * Looks up the toolbar title from the root by id and makes the back arrow pop the back stack
     * through navigateBack.
     */
    private fun setupToolbar() {
        binding.toolbar.root.let { toolbar ->
            val title = binding.root.findViewById<TextView>(McAfeeR.id.toolbarTitle)
            title.text = getString(R.string.my_account)
            toolbar.setNavigationIcon(McAfeeR.drawable.ic_arrow_black)
            toolbar.setNavigationContentDescription(McAfeeR.string.go_back)
            toolbar.setNavigationOnClickListener(View.OnClickListener {
                this@MyAccountFragment.navigateBack()
            })
        }
    }

    /**
     * Only the exact value "on" counts, and any other treatment value means off.
     */
    private fun isNorthStarTreatmentOn(): Boolean {
        return mAppStateManager.getNorthStarSplitTreatment() ==
                "on"
    }

    /**
     * Routes the navigation through UIThreadHandler.runOnUIThread, so it runs on the UI thread
     * whichever thread calls it.
     */
    private fun navigateToErrorSupport(
        errorSupportData: String,
        navOptions: NavOptions
    ) {
        UIThreadHandler.runOnUIThread {
            findNavController().navigate(
                NavigationUri.ERROR_SUPPORT.getUri(errorSupportData), navOptions
            )
        }
    }

    /**
     * A rejected attempt changes nothing here; only the error and success callbacks settle the
     * pending flag and the switch.
     */
    override fun onAuthenticationFailed() {}

    /**
     * Handles cancel and other prompt errors. The pending disable is dropped and the switch
     * animation replays from the stored state, so the switch returns to where it was.
     */
    override fun onBiometricAuthenticateError(error: Int, errMsg: String) {
        biometricDisablePending = false
        PPSAnimationUtil.startAnimation(
            binding.biometricSwitchView,
            if (viewModel.isBiometricEnabled()) McAfeeR.raw.toggle_on else McAfeeR.raw.toggle_off,
            0, 4.0f, null
        )
    }

    /**
     * The pending flag decides the direction: set by the turn-off dialog means disable, otherwise
     * enable. The switch is then redrawn from the view model's stored state, so it shows what was
     * actually saved.
     */
    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        if (biometricDisablePending) {
            viewModel.disableBiometric()
            biometricDisablePending = false
        } else {
            viewModel.enableBiometric()
        }
        PPSAnimationUtil.startAnimation(
            binding.biometricSwitchView,
            if (viewModel.isBiometricEnabled()) McAfeeR.raw.toggle_on else McAfeeR.raw.toggle_off,
            0, 4.0f, null
        )
    }

    /**
     * Handles a span click in the benefits description by publishing the summary-of-benefits event
     * and opening that URL in a browser. The clicked view is not used.
     */
    override fun onCLick(view: View) {
        IDPSPlusActionAnalytics(
            action = "pps_myaccount_button_click",
            actionValue = "pps_myaccount_button_click",
            actionModel = "manual",
            category = "account_details",
            subcategory = "idps_plus",
            event = "success",
            screenName = "idps_plus",
            screenAction = "summary_of_benefits"
        ).publish()

        CommonPhoneUtils().openBrowser(requireContext(), accountBenefitViewModel.getIDPSPlusSummaryOfBenefitsURL())
    }

    /**
     * Injection has to run before viewModelFactory is read. The view models are scoped to this
     * fragment, so they survive a view rebuild but not the fragment itself. syncRetryCount starts
     * at zero for each new fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        syncRetryCount = 0
        viewModel = ViewModelProvider(this, viewModelFactory).get(MyAccountViewModel::class.java)
        accountBenefitViewModel = ViewModelProvider(this, viewModelFactory).get(AccountBenefitViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound before setupPhoneViews, which writes to accountDescView.
        binding = MyAccountFragmentBinding.inflate(inflater)
        setupToolbar()
        switchLayout = binding.linearLayoutSwitch
        phoneNumberView = binding.tvPhoneNumber
        adminEmailView = binding.tvAdminEmailAddress
        accountDescView = binding.tvAccountDesc
        adminLayout = binding.llAdminLayout
        deleteAccountContainer = binding.deleteAccountLayout
        subscriptionDetailsView = binding.subscriptionDesc
        setupPhoneViews()
        // Both OTP counters reset on every view creation, so the escalation in showSendOtpError
        // starts over each time the screen is rebuilt.
        viewModel.sendOtpAPIFailedCounter = 0
        viewModel.verifyOtpSentCounter = 0

        // The switch row is only ever made visible here; otherwise it keeps the layout's
        // visibility.
        if (viewModel.showSwitchAccount()) {
            switchLayout.visibility = View.VISIBLE
        }

        if (viewModel.isChildApp()) {
            viewModel.getParentAccountDetails()
        }

        viewModel.fetchSettingPhoneNumber()


        // Opens subscription deconfliction after publishing the switch event.
        switchLayout.setOnClickListener {
            //If User tap on swap Account
            SwitchSubscriptionActionAnalytics(
                event = "pps_user_subscription_switch",
                category = "subscription",
                action = "subscription",
                actionValue = "my_account_subscription",
                subcategory = "myaccount"
            ).publish()
            findNavController().navigate(
                NavigationUri.SUBSCRIPTION_DECONFLCICTION.getUri(true)
            )
        }

        return binding.root
    }

    override fun onDataChanged(dataMap: Map<String, Any>?) {
        // The callback may come from any thread, so the UI update is posted to the main thread; a view gone by then
        // (the user has left, e.g. for the expired screen) is not redrawn.
        UIThreadHandler.post {
            view?.let { updateSubscriptionUi() }
        }
    }

    /**
     * The broadcast receiver is unregistered when the fragment is destroyed, not when the view is,
     * in line with the fragment-scoped view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterSubscriptionBroadcastReceiver()
    }

    /**
     * Pairs with the register call at the end of onViewCreated, so change callbacks stop with the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mSubscription is DataChangeListenerHandler) {
            (mSubscription as DataChangeListenerHandler).unregister(this)
        }
    }

    /**
     * Only the credit-freeze and identity-theft plan types lead to a bottom sheet, and any other
     * plan id is ignored.
     */
    override fun onLearnMoreItemClick(idPlusFreezesData: AccountBenefitViewModel.SubPlusFreezesData) {
        if (idPlusFreezesData.plusPlanId == PlusPlanFeature.CREDIT_FREEZE.getPlusPlanType()) {
            IDPSPlusActionAnalytics(
                action = "pps_myaccount_button_click",
                actionValue = "pps_myaccount_button_click",
                actionModel = "manual",
                category = "advance_plan_account",
                subcategory = "security_freeze",
                event = "success",
                screenName = "security_freeze",
                screenAction = "learn_more",
            ).publish()
            findNavController().navigate(NavigationUri.CREDIT_FREEZE_LEARN_MORE_BOTTOM_SHEET.getUri())
        } else if (idPlusFreezesData.plusPlanId == PlusPlanFeature.IDENTITY_THEFT.getPlusPlanType()) {
            IDPSPlusActionAnalytics(
                action = "pps_myaccount_button_click",
                actionValue = "pps_myaccount_button_click",
                actionModel = "manual",
                category = "account_details",
                subcategory = "idps_plus",
                event = "success",
                screenName = "idps_plus",
                screenAction = "learn_more",
            ).publish()
            findNavController().navigate(NavigationUri.IDPS_PLUS_INFO_BOTTOM_SHEET.getUri())
        }
    }

    /**
     * Replays the toggle animation from the stored state on every resume, so the switch matches
     * after the user returns from biometric setup or the security settings.
     */
    override fun onResume() {
        super.onResume()
        PPSAnimationUtil.startAnimation(
            binding.biometricSwitchView,
            if (viewModel.isBiometricEnabled())
                McAfeeR.raw.toggle_on else McAfeeR.raw.toggle_off, 0, 4.0f, null
        )
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    /**
     * Wires listeners and saved-state observers first, then draws the subscription card, and
     * registers for data changes last, so change callbacks start only after the screen is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.syncSubscription()
        loadSmbDetails()
        // Without biometric setup the tap opens the setup screen; with it, an enabled switch asks
        // to confirm turning off and a disabled one prompts to enable.
        binding.biometricSwitchView.setOnClickListener {
            if (viewModel.isBiometricSetupDone()) {
                if (viewModel.isBiometricEnabled())
                    confirmDisableBiometric()
                else
                    setBiometricState(disable = false)
            } else {
                findNavController().navigate(
                    NavigationUri.URI_BIOMETRIC_SETUP_FRAGMENT.getUri()
                )
            }
        }

        // Child flows use their own label for the delete entry.
        if (mAppStateManager.isChildFlow()) {
            binding.tvDeleteAccountTitle.setText(R.string.dc_delete_settings_label)
        }

        // Child flows and expired users don't see the subscription-includes block.
        if (mAppStateManager.isChildFlow() || viewModel.isExpiredUser()) {
            binding.subscriptionIncludesContainer.visibility = View.GONE
        }

        updatePhoneVisibility()

        // The phone monitoring features gate the whole phone section. Online, the spinner stays up
        // until the fetch answers. The delayed hide after 3000 ms is scheduled online or not, so a
        // slow answer keeps the spinner up for at most about three seconds.
        if (viewModel.isFeaturesEnable(listOf(Feature.EMAIL_MONITORING, Feature.PHONE_MONITORING))) {
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                ProgressBarUtility.showProgress(
                    requireContext()
                )
                viewModel.fetchPhoneNumber().observe(viewLifecycleOwner, Observer {
                    // The answer is handled on the UI thread, where a non-empty stored number
                    // shows the number row and an empty one shows the add row.
                    UIThreadHandler.runOnUIThread {
                        ProgressBarUtility.hideProgress()
                        if (viewModel.mStateManager.phoneNumber.isNotEmpty()) {
                            showPhoneNumber()
                        } else {
                            updatePhoneVisibility()
                        }
                    }
                })
            }
            UIThreadHandler.postDelayed({
                activity?.runOnUiThread {
                    ProgressBarUtility.hideProgress()
                }
            }, 3000L)
        } else {
            phoneContainer.visibility = View.GONE
        }
        // The plan-details event is published only for an active subscription.
        if (viewModel.isSubscriptionActive()) {
            UserManagementScreenAnalytics(
                category = "id_protection",
                screenName = "protection",
                screenAction = "my_account_subscription",
                screenActionModel = "details",
                pvValue = "my_subscription_plan",
                pvType = "id_restoration_insurance"
            ).publish()
        }
        binding.subscriptionIncludesContainer.setOnClickListener {
            findNavController().navigate(
                NavigationUri.SUBSCRIPTION_DETAILS_LIST.getUri()
            )
        }
        val controller = findNavController()
        observeNoInternetResult()
        observeDeleteAccountLogout()

        // The add-phone sheet reports here. The number from the bundle is stored first, and a
        // missing otp_sent_error flag counts as an error. Only the success case removes the
        // bundle.
        controller.currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("phone_otp_bundle")
                ?.observe(viewLifecycleOwner) {
                    if (it != null) {
                        val errorCode = it.getString("error_code", "")
                        val errorMsg = it.getString("error_msg", "")
                        val phoneNumber = it.getString("phone_number", "")
                        viewModel.setPhoneNumber(phoneNumber)
                        McLog.d(TAG, "bundle errorCode: $errorCode  errorMsg: $errorMsg")
                        if (it.getBoolean("otp_sent_error", true)) {
                            this.showSendOtpError(errorCode)
                        } else {
                            controller.currentBackStackEntry?.savedStateHandle?.remove<Bundle>(
                                "phone_otp_bundle"
                            )
                        }
                    }
                }

        // This flag and the two observed below are removed after reading whatever their value, so
        // they don't fire again when the view is rebuilt.
        controller.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean?>("phone_number_added")
            ?.observe(viewLifecycleOwner) {
                if (it == true) {
                    showPhoneNumber()
                }
                controller.currentBackStackEntry?.savedStateHandle?.remove<Boolean?>(
                    "phone_number_added"
                )
            }

        controller.currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean?>("phone_number_deleted")
            ?.observe(viewLifecycleOwner) {
                // The snackbar quotes phoneNumberView's text, which still holds the removed number
                // because updatePhoneVisibility only hides the row.
                if (it == true) {
                    updatePhoneVisibility()
                    SnackBarUtility.show(
                        view,
                        String.format(
                            getString(R.string.phone_number_removed_success),
                            phoneNumberView.text.toString()
                        ),
                        -1
                    )
                    UserManagementScreenAnalytics(
                        screenName = SCREEN_NAME_SETTING,
                        screenAction = "settings_account_remove_phone_confirmation",
                        screenActionModel = "progress"
                    ).publish()
                }
                controller.currentBackStackEntry?.savedStateHandle?.remove<Boolean?>(
                    "phone_number_deleted"
                )
            }
        // Shows the no-plan popup when a purchase flow reports an upgrade error here.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean?>("UPGRADE_ERROR")
            ?.observe(viewLifecycleOwner) {
                if (it == true) {
                    PopupUtility.showPopup(
                        requireContext(),
                        getString(R.string.upgrade_error_title),
                        getString(R.string.upgrade_error_no_plan),
                        getString(R.string.dismiss))
                }
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean?>(
                    "UPGRADE_ERROR"
                )
            }

        // shouldShowMyAccount decides whether the manage-account link appears. In both branches a
        // child flow swaps the subscription card for the child sync button.
        if (viewModel.shouldShowMyAccount()) {
            if (mAppStateManager.isChildFlow()) {
                binding.myAccountLinkCell.visibility = View.GONE
                binding.myAccountView.visibility = View.GONE
                binding.subscriptionRl.visibility = View.GONE
                binding.subscriptionView.visibility = View.GONE
                binding.btnSyncSubscriptionChild.visibility = View.VISIBLE
            } else {
                binding.myAccountLinkCell.visibility = View.VISIBLE
                binding.myAccountView.visibility = View.VISIBLE
                binding.subscriptionRl.visibility = View.VISIBLE
                binding.subscriptionView.visibility = View.VISIBLE
                binding.btnSyncSubscriptionChild.visibility = View.GONE
            }
            // Screen readers announce the title followed by the opens-in-browser text.
            binding.myAccountLinkCell.contentDescription = getString(R.string.manage_account_title) +
                    ",                                   \t" + getString(R.string.opens_in_browser)
            binding.myAccountLinkCell.setOnClickListener {
                try {
                    val pType = purchase.type
                    McLog.d(TAG, "Payment type : $pType")
                    // Store purchases with an active subscription open the store's subscription
                    // management page. Everything else opens the view model's account URL in a new
                    // task. If no activity can handle the intent, the error is only logged.
                    if (pType != null && Purchase.PurchaseType.STORE == pType && viewModel.isSubscriptionActive()) {
                        val uriUrl: Uri =
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        startActivity(Intent(Intent.ACTION_VIEW, uriUrl))
                    } else {
                        val uriUrl: Uri = Uri.parse(viewModel.getManageAccountURL())
                        val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
                        launchBrowser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(launchBrowser)
                    }
                } catch (exception: ActivityNotFoundException) {
                    McLog.e(TAG, "Activity Not found: $exception")
                }
            }
        } else {
            if (mAppStateManager.isChildFlow()) {
                binding.subscriptionRl.visibility = View.GONE
                binding.subscriptionView.visibility = View.GONE
                binding.btnSyncSubscriptionChild.visibility = View.VISIBLE
            } else {
                binding.subscriptionRl.visibility = View.VISIBLE
                binding.subscriptionView.visibility = View.VISIBLE
                binding.btnSyncSubscriptionChild.visibility = View.GONE
            }
            binding.myAccountView.visibility = View.GONE
            binding.myAccountLinkCell.visibility = View.GONE
        }

        // Both sync buttons run a plain sync that ends in the status check rather than upgrade.
        binding.btnSyncSubscription.setOnClickListener {
            syncSubscription(false)

        }

        binding.btnSyncSubscriptionChild.setOnClickListener {
            syncSubscription(false)
        }

        // Status results are observed without further handling
        controller.currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle?>("status")
            ?.observe(viewLifecycleOwner) { }

        // Outside the catalog flow the upgrade first syncs, and navigateToUpgrade runs once the
        // sync succeeds.
        binding.btnUpgrade.setOnClickListener {
            if (mAppStateManager.isUpsellCatalogFlow()) {
                navigateToUpsellCatalog()
            } else {
                syncSubscription(true)
            }
        }

        // Without cached data the card is hidden and a sync starts, while updateSubscriptionUi
        // below still runs at once with whatever is cached.
        if (viewModel.getSubscriptionData() == null) {
            binding.subscriptionContent.visibility = View.GONE
            syncSubscription(false)
        }
        updateSubscriptionUi()

        // Child apps publish their own screen event instead of the subscription screen event.
        if (viewModel.isChildApp()) {
            val analytics = ChildAppScreenAnalytics(
                screenName = VALUE_MY_ACCOUNT,
                screenActionModel = "details"
            )
            analytics.publish()
        } else {
            publishSubscriptionScreenAnalytics()
        }

        // The role label shows only when the token carries a role. The role is lower-cased,
        // "sbadmin" loses every 's' and 'b', and the first letter is title-cased in the default
        // locale. Example: "SBAdmin" becomes "sbadmin", then "admin", then "Admin", and "EMPLOYEE"
        // becomes "Employee".
        var role = viewModel.getUserRoleFromToken()

        if (role.isNotEmpty()) {
            role = role.lowercase()

            if (role == "sbadmin") {
                val roleBuilder = StringBuilder()
                for (character in role) {
                    // drop every 's' and 'b' character
                    if ("sb".contains(character).not()) {
                        roleBuilder.append(character)
                    }
                }
                role = roleBuilder.toString()
            }

            binding.userRole.text =
                role.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }

            binding.userRole.visibility = View.VISIBLE
        }

        updateAdminSection()
        // SMB subscriptions get their own section title.
        if (viewModel.isSmbSubscription()) {
            binding.tvAccountInfo.text = getString(R.string.smb_account_information)
        } else {
            binding.tvAccountInfo.text = getString(R.string.account_information)
        }

        viewModel.sendMonetizationScreenAnalytics()

        // The flag is removed before syncing because arguments stay with the fragment; otherwise
        // every view rebuild would sync again.
        if (arguments?.getString("flow") == "upsell") {
            arguments?.remove("flow")
            syncSubscription(false)
        }

        if (viewModel.isChildApp()) {
            setupChildDeleteAccount()
        } else {
            updateDeleteAccountSection()
        }

        // Registration comes last so onDataChanged can redraw a fully set-up screen.
        if (mSubscription is DataChangeListenerHandler) {
            (mSubscription as DataChangeListenerHandler).register(this)
        }
    }

    private fun publishSubscriptionScreenAnalytics() {
        if (viewModel.isSubscriptionActive()) {
            UserManagementScreenAnalytics(
                screenName = SCREEN_NAME_SETTING,
                screenAction = VALUE_MY_SUBSCRIPTION,
                screenActionModel = "subscription",
                pvValue = VALUE_MY_SUBSCRIPTION
            ).publish()
        } else {
            UserManagementScreenAnalytics(
                screenName = SCREEN_NAME_SETTING,
                screenAction = VALUE_MY_SUBSCRIPTION,
                screenActionModel = "subscription",
                pvValue = VALUE_MY_SUBSCRIPTION
            ).publish()
        }
    }

    /**
     * Resets the phone area to its no-number state. Child flows show the email row and hide the
     * phone rows, and other flows show the phone container and the add row. The number row is
     * always hidden here, since only showPhoneNumber reveals it. Every call also publishes the
     * default account event.
     */
    private fun updatePhoneVisibility() {
        if (mAppStateManager.isChildFlow()) {
            binding.emailAddressView.visibility = View.VISIBLE
            phoneContainer.visibility = View.GONE
            addDeviceLayout.visibility = View.GONE

            UserManagementScreenAnalytics(
                category = "security",
                screenName = "protection",
                subcategory = "settings",
                screenAction = "settings_account_default",
                screenActionModel = "details",
                pvValue = "settings_account_default",
                pvType = "parental_controls",
            ).publish()
        } else {
            binding.emailAddressView.visibility = View.GONE
            phoneContainer.visibility = View.VISIBLE
            addDeviceLayout.visibility = View.VISIBLE
            accountDescView.text = activity?.resources?.getString(R.string.my_account_description)

            UserManagementScreenAnalytics(
                screenName = SCREEN_NAME_SETTING,
                screenAction = "settings_account_default",
                screenActionModel = "list",
                pvValue = "settings_account_default",
            ).publish()
        }
        phoneNumberLayout.visibility = View.GONE
    }

    /**
     * Shows a single-button popup whose description carries a link built from the support URL.
     */
    private fun showNotPurchasedPopup() {
        PopupUtility.showPopup(
            requireContext(), getString(R.string.not_purchased_alert_banner_title),
            SupportDescriptionSpannableUtil(
                requireContext(),
                viewModel.getMcafeeSupportURL()
            ).getDescription(
                getString(R.string.not_purchased_alert_banner_desc),
                getString(R.string.sync_subscription_support_text)
            ),
            getString(R.string.got_it_button_text),
            popUpIcon = McAfeeR.drawable.ic_error_info_icon
        )

    }

    /**
     * When the stored delete-account email equals the signed-in email, a deletion is already in
     * progress: the title changes, the pending list shows, and no click listener is set on the
     * container here. Otherwise the list is hidden and a tap starts a deletion. Overall visibility
     * comes from showDeleteAccount either way.
     */
    private fun updateDeleteAccountSection() {
        if (viewModel.getDeleteAccountEmail() == viewModel.getUserEmail()) {
            binding.tvDeleteAccountTitle.setText(R.string.da_inprogress)
            updateAccountDeletionList()
        } else {
            binding.cvAccountDeletionList.visibility = View.GONE
            binding.tvDeleteAnotherAcc.visibility = View.GONE
            deleteAccountContainer.setOnClickListener { onDeleteAccountClick() }
        }

        deleteAccountContainer.visibility = if (viewModel.showDeleteAccount()) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty list leaves the list card as it was. With entries, a new adapter is set and
     * 10dp vertical spacing is added.
     */
    private fun updateAccountDeletionList() {
        val deletionList = viewModel.getDeletedAccountsList()
        if (!deletionList.isNullOrEmpty()) {
            binding.cvAccountDeletionList.visibility = View.VISIBLE
            binding.tvDeleteAnotherAcc.visibility = View.VISIBLE

            deletionListAdapter = UserDeletionInProgressListAdapter(
                accountEmails = deletionList,
                context = requireActivity()
            )

            binding.rvAccountDeletion.adapter = deletionListAdapter
            val verticalItemDecoration =
                UserDeletionInProgressListAdapterVerticalItemDecoration(
                    resources.getDimensionPixelSize(
                        McAfeeR.dimen.dimen_10dp
                    )
                )
            binding.rvAccountDeletion.addItemDecoration(verticalItemDecoration)
        }
        // Once every account is deleted the delete-another link hides; otherwise a tap starts
        // another deletion with the same analytics as onDeleteAccountClick.
        if (mAppStateManager.allAccountsDeleted) {
            binding.tvDeleteAnotherAcc.visibility = View.GONE
        } else {
            binding.tvDeleteAnotherAcc.visibility = View.VISIBLE
            binding.tvDeleteAnotherAcc.setOnClickListener {
                val isPaidActiveAdvancePlan = viewModel.isPaidActiveAdvancePlan()
                val subStatus = viewModel.getSubStatus()

                DeleteAccountActionAnalytics(
                    action = "pps_delete_account_start",
                    category = VALUE_MY_ACCOUNT,
                    event = VALUE_MY_SUBSCRIPTION,
                    isTrial = isPaidActiveAdvancePlan,
                    trialDaysLeft = subStatus,
                    subPrice = "na",
                    subCurrency = "na"
                ).publish()

                findNavController().navigate(
                    NavigationUri.DELETE_ACCOUNT_VERIFY_SCREEN.getUri()
                )
            }
        }
    }

    /**
     * Child apps always get the settings variant of the delete click, and showDeleteAccount alone
     * decides visibility.
     */
    private fun setupChildDeleteAccount() {
        deleteAccountContainer.setOnClickListener { onDeleteAccountFromSettingsClick() }
        deleteAccountContainer.visibility = if (viewModel.showDeleteAccount()) View.VISIBLE else View.GONE
    }

    private fun onDeleteAccountClick() {
        val isPaidActiveAdvancePlan = viewModel.isPaidActiveAdvancePlan()
        val subStatus = viewModel.getSubStatus()

        DeleteAccountActionAnalytics(
            action = "pps_delete_account_start",
            category = VALUE_MY_ACCOUNT,
            event = VALUE_MY_SUBSCRIPTION,
            isTrial = isPaidActiveAdvancePlan,
            trialDaysLeft = subStatus,
            subPrice = "na",
            subCurrency = "na"
        ).publish()

        findNavController().navigate(
            NavigationUri.DELETE_ACCOUNT_VERIFY_SCREEN.getUri()
        )
    }

    /**
     * Differs from onDeleteAccountClick only by reporting settings as the previous page.
     */
    private fun onDeleteAccountFromSettingsClick() {
        val isPaidActiveAdvancePlan = viewModel.isPaidActiveAdvancePlan()
        val subStatus = viewModel.getSubStatus()

        DeleteAccountActionAnalytics(
            action = "pps_delete_account_start",
            previousPage = SCREEN_NAME_SETTING,
            category = VALUE_MY_ACCOUNT,
            event = VALUE_MY_SUBSCRIPTION,
            isTrial = isPaidActiveAdvancePlan,
            trialDaysLeft = subStatus,
            subPrice = "na",
            subCurrency = "na"
        ).publish()

        findNavController().navigate(
            NavigationUri.DELETE_ACCOUNT_VERIFY_SCREEN.getUri()
        )
    }

    /**
     * Shows the stored number in the device's format. The add row is hidden here even in a child
     * flow.
     */
    private fun showPhoneNumber() {
        if (mAppStateManager.isChildFlow()) {
            phoneContainer.visibility = View.GONE
            phoneNumberLayout.visibility = View.GONE
        } else {
            phoneContainer.visibility = View.VISIBLE
            phoneNumberLayout.visibility = View.VISIBLE
        }
        addDeviceLayout.visibility = View.GONE
        phoneNumberView.text = MFEPhoneNumberUtility().formatPhoneNumber(
            requireContext(),
            viewModel.mStateManager.phoneNumber
        )
        accountDescView.text = activity?.resources?.getString(R.string.my_account_description)
    }

    /**
     * Passes the settings trigger, the number to prefill (empty for a fresh add) and the analytics
     * screen name to the add-phone sheet.
     */
    private fun navigateToAddPhone(phone: String) {
        val args = Bundle()
        setTrigger(Trigger.SETTINGS.toString())
        args.putString("trigger", "settings")
        args.putString("phone_number", phone)
        args.putString("screen_name", "settings_account_add_phone")
        NavigationHelper.navigate(
            findNavController(), R.id.addPhoneNumberBottomSheet,
            R.id.addPhoneNumberBottomSheet, args
        )
    }

    private fun setTrigger(trigger: String) {
        this.trigger = trigger
    }

    /**
     * Retry counts another attempt before logging out again, which is what lets
     * logoutObserverCallback escalate.
     */
    private fun showLogoutError() {
        PopupUtility.showPopup(
            requireContext(),
            getString(R.string.something_went_wrong),
            getString(R.string.logout_error_layout_desc),
            getString(R.string.try_again),
            getString(R.string.dismiss),
            object : PopupUtility.OnClickListener {
                override fun onClick() {
                    retryCount++
                    logout()
                }
            })
    }

    /**
     * Disables the whole view tree while the spinner runs, and hideProgressOnUi reverses this.
     */
    private fun showSyncProgress() {
        binding.progressContainer.visibility = View.VISIBLE
        view?.let { setViewTreeEnabled(it, false) }
        PPSAnimationUtil
            .startAnimation(
                binding.imgLoadPage.root,
                McAfeeR.raw.progress_ring_loader, -1, 1.0f
            )
    }

    /**
     * Escalation depends on sendOtpAPIFailedCounter, which only the retry button raises and
     * onCreateView resets. Below 3, the popup's retry reopens add-phone with the saved number; at
     * 3 the error-support screen opens. Example: three retries raise it from 0 to 3, so the fourth
     * error navigates away. An empty code becomes "1001".
     */
    private fun showSendOtpError(errorCode: String) {
        if (viewModel.sendOtpAPIFailedCounter >= 3) {
            McLog.d(TAG, "showSendingOtpErrorLayout failure case apiErrorCode: $errorCode")
            val error_code =
                if (TextUtils.isEmpty(errorCode)) {
                    "1001"
                } else {
                    errorCode
                }
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, false)
                    .build()
            val errorSupportData = ErrorSupportData(
                error_code,
                getString(R.string.my_account),
                getString(McAfeeR.string.go_back),
                ErrorAnalyticsSupportData("", "", ""),
                NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.myAccountFragment, true).build()
            )
            navigateToErrorSupport(errorSupportData.toJson(), navOptions)
        } else {
            showErrorPopup(object : PopupUtility.OnClickListener {
                override fun onClick() {
                    viewModel.sendOtpAPIFailedCounter = viewModel.sendOtpAPIFailedCounter + 1
                    val phoneNo = viewModel.getPhoneNumber()
                    navigateToAddPhone(phoneNo)
                }
            })
        }
    }

    /**
     * On top of the base adjustments, adds a 10dp top margin to the subscription title and 10dp
     * bottom padding under the phone number.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        val parent = binding.subscriptionTitle
        val parentMargin = ViewAdjustmentUtils.Margin.Builder()
            .setTop(getDimension(McAfeeR.dimen.dimen_10dp))
            .build()
        adjustMarginAndPadding(parent, parentMargin)

        adjustMarginAndPadding(phoneNumberView, null, ViewAdjustmentUtils.Padding.Builder()
            .setBottom(getDimension(McAfeeR.dimen.dimen_10dp))
            .build()
        )
    }

    /**
     * Returns the two header ids the base fragment asks for when resizing header text.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.subscription_title, R.id.tvManageAccountTitle)
    }
}
