/*
 * Collects a six-digit passcode, sends it to the shared view model for verification, and reacts to
 * the status string its LiveData emits. On success it opens screen time editing or, in the default
 * case, drops this app's device admin role and offers uninstall through the system app details
 * screen. Failures paint the pin boxes as errors, show a message and allow a new submission. Two
 * flags read from the arguments, editFilters and screenTimeSet, choose the success path and are
 * handed back whenever the user returns to the send-passcode screen. Screen and event analytics
 * are published as each step is reached.
 */
package com.zenrivio.safe_family_ui.fragment

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.PinView
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.safe_family.analytics.SafeFamilyScreenAnalytics
import com.zenrivio.safe_family.receivers.DeviceAppAdminReceiver
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.analytics.OTPServiceAnalytics
import com.zenrivio.safe_family_ui.analytics.UninstallCompletedEventAnalytics
import com.zenrivio.safe_family_ui.utils.CommonUtils
import com.zenrivio.safe_family_ui.viewmodel.OTPServiceViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class OTPServiceFragment : BaseFragment() {
    private lateinit var pvNumberOtp: PinView
    private lateinit var tvResendCode: TextView
    private lateinit var tvIncorrectCode: TextView
    private lateinit var verifyNumberOtpDesc: TextView
    private lateinit var viewModel: OTPServiceViewModel
    private lateinit var deviceAdminReceiver: ComponentName
    // Guards against submitting the same passcode twice while a verification is pending
    private var verificationStarted: Boolean = false
    /**
     * Set from the "isEditFilters" argument. It is checked before screenTimeSet both on success
     * and when building the bundle for the send-passcode screen.
     */
    private var editFilters: Boolean = false
    /**
     * Set from the "isScreenTimeSet" argument. When editFilters is false and this is true, a
     * verified passcode leads to the screen time edit screen instead of uninstall.
     */
    private var screenTimeSet: Boolean = false

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to the activity rather than this fragment, so the same view model instance is
        // shared with other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(OTPServiceViewModel::class.java)
        // Published in onCreate, so it fires once per fragment creation and not on every view
        // recreation.
        publishEnterOtpScreen()

        arguments?.let { bundle ->
            editFilters = if (bundle.get("isEditFilters") is Boolean) {
                bundle.get("isEditFilters") as Boolean
            } else {
                false
            }
            screenTimeSet = if (bundle.get("isScreenTimeSet") is Boolean) {
                bundle.get("isScreenTimeSet") as Boolean
            } else {
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.otp_service, container, false)
        // Bound to viewLifecycleOwner, so the callback is removed with the view. System back goes
        // to the send screen with resendOTP false instead of simply popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToSendOTPScreen(false)
                }
            })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pvNumberOtp = view.findViewById(R.id.pv_number_otp) as PinView
        tvResendCode = view.findViewById(R.id.tv_resend_code) as TextView
        tvIncorrectCode = view.findViewById(R.id.tv_incorrect_code) as TextView
        verifyNumberOtpDesc = view.findViewById(R.id.verify_number_otp_desc)

        setupToolbar(view)

        pvNumberOtp.pinViewEnabled(true)
        pvNumberOtp.setCursorIndex(0)
        pvNumberOtp.setPinViewEventListener(object : PinView.PinViewEventListener {
            // Runs on every change of the entry. For example, after five digits the else branch
            // hides any old error and shows the entered-number background. The sixth digit submits
            // once.
            override fun onDataEntered(pinview: PinView?, fromUser: Boolean) {
                val numbersEntered = pvNumberOtp.getValue()
                // getValue may return null, so the check keeps verification from running on an
                // empty entry.
                if (numbersEntered != null && numbersEntered.length == 6) {
                    pvNumberOtp.setPinBackgroundRes(FrameworkR.drawable.pin_valid_bg)
                    if (!verificationStarted) {
                        verificationStarted = true
                        verifyOTP(pvNumberOtp.getValue().toString())
                    }
                } else {
                    tvIncorrectCode.visibility = View.GONE
                    pvNumberOtp.setPinBackgroundRes(FrameworkR.drawable.pin_bg_number_entered)
                }
            }
        })

        tvIncorrectCode.setOnClickListener {
            resetPinInput()
        }

        // Unlike back and the toolbar arrow, this asks the send screen to resend a code.
        tvResendCode.setOnClickListener {
            navigateToSendOTPScreen(true)
        }

    }

    /**
     * Each call observes a fresh LiveData from the view model with the view lifecycle, so
     * observation stops when the view is destroyed.
     */
    fun verifyOTP(numbersEntered: String) {
        val liveData = viewModel.verifyOTPAuth0(numbersEntered)
        liveData.observe(viewLifecycleOwner, _otpServiceObserver)
    }

    /**
     * Statuses are matched by comparing the emitted string with each enum constant's toString. Any
     * other value, including null, matches no branch.
     */
    private val _otpServiceObserver: (String?) -> Unit = { status: String? ->
        when (status) {
            OTPServiceViewModel.OTPServiceStatus.SUCCESS.toString() -> {
                publishOtpValidatedEvent()
                pvNumberOtp.setPinBackgroundRes(FrameworkR.drawable.pin_valid_bg)
                tvIncorrectCode.visibility = View.GONE
                // The branches are checked in order: editFilters first, then screenTimeSet, and
                // only when both are false the device admin is removed and uninstall is offered.
                if (editFilters) {
                    val bundle = Bundle()
                    bundle.putBoolean("isEditFilters", editFilters)
                } else if (screenTimeSet) {
                    findNavController().navigate(NavigationUri.URI_SCREEN_TIME_EDIT.uri)
                } else {
                    // An active device admin app cannot be uninstalled, so the admin role is
                    // dropped before the dialog points the user to settings.
                    removeDeviceAdmin()
                    showUninstallDialog()
                }
            }

            OTPServiceViewModel.OTPServiceStatus.FAILED_ACCOUNT_LOCKED.toString() -> {
                showAccountLockedDialog()
                // The empty message makes showErrorMessage only set the error background and allow
                // a new submission, because the dialog carries the explanation.
                showErrorMessage("")
            }

            OTPServiceViewModel.OTPServiceStatus.FAILED_MULTIPLE_ATTEMPTS.toString() -> {
                val message = getString(R.string.passcode_attempts)
                showErrorMessage(message)
            }

            OTPServiceViewModel.OTPServiceStatus.FAILED_WRONG_OTP.toString() -> {
                val message = getString(R.string.passcode_incorrect)
                showErrorMessage(message)
            }
        }
    }

    private fun showUninstallDialog() {
        // Outside touches cannot close the dialog, and the key listener reports back-key releases
        // as handled, so the user must pick one of the two buttons.
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.now_you_can_uninstall))
            .setMessage(getString(R.string.uninstall_dialog_desc))
            .setPositiveButton(getString(R.string.uninstall_now_button_text)) { dialog, which ->
                dialog.dismiss()
                UninstallCompletedEventAnalytics().publish()
                openAppDetailsSettings()
            }
            .setNegativeButton(getString(R.string.do_it_later_btn)) { dialog, which ->
                dialog.dismiss()
                // Closes the activity and also removes its task from the recent apps list.
                activity?.finishAndRemoveTask()
            }
            .setCancelable(false)
            .setOnKeyListener { dialog, keyCode, event ->
                return@setOnKeyListener isUninstallBackKeyUp(dialog, keyCode, event)
            }
            .show()

        publishUninstallAllowedScreen()
    }

    /**
     * Returns true only for the release of the back key. Key presses and all other keys still get
     * default handling.
     */
    private fun isUninstallBackKeyUp(dialog: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        return i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
    }

    private fun showAccountLockedDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.account_locked_title))
            .setMessage(getString(R.string.account_locked_desc))
            .setPositiveButton(getString(R.string.got_it)) { dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .setOnKeyListener { dialog, keyCode, event ->
                return@setOnKeyListener isBackKeyUp(dialog, keyCode, event)
            }
            .show()

        publishAccountLockedScreen()
    }

    private fun isBackKeyUp(dialog: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
        return i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
    }

    /**
     * Opens the system app details page for this package, where the uninstall button is, then
     * finishes the activity so the user does not land back here.
     */
    private fun openAppDetailsSettings() {
        val appDetailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val appPackage: Uri = Uri.fromParts("package", requireContext().packageName, null)
        appDetailsIntent.data = appPackage
        startActivity(appDetailsIntent)
        activity?.finish()
    }

    /**
     * Does nothing when accessibility is off. When it is on, an announcement event makes screen
     * readers speak the error text that just appeared.
     */
    private fun announceForAccessibility(text: String) {
        val accessibilityManager = requireContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isEnabled) {
            val event: AccessibilityEvent = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.text.add(text)
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    /**
     * Restores the state set up in onViewCreated: empty value, neutral background and cursor on
     * the first box. verificationStarted is not touched here, because showErrorMessage has already
     * reset it when the error was shown.
     */
    private fun resetPinInput() {
        tvIncorrectCode.visibility = View.GONE
        pvNumberOtp.clearValue()
        pvNumberOtp.setPinBackgroundRes(FrameworkR.drawable.pin_bg)
        pvNumberOtp.setCursorIndex(0)
    }


    /**
     * The component is stored in the field before use and names this app's receiver, so only that
     * admin is deactivated.
     */
    private fun removeDeviceAdmin() {
        deviceAdminReceiver = ComponentName(requireContext(), DeviceAppAdminReceiver::class.java)
        val mDPM = requireContext().getSystemService(
            Context.DEVICE_POLICY_SERVICE
        ) as DevicePolicyManager
        mDPM.removeActiveAdmin(deviceAdminReceiver)
    }


    /**
     * Every failure status passes through here. Resetting verificationStarted at the end lets the
     * next complete entry submit again, and the error background is applied even when no text is
     * shown.
     */
    private fun showErrorMessage(msg: String) {
        pvNumberOtp.setPinBackgroundRes(FrameworkR.drawable.pin_error_bg)
        if (msg.isNotEmpty()) {
            tvIncorrectCode.text = msg
            tvIncorrectCode.visibility = View.VISIBLE
            announceForAccessibility(msg)
        }
        verificationStarted = false
    }


    /**
     * The description text is always the edit-filters string, whatever the flags are. The toolbar
     * arrow acts like system back.
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        view.findViewById<TextView>(FrameworkR.id.toolbarTitle)
            .setText(getString(R.string.one_time_passcode))
        verifyNumberOtpDesc.text = getString(R.string.otp_edit_filters_desc)
        toolbar.setNavigationIcon(FrameworkR.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(FrameworkR.string.go_back)
        toolbar.setNavigationOnClickListener {
            navigateToSendOTPScreen(false)
        }
    }


    private fun publishOtpValidatedEvent() {
        val authId = mAppStateManager.getEmail()
        val culture: String = userInfoProvider.getCulture()
        val otpSumbitButtonClicked = "pps_otp_validated"
        // The pattern ends in a literal Z. A null result from CommonUtils becomes an empty string,
        // so the event is still published.
        val loadTimetimestamp = CommonUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: ""

        // Reports the stored email as the auth id and fixes the trigger to child app uninstall,
        // whichever success path follows.
        OTPServiceAnalytics(
            otpSumbitButtonClicked,
            authId,
            "",
            sendOtpError = "",
            screenName = "enter_one_time_passcode",
            trigger = "child_app_uninstall",
            currentDate = loadTimetimestamp,
            culture = culture
        ).publish()
    }

    /**
     * Published right after the account-locked dialog is shown.
     */
    private fun publishAccountLockedScreen() {
        SafeFamilyScreenAnalytics(
            screenName = "account_locked",
            screenType = "form",
            screenDetails = "account_locked",
            engagementInteractive = 0
        ).publish()
    }

    /**
     * Published right after the uninstall dialog is shown, before the user picks a button.
     */
    private fun publishUninstallAllowedScreen() {
        SafeFamilyScreenAnalytics(
            screenName = "now_you_can_uninstall",
            screenType = "form",
            screenDetails = "now_you_can_uninstall",
            engagementInteractive = 0
        ).publish()
    }

    private fun publishEnterOtpScreen() {
        SafeFamilyScreenAnalytics(
            screenName = "enter_one_time_passcode",
            screenType = "details",
            screenDetails = "enter_one_time_passcode",
            engagementInteractive = 0
        ).publish()
    }

    /**
     * The bundle always carries resendOTP but only one of the two flags. For example, with
     * editFilters false and screenTimeSet true, tapping resend sends resendOTP true and
     * isScreenTimeSet true, with no isEditFilters key.
     */
    fun navigateToSendOTPScreen(resendOTPStatus: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("resendOTP", resendOTPStatus)
        if (editFilters) {
            bundle.putBoolean("isEditFilters", editFilters)
        } else {
            bundle.putBoolean("isScreenTimeSet", screenTimeSet)
        }
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_showSendOTPScreen,
            R.id.sendOTPFragment,
            bundle
        )
    }
}
