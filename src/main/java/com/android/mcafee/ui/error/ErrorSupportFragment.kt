/*
 * Shows an error screen described by a JSON "data" argument. onViewCreated turns that argument
 * into ErrorSupportData through ErrorSupportViewModel, copies its fields into this fragment, fills
 * the texts and buttons, and publishes at most one ErrorScreenAnalytics event. The primary button
 * does one of two things. When the next-screen value is "openSupportLink", it opens the support
 * URL in a browser; otherwise it pops this screen and navigates to the parsed next-screen URI.
 * onCreate resumes monitoring on a SupportViewModel, and the send-logs button stops it. The click
 * listeners are attached last, after every value they read has been set.
 */
package com.android.mcafee.ui.error

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.StringUtils
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import com.zenrivio.android.analytics.utils.ErrorScreenAnalytics
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ErrorSupportFragment : BaseFragment() {

    /**
     * Stays null when the fragment has no arguments; the view model's parse fallback means it is
     * otherwise non-null.
     */
    private var errorData: ErrorSupportData? = null
    private lateinit var viewModel: ErrorSupportViewModel
    private lateinit var mSupportViewModel: SupportViewModel
    private var analyticsSupportData: ErrorAnalyticsSupportData? = null

    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory


    /**
     * Button label copied from primaryActionBtnText and applied to the try-again button.
     */
    private var primaryActionText: String = ""

    /**
     * These are filled with toString() of nullable values, so a missing field becomes the text
     * "null", not an empty string.
     */
    private var analyticsScreenName: String = ""
    private var analyticsScreenDetails: String = ""
    private var analyticsScreenFlow: String = ""
    private var analyticsScreenFeature: String = ""
    private var analyticsScreenCategory: String = ""


    /**
     * Set only when nextScreenOfErrorScreen is non-empty. If it is null or empty and the value is
     * not "openSupportLink", the retry button does nothing.
     */
    private var nextScreenUri: Uri? = null
    private var backNavOptions: NavOptions? = null
    /**
     * A null nextScreenOfErrorScreen turns into "null" here, which never matches
     * "openSupportLink".
     */
    private var nextScreenValue: String = ""
    var errorCode: String = ""
    var screenTitle: String = ""


    private fun openExternalUrl(url: String) {
        // A blank URL returns early, so no view intent is started without a target.
        if (url.isBlank()) {
            return
        }

        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets the browser activity start in its own task.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
    }

    private fun stopSupportMonitoring() {
        mSupportViewModel.stopMonitoring()
    }


    private fun navigateToNextScreen() {
        McLog.d(logTag, "nextScreenOfErrorScreen = $nextScreenUri")
        // The support-link flow opens the support page in a browser instead of navigating
        if (nextScreenValue.equals("openSupportLink")) {
            openExternalUrl(viewModel.getMcafeeSupportURL())
        } else if (nextScreenUri != null) {
            // This screen is popped before navigating, so going back from the next screen skips
            // the error screen. backNavOptions may be null.
            findNavController().popBackStack()
            findNavController().navigate(nextScreenUri!!, backNavOptions)
        }
    }

    private fun onRetryClick(view: View) {
        navigateToNextScreen()
    }

    private fun onSendLogsClick(view: View) {
        // Ends the monitoring that onCreate resumed on the same SupportViewModel instance.
        stopSupportMonitoring()
    }

    private fun setupToolbar(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val toolbarTitleTextView: TextView = view.findViewById(com.android.mcafee.framework.R.id.toolbarTitle)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
        toolbarTitleTextView.text = errorData?.screenTitle
        // The toolbar is hidden when the title is null or empty, but its navigation listener is
        // still set.
        toolbar.visibility = if (errorData?.screenTitle.isNullOrEmpty()) View.GONE
        else View.VISIBLE
        toolbar.setNavigationOnClickListener {
            onToolbarNavigationClick(it)
        }
    }

    private fun onToolbarNavigationClick(it: View?) {
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because viewModelFactory is lateinit and is read on the next
        // two lines.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ErrorSupportViewModel::class.java)
        mSupportViewModel = ViewModelProvider(this, viewModelFactory).get(SupportViewModel::class.java)
        // Resumed on every create, so a recreated fragment resumes monitoring again.
        mSupportViewModel.resumeMonitoring()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_error_support, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when retry navigates away or the browser opens.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // The decoded string goes to the view model, which never throws on bad JSON; it
            // returns an object with empty fields instead.
            val data = getDecodedArgument("data")
            McLog.d(logTag, "data = $data")
            errorData = viewModel.getErrorSupportData(data)
        }

        val sendLogsButton: MaterialButton = view.findViewById(R.id.btnSendLogs)
        val tryAgainButton: MaterialButton = view.findViewById(R.id.btnTryAgain)
        val goBackButton: View = view.findViewById<MaterialButton>(R.id.btnGoBack)
        val errorTitle: TextView = view.findViewById(R.id.errorTitle)
        val errorDesc: TextView = view.findViewById(R.id.errorDesc)
        val errorDescDetail: TextView = view.findViewById(R.id.errorDescDetail)

        // These casts require errorData and each of these fields to be non-null.
        errorCode = errorData?.errorCode as String
        screenTitle = errorData?.screenTitle as String
        primaryActionText = errorData?.primaryActionBtnText as String
        analyticsSupportData = errorData?.analyticsSupportData as ErrorAnalyticsSupportData
        analyticsScreenName = analyticsSupportData?.analyticsScreenName.toString()
        analyticsScreenDetails = analyticsSupportData?.analyticsScreenDetails.toString()
        analyticsScreenFlow = analyticsSupportData?.analyticsScreenFlow.toString()
        analyticsScreenFeature = analyticsSupportData?.analyticsScreenFeature.toString()
        analyticsScreenCategory = analyticsSupportData?.analyticsScreenCategory.toString()
        if (!TextUtils.isEmpty(errorData?.nextScreenOfErrorScreen)) {
            nextScreenUri = Uri.parse(errorData?.nextScreenOfErrorScreen)
        }
        if (errorData?.backBtnOfErrorScreenNext != null) {
            backNavOptions = errorData?.backBtnOfErrorScreenNext as NavOptions

        }
        // The toolbar is configured only once the onboarding status is true; before that, it keeps
        // whatever state the layout gives it.
        if (viewModel.getOnBoardingStatus()) {
            setupToolbar(view)
        }
        nextScreenValue = errorData?.nextScreenOfErrorScreen.toString()
        // In the support-link case the send-logs button is relabelled and the try-again button
        // gets the link icon.
        if (nextScreenValue.equals("openSupportLink")) {
            sendLogsButton.text = resources.getString(R.string.send_data_logs_text)
            tryAgainButton.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.android.mcafee.framework.R.drawable.ic_link_webview_icon
                )
            )
        }

        errorTitle.text = getString(com.android.mcafee.framework.R.string.identity_error_support_title_fourth_attempt)
        errorDesc.text =
            getString(com.android.mcafee.framework.R.string.identity_error_support_desc_blame_us)
        // The format string receives the support URL and the error code. The "" + prefix makes a
        // null code print as "null". LinkMovementMethod, set below, makes the resulting links
        // tappable.
        errorDescDetail.text = StringUtils.getSpannableStringWithUrl(
            requireContext(),
            String.format(
                getString(com.android.mcafee.framework.R.string.identitty_error_spport_desc_with_code),
                viewModel.getMcafeeSupportURL(),
                "" + errorData?.errorCode
            )
        )
        errorDescDetail.setLinkTextColor(
            resources.getColor(
                com.android.mcafee.framework.R.color.primaryActionTextColor,
                this.context?.theme
            )
        )
        // A transparent highlight removes the tap highlight on the link text.
        errorDescDetail.highlightColor = Color.TRANSPARENT
        errorDescDetail.movementMethod = LinkMovementMethod.getInstance()
        errorDescDetail.visibility = View.VISIBLE
        errorDescDetail.visibility = View.VISIBLE
        tryAgainButton.visibility = View.VISIBLE
        goBackButton.visibility = View.GONE

        tryAgainButton.setText(primaryActionText)

        // How one event is chosen. The support-link case always sends the fixed feature and
        // category. Otherwise, with feature "x" and category "y", the first branch runs. With an
        // empty feature but a name of "home", the second branch runs. With all three empty,
        // nothing is published.
        if (nextScreenValue.equals(
                "openSupportLink"
            )
        ) {
            ErrorScreenAnalytics("security", "protection", null, 0, analyticsScreenName, null,
                "error", analyticsScreenDetails, analyticsScreenFlow, null).publish()
        } else {
            if (!TextUtils.isEmpty(analyticsScreenFeature) && !TextUtils.isEmpty(analyticsScreenCategory)) {
                ErrorScreenAnalytics(analyticsScreenFeature, analyticsScreenCategory, null, 0, analyticsScreenName, null,
                    "error", analyticsScreenDetails, analyticsScreenFlow, null).publish()
            } else if (!TextUtils.isEmpty(analyticsScreenName)) {
                ErrorScreenAnalytics(null, null, null, 0, analyticsScreenName, null,
                    "error", analyticsScreenDetails, analyticsScreenFlow, null).publish()
            }
        }
        tryAgainButton.setOnClickListener {
            onRetryClick(it)
        }

        // Registered last, once mSupportViewModel has been created in onCreate.
        sendLogsButton.setOnClickListener {
            onSendLogsClick(it)
        }
    }

    companion object {
        private val logTag: String = ErrorSupportFragment::class.java.simpleName
        /**
         * Exposes the private log tag to other classes.
         */
        val TAG: String
            get() = logTag
    }


}
