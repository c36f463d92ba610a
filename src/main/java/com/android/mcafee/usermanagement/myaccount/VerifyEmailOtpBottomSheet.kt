/*
 * Verifies a one-time code sent by email before account deletion, shown as a bottom sheet over
 * screens that share an activity-scoped MyAccountViewModel. The verify button takes one of two
 * paths: the regular path sends the code with the user's email, reloads the user list and routes
 * through handleUsersData, while the child-app path uses the child-account delete calls and its
 * observer navigates directly. Each request returns LiveData observed with the view lifecycle, and
 * its callback updates the pin view, error text and resend controls. A resend cool-down runs in a
 * CountDownTimer, and the view model's remainingCountDownTime is used to restart it when the view
 * is created again.
 */
package com.android.mcafee.usermanagement.myaccount

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.common.utils.UsersData
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.analytics.UserManagementScreenAnalytics
import com.android.mcafee.usermanagement.databinding.VerifyEmailOtpBottomSheetBinding
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.usermanagement.utils.PhoneNumberOTPErrorCodes
import com.android.mcafee.usermanagement.utils.UserMgtUtility
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.PinView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class VerifyEmailOtpBottomSheet : BaseBottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, and every UI helper reads it, so none of them may run before the
     * view exists.
     */
    internal lateinit var mBinding: VerifyEmailOtpBottomSheetBinding
    /**
     * Scoped to the activity rather than this sheet, so values such as remainingCountDownTime
     * outlive the sheet and are shared with other fragments of the same activity.
     */
    internal lateinit var myAccountViewModel: MyAccountViewModel
    /**
     * Holds at most one running timer, because startCoolDownPeriod cancels any previous one and
     * onDestroyView cancels and clears it.
     */
    private var coolDownTimer: CountDownTimer? = null
    /**
     * Filled from the "trigger" argument in onViewCreated and stays empty when the argument or key
     * is absent.
     */
    private var trigger = ""

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Captured when verification starts, so both analytics events report the code that was
     * submitted even after the pin view is cleared.
     */
    private var enteredOtp: String = ""

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    companion object {
        val TAG: String = VerifyEmailOtpBottomSheet::class.java.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the ViewModelProvider call below, because viewModelFactory is a lateinit
        // field filled by injection.
        AndroidSupportInjection.inject(this)
        // Uses requireActivity() as the owner, so this sheet gets the same MyAccountViewModel
        // instance as the activity's other fragments.
        myAccountViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MyAccountViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = VerifyEmailOtpBottomSheetBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onStop() {
        super.onStop()
        // Records a new screen-load start time whenever the sheet stops, so the timing of whatever
        // screen follows is measured from here.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away so that later ticks do not write into a binding
        // whose views are gone.
        coolDownTimer?.cancel()
        coolDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publishes the screen-view analytics event each time the view is created, including after
        // recreation.
        UserManagementScreenAnalytics(
            null,
            "setting",
            "manual",
            0,
            "delete_account_verify_email_otp",
            null,
            "form",
            "otp_default",
            "delete_account"
        ).publish()
        setupViews()
        arguments?.let {
            // A missing bundle leaves trigger as the empty default, and a missing key is mapped to
            // the empty string.
            trigger = it.getString("trigger") ?: ""
        }
        mBinding.btnEmailOtpVerify.setOnClickListener {

            // Connectivity is checked before any request, so an offline tap shows the no-internet
            // message and never starts verifying.
            if (commonPhoneUtils.isConnectedToInternet(context)) {
                if (!myAccountViewModel.isChildApp()) {
                    verifyOtpEmail()
                } else {
                    // The child path receives the pin value as a string, and verifyChildOtp still
                    // checks that the pin view is non-empty before sending.
                    verifyChildOtp(mBinding.emailOtpPinview.value.toString())
                }
            } else {
                // Show no internet connection error
                showNoInternetError()
            }

        }
        mBinding.verifyOtpResendCode.setOnClickListener {
            // Resend OTP
            resendOtp()
        }

        // Restores a cool-down that was still running when this view was last torn down, passing
        // the remaining time in milliseconds, as startCoolDownPeriod expects.
        if (myAccountViewModel.remainingCountDownTime > 0) {
            startCoolDownPeriod(myAccountViewModel.remainingCountDownTime)
        }
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        // Only the title view is listed for the base class's header text resizing.
        return listOf(R.id.tvVerifyOtpTitle)
    }

    private fun verifyOtpEmail() {
        // Disables the button and shows the progress bar before the request, so a second tap
        // cannot send the same code twice.
        showVerifying()
        enteredOtp = mBinding.emailOtpPinview.value.toString()
        // Each call returns new LiveData and adds another observer to it, so each verify tap is
        // handled by its own callback.
        val verifyOtpResponse = myAccountViewModel.verifyOtpEmail(
            myAccountViewModel.getUserEmail(), enteredOtp
        )
        verifyOtpResponse.observe(
            viewLifecycleOwner, Observer { input ->
                val status = input?.getString("status")
                // On success the user list is fetched, the success analytics are logged and the
                // stored cool-down expiry is cleared, so a later resend starts with no wait.
                if (status == "SUCCESS") {
                    Toast.makeText(
                        context,
                        getString(R.string.otp_verify_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    val getUsersLiveData = myAccountViewModel.getUsers()
                    getUsersLiveData.observe(
                        viewLifecycleOwner, Observer { usersData ->
                            resetVerifyButton()
                            // Observers are removed on the first emission, so handleUsersData, and
                            // the navigation it does, runs only once per successful verification.
                            getUsersLiveData.removeObservers(viewLifecycleOwner)
                            handleUsersData(usersData)
                        }
                    )
                    myAccountViewModel.otpEmailValidatedEvent(
                        "pps_otp_validated",
                        myAccountViewModel.getUserEmail(),
                        enteredOtp,
                        "na",
                        "success",
                        "delete_account_verify_email_otp"
                    )
                    myAccountViewModel.clearOTPCoolDownExpiryTime("")
                } else {
                    McLog.d(TAG, "verifyOtpPhoneNumber failed")
                    resetVerifyButton()
                    // When the result or its keys are missing, the fallback code and message are
                    // passed on, and showOtpError below decides whether anything is shown.
                    val errorCode =
                        input?.getString("error_code") ?: "unknown code"
                    val errorMessage =
                        input?.getString("error_msg") ?: "unknown"
                    myAccountViewModel.otpEmailValidatedEvent(
                        "pps_otp_validated",
                        myAccountViewModel.getUserEmail(),
                        enteredOtp,
                        errorMessage,
                        "failure",
                        "delete_account_verify_email_otp"
                    )
                    showOtpError(errorCode, errorMessage)
                }
            }
        )
    }

    private fun verifyChildOtp(numbersEntered: String) {
        // An empty or null pin sends no request, so the button simply stays in whatever state it
        // was in.
        if (!mBinding.emailOtpPinview.value.isNullOrEmpty()) {
            val verifyOtpResponse =
                myAccountViewModel.verifyOTPAuth0ChildAccountDelete(
                    numbersEntered
                )
            verifyOtpResponse.observe(viewLifecycleOwner, Observer(otpServiceObserver))
        }
    }

    /**
     * Compares the emitted string with the enum constants' toString() values, and only SUCCESS
     * resets the button, dismisses the sheet and navigates.
     */
    private val otpServiceObserver: (String?) -> Unit = { output ->
        if (output == MyAccountViewModel.OTPServiceStatusChildAccountDelete.SUCCESS.toString()) {
            Toast.makeText(
                context,
                getString(R.string.otp_verify_success),
                Toast.LENGTH_SHORT
            ).show()
            resetVerifyButton()

            // Dismisses before navigating, and popUpTo with inclusive true removes
            // deleteAccountVerifyFragment, so Back from the child details screen skips the verify
            // screen.
            dismissAllowingStateLoss()
            findNavController().navigate(
                NavigationUri.DELETE_ACCOUNT_CHILD_USER_DETAILS_SCREEN.uri,
                NavOptions.Builder().setPopUpTo(R.id.deleteAccountVerifyFragment, true).build()
            )
            myAccountViewModel.clearOTPCoolDownExpiryTime("")
        } else if (output == MyAccountViewModel.OTPServiceStatusChildAccountDelete.FAILED_ACCOUNT_LOCKED.toString()) {
            // A locked account gets both the inline pin error and a modal dialog that must be
            // closed with its button.
            showPinError(getString(R.string.dc_account_locked_title))
            showAccountLockedDialog()
        } else if (output == MyAccountViewModel.OTPServiceStatusChildAccountDelete.FAILED_MULTIPLE_ATTEMPTS.toString()) {
            showPinError(getString(R.string.dc_passcode_attempts))
        } else if (output == MyAccountViewModel.OTPServiceStatusChildAccountDelete.FAILED_WRONG_OTP.toString()) {
            showPinError(getString(R.string.dc_passcode_incorrect))
        }

    }

    private fun getHtmlSpannedData(stringData: String): Spanned {
        // Legacy mode turns the HTML markup inside the formatted description resource into styled
        // spans before it is set on the TextView.
        return HtmlCompat.fromHtml(stringData, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Requests a new OTP.
     */
    private fun getNewSendOtp() {
        // Asks for a fresh code with sendOtpEmail, whereas the resend link uses resendOtpEmail in
        // resentOTPCode. This path is started from tvGetNewCode.
        val otpResponse = myAccountViewModel.sendOtpEmail(
            myAccountViewModel.getUserEmail()
        )
        otpResponse.observe(
            viewLifecycleOwner,
            Observer { result ->
                val status = result?.getString("status")
                if (status == "SUCCESS") {
                    // Resend code sent successfully
                    resetVerifyButton()
                    // The click handler made tvGetNewCode non-clickable while the request ran, so
                    // both the success and failure branches turn it back on.
                    mBinding.tvGetNewCode.isClickable = true
                    mBinding.emailOtpPinview.pinViewEnabled(true)
                    showResendCodeView()
                    mBinding.emailOtpPinview.clearValue()
                    showPinError("")
                    // The sent message is hidden by showStatusMessage after three seconds.
                    showStatusMessage(
                        true,
                        getString(R.string.phone_number_otp_sent_msg)
                    )
                } else {
                    resetVerifyButton()
                    mBinding.tvGetNewCode.isClickable = true
                    val errorCode = result?.getString("error_code")
                        ?: "unknown code"
                    val errorMessage = result?.getString("error_msg") ?: "unknown"
                    showOtpError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Resends the OTP.
     */
    private fun resendOtp() {
        // Clears the old input and hides the resend link and sent message before the connectivity
        // check, so an offline attempt also starts from an empty pin.
        resetOtpInput()
        hideResendViews()
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            // Show verifying
            showVerifying()
            // Regenerate OTP
            if(!myAccountViewModel.isChildApp()) {
                // The regular path resends to the user's email, while the child app uses the
                // child-account delete send call, which is handled by resendOTPObserver.
                resentOTPCode()
            } else {
                sendChildAccountDeleteOtp()
            }
        } else {
            showNoInternetError()
        }
    }

    /**
     * Shows the no internet error.
     */
    private fun showNoInternetError() {
        // Puts the resend link back so the user can retry. Because of showPinError's rule, the
        // message appears only if the pin still holds digits.
        resetVerifyButton()
        showResendCodeView()
        showPinError(getString(R.string.verify_phone_number_otp_no_internet_msg))
    }

    private fun resetOtpInput() {
        // Clear the pin view
        mBinding.emailOtpPinview.clearValue()
        // Reset pin view background
        mBinding.emailOtpPinview.setPinBackgroundRes(com.android.mcafee.framework.R.drawable.pin_bg)
        // Turns off the error state of the text input layout so that a previous failure message no
        // longer shows beside the cleared pin.
        mBinding.tilEmailOtp.isErrorEnabled = false
        mBinding.emailOtpPinview.setCursorIndex(0)
    }

    /**
     * Empties the button text so that only the progress bar shows while a request is in flight.
     */
    private fun showVerifying() {
        // Show verifying
        mBinding.btnEmailOtpVerify.isEnabled = false
        mBinding.btnEmailOtpVerify.text = ""
        mBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Leaves the button disabled after each request. The pin listener in setupViews enables it
     * again once six digits are entered.
     */
    internal fun resetVerifyButton() {
        // Reset verify button
        mBinding.btnEmailOtpVerify.text =
            getString(R.string.da_verify_email_its_my_button_text)
        mBinding.progressBar.visibility = View.GONE
        mBinding.btnEmailOtpVerify.isEnabled = false
    }

    /**
     * Shows the resend code view.
     */
    private fun showResendCodeView() {
        // Show the resend code option instead of get new code
        mBinding.tvGetNewCode.visibility = View.GONE
        // Only one of the two controls, get-new-code or resend, is visible at a time.
        mBinding.verifyOtpResendCode.visibility = View.VISIBLE
    }

    /**
     * Hides the resend views.
     */
    private fun hideResendViews() {
        // Hide the resend views
        mBinding.verifyOtpResendCode.visibility = View.GONE
        // The sent confirmation is hidden along with the resend link, so neither shows while a new
        // request is pending.
        mBinding.tvSecurityCodeSent.visibility = View.GONE
    }

    /**
     * Setups the views.
     */
    private fun setupViews() {
        // In the child app the description names the parent's email, since the code is sent there,
        // and otherwise it names the user's own email.
        mBinding.verifyOtpSheetDesc.text =
            getHtmlSpannedData(
                String.format(
                    getString(R.string.da_verify_email_otp_desc),
                    if(myAccountViewModel.isChildApp()) myAccountViewModel.getParentEmail() else myAccountViewModel.getUserEmail()
                )
            )
        // Enable the pin view
        mBinding.emailOtpPinview.pinViewEnabled(true)
        // Set the cursor position to the first index
        mBinding.emailOtpPinview.setCursorIndex(0)
        // Enable verify once all six digits are entered
        mBinding.emailOtpPinview.setPinViewEventListener(object : PinView.PinViewEventListener {
            // Each entry clears the previous error. At exactly six digits the button is enabled
            // and the pin gets the valid background, while for example five digits restore the
            // default background and leave the button's enabled state unchanged.
            override fun onDataEntered(pinview: PinView?, fromUser: Boolean) {
                mBinding.tilEmailOtp.isErrorEnabled = false
                if (mBinding.emailOtpPinview.value?.length == 6) {
                    mBinding.btnEmailOtpVerify.isEnabled = true
                    mBinding.emailOtpPinview.setPinBackgroundRes(com.android.mcafee.framework.R.drawable.pin_valid_bg)
                } else {
                    mBinding.emailOtpPinview.setPinBackgroundRes(com.android.mcafee.framework.R.drawable.pin_bg)
                }
            }
        })
        // Clears the input, hides the resend views and blocks repeat clicks before requesting a
        // brand-new code.
        mBinding.tvGetNewCode.setOnClickListener {
            resetOtpInput()
            hideResendViews()
            // Stays non-clickable until getNewSendOtp's callback turns it back on, or permanently
            // if the device is offline.
            mBinding.tvGetNewCode.isClickable = false
            if (commonPhoneUtils.isConnectedToInternet(context)) {
                // Show verifying
                showVerifying()
                // Regenerate OTP
                getNewSendOtp()
            } else {
                showNoInternetError()
            }
        }
    }

    /**
     * Shows the pin error.
     */
    private fun showPinError(errorMessage: String) {
        // Acts only when the pin holds a value. It then clears the digits, sets the error
        // background and shows the message, while an empty pin leaves the display unchanged.
        if (!mBinding.emailOtpPinview.value.isNullOrEmpty()) {
            mBinding.emailOtpPinview.clearValue()
            mBinding.emailOtpPinview.setPinBackgroundRes(com.android.mcafee.framework.R.drawable.pin_error_bg)
            mBinding.tilEmailOtp.error = errorMessage
            mBinding.tilEmailOtp.isErrorEnabled = true
        }
    }

    /**
     * Shows the status message.
     */
    private fun showStatusMessage(isSuccess: Boolean, message: String) {
        // The resend link is made visible for both outcomes, so the user can always request
        // another code after a status is shown.
        mBinding.verifyOtpResendCode.visibility = View.VISIBLE
        if (isSuccess) {
            mBinding.tvSecurityCodeSent.visibility = View.VISIBLE
            mBinding.tvSecurityCodeSent.text = message
            // Hides the confirmation after 3000 ms. If the activity is gone by then, activity is
            // null and nothing runs.
            UIThreadHandler.postDelayed(
                {
                    activity?.runOnUiThread {
                        mBinding.tvSecurityCodeSent.visibility = View.GONE
                    }
                },
                3000L
            )
        } else {
            // A failure only replaces the error text on the layout and does not touch the pin
            // background or isErrorEnabled.
            mBinding.tilEmailOtp.error = message
        }
    }

    private fun navigateToErrorScreen() {
        // popUpTo myAccountFragment without inclusive keeps My Account under the error screen,
        // whose own options pop it inclusively when it goes back to the My Account URI.
        val launchErrorScreenOption =
            NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, false).build()
        val errorSupportData =
            ErrorSupportData(
                "1001",
                getString(R.string.my_account),
                getString(com.android.mcafee.framework.R.string.go_back),
                ErrorAnalyticsSupportData("", "", ""),
                NavigationUri.URI_MY_ACCOUNT_SCREEN.uri.toString(),
                NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, true).build(),
                false
            ).toJson()
        // Navigation is posted to the UI thread because it changes the fragment back stack.
        UIThreadHandler.runOnUIThread {
            findNavController().navigate(
                NavigationUri.ERROR_SUPPORT.getUri(errorSupportData),
                launchErrorScreenOption
            )
        }
    }

    private fun showOtpError(errorCode: String, message: String) {
        McLog.d(TAG, "showOtpErrorMessage errorCode: $errorCode   message: $message")
        // Maps server error codes to UI states, and a code matching no branch changes nothing
        // beyond what the caller already did.
        when (errorCode) {
            PhoneNumberOTPErrorCodes.OTP_INVALID_REQUEST_CODE.errorCode -> {
                // Clear the pin view
                mBinding.emailOtpPinview.clearValue()
                showStatusMessage(
                    false,
                    getString(R.string.otp_invalid_request_error)
                )
            }

            PhoneNumberOTPErrorCodes.OTP_COOL_DOWN_PERIOD_CODE.errorCode -> {
                // Clear the pin view
                mBinding.emailOtpPinview.clearValue()
                showStatusMessage(
                    false,
                    getString(R.string.otp_cool_down_period_error)
                )
            }

            PhoneNumberOTPErrorCodes.OTP_TRANSACTION_KEY_CODE.errorCode -> {
                // Clear the pin view
                mBinding.emailOtpPinview.clearValue()
                showStatusMessage(
                    false,
                    getString(R.string.phone_number_otp_expired)
                )
                // An expired transaction offers "get new code" because the old code cannot be
                // verified any more.
                showResendFailedState()
            }

            PhoneNumberOTPErrorCodes.OTP_ALREADY_USED_CODE.errorCode -> {
                // Display error below pin views
                showPinError(getString(R.string.otp_already_used_error))
            }

            // Too many uses disables the pin entirely, so the only way forward is requesting a new
            // code.
            PhoneNumberOTPErrorCodes.OTP_OVER_USER_CODE.errorCode -> {
                // Disable the pin view
                mBinding.emailOtpPinview.pinViewEnabled(false)
                showPinError(getString(R.string.phone_number_otp_error_get_new_code))
                showResendFailedState()
            }

            PhoneNumberOTPErrorCodes.OTP_INVALID_CODE.errorCode -> {
                // Hides get-new-code so that only an inline "try again" error remains for a wrong
                // code.
                mBinding.tvGetNewCode.visibility = View.GONE
                showPinError(getString(R.string.phone_number_otp_error_try_again))
            }
        }
    }

    /**
     * Replaces the resend link with a clickable get-new-code action in the primary color, undoing
     * the greyed, non-clickable state that startCoolDownPeriod sets.
     */
    internal fun showResendFailedState() {
        mBinding.tvGetNewCode.isClickable = true
        mBinding.tvGetNewCode.visibility = View.VISIBLE
        mBinding.verifyOtpResendCode.visibility = View.GONE
        mBinding.tvGetNewCode.text =
            getString(com.android.mcafee.framework.R.string.otp_verified_faild_action_text)
        mBinding.tvGetNewCode.setTextColor(
            resources.getColor(
                com.android.mcafee.framework.R.color.primaryColor,
                requireContext().theme
            )
        )
    }

    /**
     * Uses resendOtpEmail, started from the resend link. A success may start a cool-down based on
     * the server's resend_after_seconds.
     */
    private fun resentOTPCode() {
        val otpResponse = myAccountViewModel.resendOtpEmail(
            myAccountViewModel.getUserEmail()
        )
        otpResponse.observe(
            viewLifecycleOwner,
            Observer { result ->
                val status = result?.getString("status")
                if (status == "SUCCESS") {
                    // Show code sent message
                    resetVerifyButton()
                    showStatusMessage(
                        true,
                        getString(com.android.mcafee.framework.R.string.verify_email_otp_security_code_resent)
                    )
                    myAccountViewModel.otpEmailGeneratedEvent(
                        "pps_otp_generated",
                        myAccountViewModel.getUserEmail(),
                        "na",
                        "success",
                        "delete_account_verify_email_otp"
                    )
                    // result cannot be null here, because a null result gives a null status and
                    // never reaches this branch. For example 60 seconds becomes 60000 ms and about
                    // 60 one-second ticks.
                    val coolDownPeriod =
                        result!!.getInt("resend_after_seconds")
                    // A zero cool-down skips the timer, re-enables the pin and hides get-new-code
                    // straight away.
                    if (coolDownPeriod != 0) {
                        startCoolDownPeriod(coolDownPeriod.toLong() * 1000)
                    } else {
                        mBinding.emailOtpPinview.pinViewEnabled(true)
                        mBinding.tvGetNewCode.visibility = View.GONE
                    }
                } else {
                    resetVerifyButton()
                    // Fallback values are used when the failure bundle omits the code or message,
                    // and they are logged before showOtpError is called.
                    val errorCode = result?.getString("error_code") ?: "-1"
                    val errorMessage = result?.getString("error_msg") ?: "System Error"
                    myAccountViewModel.otpEmailGeneratedEvent(
                        "pps_otp_generated",
                        myAccountViewModel.getUserEmail(),
                        errorMessage,
                        "failure",
                        "delete_account_verify_email_otp"
                    )
                    showOtpError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Requests a child-account delete code without an email argument, and resendOTPObserver
     * handles the result.
     */
    private fun sendChildAccountDeleteOtp() {
        val otpResponse =
            myAccountViewModel.sendOTPAuth0ChildAccountDelete()
        otpResponse.observe(viewLifecycleOwner, Observer(resendOTPObserver))

    }

    /**
     * Any non-SUCCESS output is treated as an error code with an empty message, and a null output
     * becomes the string "null" before showOtpError matches it.
     */
    private val resendOTPObserver: (String?) -> Unit = { output ->
        if (output == MyAccountViewModel.OTPServiceStatusChildAccountDelete.SUCCESS.toString()) {
            resetVerifyButton()

            showStatusMessage(
                true,
                getString(com.android.mcafee.framework.R.string.verify_email_otp_security_code_resent)
            )
            mBinding.emailOtpPinview.pinViewEnabled(true)
            mBinding.tvGetNewCode.visibility = View.GONE

        } else {
            resetVerifyButton()
            showOtpError(output.toString(), "")
        }
    }

    /**
     * Takes milliseconds. It locks the pin, hides the resend views and shows a greyed,
     * non-clickable get-new-code label that the timer turns into a countdown.
     */
    private fun startCoolDownPeriod(coolDownPeriod: Long) {
        //Cool-Down period for otp retry
        McLog.d(TAG, "CoolDownPeriod :- $coolDownPeriod")
        mBinding.emailOtpPinview.pinViewEnabled(false)
        hideResendViews()
        mBinding.tvGetNewCode.visibility = View.VISIBLE
        mBinding.tvGetNewCode.isClickable = false
        mBinding.tvGetNewCode.setTextColor(
            resources.getColor(
                com.android.mcafee.framework.R.color.primaryTextColorLight,
                context?.theme
            )
        )
        // Cancels any earlier timer first, so restoring a cool-down in onViewCreated and starting
        // a new one cannot leave two timers writing the same label.
        coolDownTimer?.cancel()
        // Ticks every 1000 ms from the full period down, and each tick reformats the label with
        // the time left.
        coolDownTimer = object : CountDownTimer(coolDownPeriod, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Skips the update once the fragment is detached, because the binding can no
                // longer be used safely.
                if (activity == null)
                    return
                UIThreadHandler.runOnUIThread {
                    // UserMgtUtility.getMintsSecondsTime turns the remaining milliseconds into the
                    // text placed in the countdown string.
                    mBinding.tvGetNewCode.text = String.format(
                        getString(R.string.otp_verified_faild_cool_period_text),
                        UserMgtUtility.getMintsSecondsTime(millisUntilFinished)
                    )
                }
            }

            override fun onFinish() {
                if (activity == null)
                    return

                UIThreadHandler.runOnUIThread {
                    mBinding.emailOtpPinview.pinViewEnabled(true)
                    // Zeroing the shared remaining time and expiry stops onViewCreated from
                    // restarting a finished cool-down.
                    myAccountViewModel.remainingCountDownTime = 0
                    myAccountViewModel.clearOTPCoolDownExpiryTime("")
                    mBinding.tvGetNewCode.text = String.format(
                        getString(R.string.otp_verified_faild_cool_period_text),
                        "00.00"
                    )
                    mBinding.tvSecurityCodeSent.visibility = View.GONE
                    // Ends on the clickable get-new-code action, so the user can request another
                    // code once the wait is over.
                    showResendFailedState()
                }
            }
        }.apply {
            start()
        }
    }

    /**
     * Routes after a successful verification. A null result goes to the error screen, an admin
     * with several users goes to user selection, a sole Admin with an active subscription sees a
     * dialog and stays, and the other cases save their data and open a details screen.
     */
    internal fun handleUsersData(usersData: UsersData?) {
        if (usersData == null) {
            navigateToErrorScreen()
            return
        }
        // Clears old form data and the from-selection flag before any branch saves new delete
        // data.
        myAccountViewModel.clearDeleteAccountFormData()
        myAccountViewModel.setUserFromDeleteSelection(false)
        // For example, an admin whose account lists three users goes to the selection screen with
        // the whole list saved.
        if (myAccountViewModel.isCurrentUserAdmin() && usersData.data.users.size > 1) {
            myAccountViewModel.saveDeleteUserJSONList(usersData.data.users)
            dismissAllowingStateLoss()
            findNavController().navigate(
                NavigationUri.DELETE_ACCOUNT_USER_SELECTION_FRAGMENT.uri
            )
            return
        } else if (myAccountViewModel.isCurrentUserAdmin() && usersData.data.users.size == 1 &&
            usersData.data.users[0].role.roleName.equals(
                "Admin",
                ignoreCase = true
            )
        ) {
            // An admin who is not expired cannot continue. The dialog returns them to before the
            // verify screen, and the sheet is not dismissed.
            if (!myAccountViewModel.isExpiredUser()) {
                showActiveSubscriptionDialog()
                return
            } else {
                myAccountViewModel.saveDeleteAdminUserJSON(usersData.data.users)
                dismissAllowingStateLoss()
            }
        } else {
            dismissAllowingStateLoss()
            if (myAccountViewModel.isCurrentUserChild()) {
                // For a child user, the full list is saved as admin data and the matching current
                // user as child data before opening child details.
                myAccountViewModel.saveDeleteAdminUserJSON(usersData.data.users)
                myAccountViewModel.saveDeleteChildUserJSONList(
                    myAccountViewModel.getCurrentUserForEmailAndRole(
                        usersData.data.users
                    )
                )
                findNavController().navigate(
                    NavigationUri.DELETE_ACCOUNT_CHILD_USER_DETAILS_SCREEN.uri
                )
                return
            } else {
                // The first entry returned by getCurrentUserForEmailAndRole is saved as the
                // sub-account's delete data.
                myAccountViewModel.saveDeleteAdminUserJSONForSubAccounts(
                    myAccountViewModel.getCurrentUserForEmailAndRole(
                        usersData.data.users
                    )[0]
                )
            }
        }
        // Reached by both the expired sole-admin branch and the sub-account branch, each of which
        // has already dismissed the sheet.
        findNavController().navigate(NavigationUri.DELETE_ACCOUNT_USER_DETAILS_SCREEN.uri)
    }

    private fun showAccountLockedDialog() {
        // The dialog is not cancelable, and the key listener consumes Back on key-up, so only the
        // button closes it.
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.dc_account_locked_title))
            .setMessage(getString(R.string.dc_account_locked_desc))
            .setPositiveButton(getString(R.string.got_it_button_text)) { dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .setOnKeyListener { _, keyCode, span ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (span.action == KeyEvent.ACTION_UP) {
                        return@setOnKeyListener true
                    }
                }
                // Every other key event is returned unhandled, so the dialog's default key
                // handling still applies to it.
                return@setOnKeyListener false
            }.show()
    }

    private fun showActiveSubscriptionDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.da_active_subscription_title)
            .setMessage(getString(R.string.da_active_subscription_desc))
            .setPositiveButton(getString(R.string.got_it_button_text)) { dialog, which ->
                dialog.dismiss()
                // Pops the back stack up to and including deleteAccountVerifyFragment, leaving the
                // delete flow once the active-subscription notice is acknowledged.
                findNavController().popBackStack(R.id.deleteAccountVerifyFragment, true)
            }.show()
    }
}
