/*
 * Runs the email verification step of account deletion. It shows a Compose screen backed by an
 * activity-scoped MyAccountViewModel. The screen's retry callback sends a one-time code, through
 * the child-account path when isChildApp is true and through the email path otherwise. Both result
 * handlers clear the progress flag. On success they zero the countdown and open the OTP bottom
 * sheet; on failure they call showSendOtpError. That shows a retry popup until the shared failure
 * counter reaches 3, then opens the error-support screen. Without a connection, retrying opens the
 * no-internet screen instead.
 */
package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.analytics.UserManagementScreenAnalytics
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DeleteAccountVerifyFragment : BaseFragment() {

    /**
     * Used only in onCreate, so injection must finish before the view model is requested there.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyAccountViewModel

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The view model is scoped to the activity, so any other fragment of that activity that
        // asks for MyAccountViewModel gets this same instance and its state.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MyAccountViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation, including a return from the back stack, so the
        // three-failure limit in showSendOtpError restarts from zero on each visit.
        viewModel.sendEmailOtpAPIFailedCounter = 0
        return ComposeView(requireContext()).apply {
            setContent {
                // The Compose screen calls back into retrySendOtp to send a code and into goBack
                // to leave.
                DeleteAccountVerifyCompose(viewModel, requireContext().resources, { retrySendOtp() }, { goBack() })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen analytics are published once per view creation.
        UserManagementScreenAnalytics(
            screenName = "delete_account_verify_email",
            entrypoint = "setting",
            actionType = "manual",
            screenType = "email",
            screenDetails = "delete_account_verify_email",
            feature = "delete_account",
        ).publish()
    }

    // Handles the result of sending the OTP for a child account deletion
    private val otpServiceObserver: (String?) -> Unit = ::onOtpServiceStatus

    internal fun goBack() {
        // Pops a single entry off the back stack.
        findNavController().popBackStack()
    }

    private fun hideVerifyProgress() {
        viewModel.verifyEmailProgress.value = false
    }

    private fun navigateToNoInternet() {
        // Falls back to a fixed label when the fragment has no context.
        val label = context?.resources?.getString(R.string.da_label) ?: "TOOLBAR_TITLE"
        findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(label, "NETWORK_CHECK"))
    }

    private fun showErrorSupport(json: String, navOptions: NavOptions) {
        // Navigation is posted to the UI thread so the navigate call runs on the main thread.
        UIThreadHandler.runOnUIThread {
            findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(json), navOptions)
        }
    }

    private fun sendEmailOtp() {
        // The observation is tied to viewLifecycleOwner, so results are ignored once the view is
        // destroyed; each retry adds a new observation.
        viewModel.sendOtpEmail(viewModel.getUserEmail()).observe(viewLifecycleOwner, ::onSendEmailOtpResult)
    }

    private fun onSendEmailOtpResult(bundle: Bundle?) {
        when (bundle?.getString("status")) {
            "SUCCESS" -> {
                viewModel.otpEmailGeneratedEvent("pps_otp_generated", viewModel.getUserEmail(), "na", "success", "delete_account_verify_email")
                hideVerifyProgress()
                Toast.makeText(
                    context,
                    getString(R.string.otp_send_success),
                    Toast.LENGTH_SHORT
                ).show()
                // Clears any countdown stored in the shared view model before the OTP sheet opens.
                viewModel.remainingCountDownTime = 0L
                navigateToVerifyOtpSheet()
            }
            else -> {
                hideVerifyProgress()
                // A null bundle also lands in this branch; missing keys fall back to "System
                // Error" and "-1".
                val message = bundle?.getString("error_msg") ?: "System Error"
                val errorCode = bundle?.getString("error_code") ?: "-1"

                McLog.d(AddPhoneNumberBottomSheet.TAG, "SentOtpPhoneNumReceiver FAILURE errorCode: $errorCode message: $message")
                viewModel.otpEmailGeneratedEvent("pps_otp_generated", viewModel.getUserEmail(), message, "failure", "delete_account_verify_email")
                // Only an empty error code is replaced by "1001" for analytics; the default "-1"
                // is kept.
                val eventId = if (!TextUtils.isEmpty(errorCode)) {
                    errorCode
                } else "1001"
                ErrorActionAnalytics(
                    screenName = "delete_account_verify_email",
                    eventId = eventId,
                    apiEndPoint = "OTP/v1/SendOtp"
                ).publish()
                showSendOtpError(errorCode)
            }
        }
    }

    private fun sendChildAccountOtp() {
        viewModel.sendOTPAuth0ChildAccountDelete().observe(viewLifecycleOwner, otpServiceObserver)
    }

    private fun showVerifyProgress() {
        viewModel.verifyEmailProgress.value = true
    }

    private fun showSendOtpError(errorCode: String) {
        // Trace: a failure at counter 0 shows the popup, and tapping Try again raises it to 1 and
        // retries. Failures at 1 and 2 do the same. A fourth consecutive failure finds 3 and goes
        // to the error screen.
        if (viewModel.sendEmailOtpAPIFailedCounter >= 3) {
            McLog.d(TAG, "showSendingOtpErrorLayout failure case apiErrorCode: $errorCode")
            val errCode = if (TextUtils.isEmpty(errorCode)) "1001" else errorCode
            // Non-inclusive popUpTo leaves My Account under the error screen. The error screen's
            // own back option pops inclusively.
            val navArgs = NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, false).build()

            val errorDataBundle = ErrorAnalyticsSupportData("", "", "")

            showErrorSupport(
                ErrorSupportData(
                    errorCode = errCode,
                    screenTitle = getString(R.string.my_account),
                    primaryActionBtnText = getString(
                        com.android.mcafee.framework.R.string.go_back
                    ),
                    analyticsSupportData = errorDataBundle,
                    nextScreenOfErrorScreen = NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString(),
                    backBtnOfErrorScreenNext = NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, true)
                        .build(),
                    false,
                ).toJson(),
                navArgs
            )
            // The retry popup must not also appear once the error screen is shown.
            return
        }
        showErrorPopup(object : PopupUtility.OnClickListener{
            override fun onClick() {
                // Only Try again counts toward the limit; Dismiss leaves the counter unchanged.
                viewModel.sendEmailOtpAPIFailedCounter++
                retrySendOtp()
            }
        })
    }

    internal fun retrySendOtp() {
        // Connectivity is checked before showing progress, so the offline path never sets the
        // progress flag.
        val isNetworkConnected =  commonPhoneUtils.isConnectedToInternet(context)
        if (isNetworkConnected) {
            showVerifyProgress()
            if (viewModel.isChildApp()) sendChildAccountOtp()
            else sendEmailOtp()
        } else {
            // Both branches open the no-internet screen with the same label and check type. The
            // child branch goes through navigateToNoInternet, which tolerates a missing context.
            if (!viewModel.isChildApp()) {
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                        getString(R.string.da_label), "NETWORK_CHECK"
                    )
                )
            } else {
                navigateToNoInternet()
            }
        }
    }

    private fun showErrorPopup(clickListener: PopupUtility.OnClickListener) {
        PopupUtility.showPopup(
            requireContext(),
            getString(R.string.assetApiErrorTitle),
            getString(R.string.my_account_error_banner_msg),
            getString(R.string.try_again),
            getString(R.string.dismiss),
            clickListener,
        )
    }

    private fun navigateToVerifyOtpSheet() {
        // The OTP sheet is opened with an empty argument bundle; the email and countdown come from
        // the shared view model.
        val args = Bundle()
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_deleteAccountVerifyFragment_to_verifyEmailOtpBottomSheet,
            R.id.verifyEmailOtpBottomSheet,
            args
        )
    }

    private fun onOtpServiceStatus(status: String?) {
        when (status) {
            // The status string is compared with the enum constant's toString form.
            MyAccountViewModel.OTPServiceStatusChildAccountDelete.SUCCESS.toString() -> {
                hideVerifyProgress()
                Toast.makeText(
                    context,
                    getString(R.string.otp_send_success),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.remainingCountDownTime = 0L
                navigateToVerifyOtpSheet()
            }
            else -> {
                hideVerifyProgress()
                // A null status becomes the string "null". That string is non-empty, so it is
                // passed on as the error code.
                showSendOtpError(status.toString())
            }
        }

    }

    companion object {
        const val TAG = "DeleteAccountVerifyFragment"
    }
}
