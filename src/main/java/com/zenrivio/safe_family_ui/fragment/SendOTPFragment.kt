/*
 * Drives the screen that requests a one-time passcode for the parent account, shown with one of
 * three argument flags: edit filters, screen time set or resend. onCreateView fills the
 * description with the parent e-mail from the app state; if no address is stored, it either leaves
 * for the no-internet screen or fetches the account details behind a spinner. Tapping the button
 * disables it and observes the view model's send request. Success goes on to the passcode entry
 * screen, and failure shows a retry popup, which after enough retries is replaced by the error
 * support page.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.event.EventGetParentAccountDetails
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.SnackBarUtility
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.safe_family.analytics.SafeFamilyScreenAnalytics
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.analytics.OTPServiceAnalytics
import com.zenrivio.safe_family_ui.utils.CommonUtils
import com.zenrivio.safe_family_ui.viewmodel.OTPServiceViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PPSAnimationUtil

class SendOTPFragment : BaseFragment() {

    /**
     * Counts taps on Try again in the error popup; showErrorPopup reads it and resets it to 0 once
     * it reaches 4.
     */
    private var failedAttempts = 0
    private var isResendOtp = false
    private var isEditFilters = false
    private var isScreenTimeSet = false
    private lateinit var viewModel: OTPServiceViewModel
    private lateinit var progressView: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView
    private lateinit var enterOtpBtn: MaterialButton
    private lateinit var textViewTitle: TextView
    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mAppStateManager: AppStateManager

    lateinit var desc: TextView

    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The view model is scoped to the host activity, not to this fragment, so any other
        // fragment of the same activity that asks for OTPServiceViewModel gets this same instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(OTPServiceViewModel::class.java)
        // Logged in onCreate, so it fires once per fragment instance, not each time the view is
        // rebuilt.
        logOtpScreenAnalytics()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments must be set: getBoolean gives false for a missing key, but a null arguments
        // bundle makes the !! throw NullPointerException.
        isEditFilters = arguments?.getBoolean("isEditFilters")!!
        isScreenTimeSet = arguments?.getBoolean("isScreenTimeSet")!!
        isResendOtp = arguments?.getBoolean("resendOTP")!!

        if (isResendOtp) {
            // Logged from onCreateView, so it fires again each time the view is recreated while
            // the flag is set.
            logOtpErrorAnalytics()
        }

        val view: View = inflater.inflate(R.layout.fragment_send_otp, container, false)
        progressView = view.findViewById(R.id.rl_progress_layout)
        imgProgress = view.findViewById(R.id.img_progress)
        enterOtpBtn = view.findViewById(R.id.enter_otp_btn)
        textViewTitle = view.findViewById(R.id.text_view_title)
        desc = view.findViewById(R.id.sendOtpDesc);


        // The description is filled in one of three ways: straight from the stored address when it
        // is non-empty, by the no-internet screen when offline, or later by
        // fetchParentAccountDetails after a spinner.
        if(mAppStateManager.parentEmailId.length >0) {
            desc.text = Html.fromHtml(getString(R.string.send_pass_code_desc, mAppStateManager.parentEmailId),Html.FROM_HTML_MODE_LEGACY)
        }
        else if(!commonPhoneUtils.isConnectedToInternet(context))
            showNoInternetScreen()
        else
        {
            showProgress(true)
            fetchParentAccountDetails()
        }

        textViewTitle.text = getString(R.string.send_pass_code_title)
        enterOtpBtn.text=getString(R.string.send_otp_button_text_edit_filters)
        if (isEditFilters || isScreenTimeSet) {
            setupToolbar(view)
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Edit filters
        // returns to the child filtering list, and a plain entry closes the whole task. With only
        // isScreenTimeSet the callback still consumes the press, so back does nothing.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isEditFilters) {
                        navigateToChildFilteringList()
                    } else if (!isScreenTimeSet) {
                        activity?.finishAndRemoveTask()
                    }
                }
            })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is disabled at once so repeated taps do not start more requests; only the
        // failure path of _serviceOTPObserver enables it again.
        enterOtpBtn.setOnClickListener { view ->
            observeSendOtpResult()
            disableEnterOtpButton()
        }
    }

    /***
     Create toolbar with a back navigation icon
     ***/
    private fun setupToolbar(v: View) {
        val toolbar = v.findViewById(R.id.toolbar) as Toolbar
        toolbar.visibility = View.VISIBLE
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(com.android.mcafee.framework.R.string.go_back)
        // The toolbar is shown for either flag, but its back icon only acts when isEditFilters is
        // set; with only isScreenTimeSet a tap does nothing.
        toolbar.setNavigationOnClickListener {
            if (isEditFilters) {
                navigateToChildFilteringList()
            }
        }
    }

    /*  Disable enter otp button state */
    private fun disableEnterOtpButton() {
        enterOtpBtn.setRippleColorResource(com.android.mcafee.framework.R.color.common_grey)
        enterOtpBtn.isEnabled = false
    }

    /*  Enable enter otp button state */
    private fun enableEnterOtpButton() {
        enterOtpBtn.setRippleColorResource(com.android.mcafee.framework.R.color.buttonPrimaryFocusedStroke)
        enterOtpBtn.isEnabled = true
    }

    /*  Requests the parent account details and shows the parent e-mail once a response arrives */
    private fun fetchParentAccountDetails()
    {
        val outputLiveData = MutableLiveData<Bundle>()
        // The result comes back through outputLiveData, which is handed to the published event
        // rather than returned.
        EventGetParentAccountDetails(outputLiveData).publish()
        // Tied to the view's lifecycle, so the observer goes with the view and never touches a gone
        // one. distinctUntilChanged drops a repeated identical value.
        val owner = viewLifecycleOwner
        CoroutineScope(Dispatchers.Main).launch {outputLiveData.distinctUntilChanged().observe(owner) { data: Bundle? ->
            showProgress(false)
             // An empty or missing "response" only hides the spinner and leaves the description as
             // it is. A non-empty one reads the address again from mAppStateManager, not from the
             // bundle.
             if (data?.getString("response").isNullOrEmpty()) {
             } else {
                 desc.text   = Html.fromHtml(getString(R.string.send_pass_code_desc, mAppStateManager.parentEmailId),Html.FROM_HTML_MODE_LEGACY)
             }
         } }
      }
    private fun showNoInternetScreen() {
        // Falls back to the literal "TOOLBAR_TITLE" only when the fragment has no context.
        val pageName = context?.resources?.getString(R.string.no_internet_access) ?: "TOOLBAR_TITLE"
        val uri = NavigationUri.URI_NO_INTERNET.getUri(pageName, "NETWORK_CHECK")
        findNavController().navigate(uri)
    }

    /**
     * Only the exact text of SUCCESS counts as success; any other value, null included, takes the
     * error branch.
     */
    private val _serviceOTPObserver: (String?) -> Unit = { status ->
        if (status == OTPServiceViewModel.OTPServiceStatus.SUCCESS.toString()) {
            logOtpGeneratedAnalytics()
            if (isResendOtp) {
                showResendSnackbar()
            }
            val bundle = Bundle()
            // Only one flag is passed on, and isEditFilters wins. For example, with both flags
            // true the next screen gets only isEditFilters = true, and isScreenTimeSet is left
            // out.
            if (isEditFilters) {
                        bundle.putBoolean("isEditFilters", isEditFilters)
            } else {
                bundle.putBoolean("isScreenTimeSet", isScreenTimeSet)
            }
            NavigationHelper.navigate(
                findNavController(),
                R.id.action_showOTPServiceScreen,
                R.id.otpServiceFragment,
                bundle
            )
        } else {
            showErrorPopup("")
            enableEnterOtpButton()
        }
    }

    /*  When click on the Enter OTP button at that time observer calling request to get otp.  */
    private fun observeSendOtpResult() {
        // Each call adds a new observer for the view's lifecycle; it is used both by the button
        // and by the popup's Try again.
        viewModel.sendOTPAuth0().observe(viewLifecycleOwner, _serviceOTPObserver)
    }

    private fun logOtpGeneratedAnalytics() {
        val culture   = userInfoProvider.getCulture()
        val parentEmailId = mAppStateManager.getEmail()
        // The pattern puts a literal Z after the milliseconds, for example
        // 2000-01-01T10:15:30.123Z; if the helper returns null an empty string is sent instead.
        val dateTime: String = CommonUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: ""
        OTPServiceAnalytics("pps_otp_generated",parentEmailId,"", category = "", screenName = "otp_link_will_be_sent", trigger = "child_app_uninstall", feature = "", culture = culture, currentDate = dateTime).publish()
    }

    private fun logOtpErrorAnalytics() {
        SafeFamilyScreenAnalytics(
            screenName = "otp_sending_error",
            screenType = "error",
            screenDetails = "otp_sending_error",
            isScreenCategoryCard = false,
        ).publish()
    }

    private fun logOtpScreenAnalytics() {
        SafeFamilyScreenAnalytics(
            screenName = "otp_link_will_be_sent",
            screenType = "education",
            screenDetails = "otp_link_will_be_sent",
            isScreenCategoryCard = false
        ).publish()
    }

    private fun showErrorPopup(errorCode: String) {
        // Only Try again increments the counter, so Dismiss never moves toward the support page.
        // Failures seen with counts 0, 1, 2 and 3 show the popup; the next failure, at 4, resets
        // the count and opens the support page.
        if (failedAttempts >= 4) {
            failedAttempts = 0
            //navigate to support page after 5 failed attempts
            UIThreadHandler.postDelayed({
                // Posted with zero delay, so navigation runs on a later pass of the UI thread loop
                // rather than inside the observer callback that reported the failure.
                navigateToErrorSupport(errorCode)
            }, 0L)
        } else {
            PopupUtility.showPopup(
                requireContext(),
                getString(R.string.something_went_wrong_title),
                getString(R.string.something_went_wrong_desc),
                getString(R.string.try_again_button_text),
                getString(R.string.dismiss_button_text),
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        failedAttempts++
                        observeSendOtpResult()
                    }
                }
            )
        }
    }

    private fun navigateToErrorSupport(errorCode: String) {
        // The only caller passes an empty code, so the support page always receives "1001" from
        // here.
        val finalErrorCode = if (TextUtils.isEmpty(errorCode)) {
            "1001"
        } else errorCode
        val errorAnalyticsSupportData = ErrorAnalyticsSupportData(
            "full_error_page", "full_error_page", "parental_controls"
        )
        val errorSupportData = ErrorSupportData(
            finalErrorCode,
            "",
            resources.getString(R.string.contact_support),
            errorAnalyticsSupportData,
            "openSupportLink"
        )
        val uri =
            NavigationUri.ERROR_SUPPORT.getUri(errorSupportData.toJson())
        findNavController().navigate(uri)
    }

    /*  Show and hide progress bar */
    private fun showProgress(show: Boolean) {
        if (show) {
            // The overlay gets an opaque white background so the description and button are hidden
            // while the account details load.
            progressView.setBackgroundColor(
                resources.getColor(
                    R.color.white,
                    context?.theme
                )
            )
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(
                imgProgress, com.android.mcafee.framework.R.raw.progress_ring_loader, -1, 1f
            )
        } else {
            // The animation is stopped before the overlay is hidden, so it does not keep running
            // out of sight.
            PPSAnimationUtil.stopAnimation(imgProgress)
            progressView.visibility = View.GONE
        }
    }

    private fun showResendSnackbar() {
        // requireView throws if the view is gone; it is called from the success observer, which is
        // bound to the view's lifecycle.
        val view: View = requireView()
        val message = getString(R.string.resend_otp_snackbar_message)
        SnackBarUtility.show(view, String.format(message), 0)
    }

    private fun navigateToChildFilteringList() {
        // Used by both the back press and the toolbar icon, and only when isEditFilters is set.
        val uri = NavigationUri.URI_CHILD_FILTERING_LIST.getUri(true)
        findNavController().navigate(uri)
    }
}
