/*
 * Shows a progress overlay while post-EULA services start, then acts on the view model's init
 * state: success hands off to the view model, failure shows an in-place error page with retry, and
 * no connection routes to a no-internet screen. onCreate builds the two view models and resets the
 * service status. onCreateView binds the views and sends a screen-load analytics event.
 * onViewCreated shows progress and queues startPostEulaServices on the main thread. The view
 * model's overallAPIRetryCount is shared across attempts and decides which error page variant
 * appears, while results from the no-internet screen return through the back stack entry's saved
 * state.
 */
package com.android.mcafee.ui.framework

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.activation.onboarding.utils.NavigationStateHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.StringUtils
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import unnamed.PPSAnimationUtil

/**
 * This fragment shows the pps animation view while performing post EULA operations
 */
@StabilityInferred(parameters = 0)
class PostEulaServicesFragment : BaseFragment() {

    /**
     * Lottie view driven by showProgress; it and the other lateinit view fields are assigned in
     * onCreateView, so nothing may read them before the view exists.
     */
    private lateinit var progressAnimation: LottieAnimationView

    /**
     * Supplies the child, key guard and activation code flow flags and receives the current
     * version code.
     */
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mCommonPhoneUtils: CommonPhoneUtils

    /**
     * Builds both view models, so injection must finish before onCreate asks for them.
     */
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var postEulaViewModel: PostEULAServicesViewModel
    private lateinit var supportViewModel: SupportViewModel

    private lateinit var errorPage: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDesc: TextView
    private lateinit var errorDescDetail: TextView
    private lateinit var btnTryAgain: MaterialButton
    private lateinit var btnSendLogs: MaterialButton
    private lateinit var btnGoBack: MaterialButton
    private lateinit var progressLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the ViewModelProvider calls, because the factory they use
        // is an injected lateinit field and reading it earlier would throw.
        AndroidSupportInjection.inject(this)
        postEulaViewModel = ViewModelProvider(this, mViewModelFactory)[PostEULAServicesViewModel::class.java]
        supportViewModel = ViewModelProvider(this, mViewModelFactory)[SupportViewModel::class.java]
        // Runs on every fragment creation, so a status left over from an earlier pass does not
        // carry into this one.
        postEulaViewModel.reset() //Reset previous EULA service status
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view: View =
                inflater.inflate(R.layout.fragment_post_eula_services, container, false)
        progressAnimation = view.findViewById(R.id.imgProgress)
        errorPage = view.findViewById(R.id.error_page_layout)
        // The error widgets are looked up inside errorPage rather than the root view.
        errorTitle = errorPage.findViewById(R.id.errorTitle)
        errorDesc = errorPage.findViewById(R.id.errorDesc)
        errorDescDetail = errorPage.findViewById(R.id.errorDescDetail)
        btnTryAgain = errorPage.findViewById(R.id.btnTryAgain)
        btnGoBack = errorPage.findViewById(R.id.btnGoBack)
        btnSendLogs = errorPage.findViewById(R.id.btnSendLogs)
        progressLayout = view.findViewById(R.id.rl_progress_layout)

        // The event is built on a background dispatcher; the returned Deferred is not awaited, so
        // returning the view is not delayed.
        sendEulaProgressScreenEvent()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress()
        // The inner launch dispatches to the main thread, so startPostEulaServices runs only after
        // this method returns, once the buttons, no-internet observer and back callback below are
        // in place. The catch covers only exceptions thrown directly inside that call, not the
        // later observer callbacks.
        CoroutineScope(Dispatchers.Default).launch {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    startPostEulaServices()
                } catch (exception: Exception) {
                    McLog.d(logTag, "exception in postEulaServices ${exception.message}")
                }
            }
        }
        reportAppVersionCode()
        bindErrorButtons()
        observeNoInternetBundle()
        registerBackCallback()
    }

    private fun registerBackCallback() {
        // Enabled from the start and bound to viewLifecycleOwner, so it intercepts back only while
        // the view exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                McLog.d(logTag, "handleOnBackPressed")
                // On the error page, back acts like Try Again: it hides the page, raises the retry
                // count and restarts the services.
                if (errorPage.isVisible) {
                    errorPage.isVisible = false
                    retryInitialization()
                } else {
                    requireActivity().finish()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)        
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.tv_post_eula_title)
    }

    private fun startPostEulaServices() {
        if (mCommonPhoneUtils.isConnectedToInternet(context)) {
            postEulaViewModel.initPostEulaServices()
            val postEulaServicesState = postEulaViewModel.initStateLiveData
            // Clearing earlier observers keeps each retry from adding another observer that would
            // handle every state again.
            postEulaServicesState.removeObservers(viewLifecycleOwner)
            postEulaServicesState.observe(viewLifecycleOwner) { state ->
                //When state changes
                McLog.d(logTag, "initPostEulaServices State is : $state")
                when (state.initState) {
                    PostEULAServicesViewModel.InitState.SYNC_PROGRESS -> {
                        // A status already at success is not pulled back to progress by a later
                        // progress or idle state.
                        if (!postEulaViewModel.eulaCspServicesStatus.equals(
                                        "SYNC_POST_EULA_SERVICES_SUCCESS",
                                        ignoreCase = true
                                )
                        ) {
                            postEulaViewModel.setPostEulaServicesStatus("SYNC_POST_EULA_SERVICES_PROGRESS")
                        }
                        McLog.d(logTag, "initPostEulaServices Sync Progress")
                    }
                    PostEULAServicesViewModel.InitState.SYNC_DONE -> {
                        postEulaViewModel.setPostEulaServicesStatus("SYNC_POST_EULA_SERVICES_SUCCESS")
                        McLog.d(logTag, "initPostEulaServices Sync Done")
                        hideProgress()
                        // Success clears the retry count, so a later failure starts again on the
                        // first-attempt page.
                        postEulaViewModel.overallAPIRetryCount = 0
                        handleAllApiCallsSucceeded()
                    }
                    PostEULAServicesViewModel.InitState.SYNC_IDLE,
                    PostEULAServicesViewModel.InitState.SYNC_STARTED -> {

                        if (!postEulaViewModel.eulaCspServicesStatus.equals(
                                        "SYNC_POST_EULA_SERVICES_SUCCESS",
                                        ignoreCase = true
                                )
                        ) {
                            postEulaViewModel.setPostEulaServicesStatus("SYNC_POST_EULA_SERVICES_PROGRESS")
                        }
                        McLog.d(logTag, "initPostEulaServices Sync Idle")
                    }
                    else -> {
                        McLog.d(logTag, "initPostEulaServices Sync failed")
                        postEulaViewModel.setPostEulaServicesStatus("SYNC_POST_EULA_SERVICES_FAILED")
                        hideProgress()
                        // The count is read before the reset so the page reflects the attempt that
                        // failed. Trace: failures at counts 0, 1 and 2 show the generic page;
                        // count 3 shows the support-link page; a failure at count 4 passes 4
                        // (generic page) and resets the count to 0, starting the cycle again.
                        val tempAPICount = postEulaViewModel.overallAPIRetryCount;
                        if(postEulaViewModel.overallAPIRetryCount >= 4) {
                            postEulaViewModel.overallAPIRetryCount = 0
                        }
                        // No error page is shown once the fragment has lost its context.
                        context?.let {
                            showErrorPage(state.code, state.msg, tempAPICount)
                        }
                    }
                }
            }
        } else {
            hideProgress()
            McLog.d(logTag, "Launching No Internet Screen")
            // Falls back to a literal title when there is no context. The result of that screen
            // comes back through observeNoInternetBundle.
            val toolbarTitle =
                    context?.resources?.getString(R.string.no_internet_access) ?: "TOOLBAR_TITLE"
            findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                            arrayOf(
                                    toolbarTitle,
                                    "NETWORK_CHECK"
                            )
                    )
            )
        }
    }

    private fun handleAllApiCallsSucceeded() {
        McLog.d(logTag, "allAPICallsSucceeded")
        // The activation code flag is set before the view model is told that all calls succeeded.
        if (isKeyGuardFlow()) {
            mAppStateManager.setActivationCodeFlow(true)
        }
        postEulaViewModel.allAPICallsSucceeded()
    }


    private fun isKeyGuardFlow(): Boolean {
        return NavigationStateHelper.isKeyGuardFlow(mAppStateManager)
    }

    private fun showErrorPage(errorCode: String?, message: String?, attemptNumber: Int) {
        var code = errorCode
        // A null or empty code becomes "1001", so the support text always has a code to show.
        if (code == null || code.isEmpty())
            code = "1001"

        McLog.d(logTag, "navigating to ERROR_SUPPORT code = $code message = $message attemptNumber = $attemptNumber")
        errorPage.isVisible = true
        // Monitoring resumed here is stopped in this class only through Send Logs.
        supportViewModel.resumeMonitoring()

        // Only an attempt number of exactly 3 gets the final variant with the support link and Go
        // Back; every other value gets the generic text with Try Again.
        if (3 == attemptNumber) {
            errorTitle.text =
                    getString(com.android.mcafee.framework.R.string.identity_error_support_title_fourth_attempt)
            errorDesc.text = getString(com.android.mcafee.framework.R.string.identity_error_support_desc_blame_us)

            // The format string is filled in order with supportURL and then the code, and the
            // result is turned into a spannable carrying the link.
            var urlErrorMsg = getString(com.android.mcafee.framework.R.string.identitty_error_spport_desc_with_code)
            urlErrorMsg = String.format(
                    urlErrorMsg,
                    postEulaViewModel.supportURL,
                    code
            )

            errorDescDetail.text =
                    StringUtils.getSpannableStringWithUrl(requireContext(), urlErrorMsg)
            errorDescDetail.setLinkTextColor(
                    resources.getColor(
                            com.android.mcafee.framework.R.color.primaryActionTextColor,
                            context?.theme
                    )
            )

            // A transparent highlight means tapping the link leaves no colored box, and
            // LinkMovementMethod makes the link clickable.
            errorDescDetail.highlightColor = Color.TRANSPARENT
            errorDescDetail.movementMethod = LinkMovementMethod.getInstance()
            errorDescDetail.isVisible = true
            btnTryAgain.isVisible = false
            btnGoBack.isVisible = true
        } else {
            errorTitle.text = getString(com.android.mcafee.framework.R.string.identity_error_support_title_first_attempt)
            errorDesc.text = getString(com.android.mcafee.framework.R.string.identity_error_support_desc_generic)
            errorDescDetail.isVisible = false
            btnTryAgain.isVisible = true
            btnGoBack.isVisible = false
        }

        // Set again on every call, replacing the previous listener.
        btnSendLogs.setOnClickListener {
            this.onSendLogsClicked(it)
        }
    }


    /**
     * Stops support monitoring only; the clicked view is not used.
     */
    private fun onSendLogsClicked(view: View) {
        stopSupportMonitoring()
    }

    private fun retryInitialization() {
        McLog.d(logTag, "retry again")
        showProgress()
        // The count goes up before the restart, so the next failure reports this attempt's number.
        postEulaViewModel.overallAPIRetryCount++
        startPostEulaServices()
    }

    private fun stopSupportMonitoring() {
        supportViewModel.stopMonitoring()
    }

    private fun bindErrorButtons() {
        btnTryAgain.setOnClickListener {
            this.onTryAgainClicked(it)
        }

        btnGoBack.setOnClickListener {
            this.onGoBackClicked(it)
        }
    }

    private fun onTryAgainClicked(view: View) {
        errorPage.isVisible = false
        retryInitialization()
    }

    /**
     * Go Back does the same as Try Again: it hides the page and retries.
     */
    private fun onGoBackClicked(view: View) {
        errorPage.isVisible = false
        retryInitialization()
    }

    private fun showProgress() {
        // The 0.9 alpha over blur_bg_color gives a translucent overlay on top of the screen.
        progressLayout.alpha = 0.9f
        progressLayout.setBackgroundColor(
                resources.getColor(
                        com.android.mcafee.framework.R.color.blur_bg_color,
                        context?.theme
                )
        )
        progressLayout.isVisible = true
        PPSAnimationUtil.startAnimation(
                progressAnimation,
                com.android.mcafee.framework.R.raw.progress_ring_loader,
                -1,
                1.0f
        )
    }

    private fun hideProgress() {
        // Only hides the layout; the animation is not stopped here.
        progressLayout.isVisible = false;
    }

    private fun observeNoInternetBundle() {
        // The no-internet screen leaves its result under "NO_INTERNET_BUNDLE" in this entry's
        // saved state, which this LiveData delivers.
        findNavController().currentBackStackEntry?.savedStateHandle?.
                getLiveData<Bundle>("NO_INTERNET_BUNDLE")?.observe(viewLifecycleOwner) {
                    it?.let {
                        val networkAvailable = it.getBoolean("NET_AVAILABLE", false)
                        if(networkAvailable) {
                            val extraData = it.getString("EXTRA_DATA", "")
                            findNavController().currentBackStackEntry?.
                            savedStateHandle?.remove<Bundle>("NO_INTERNET_BUNDLE")
                            // An empty EXTRA_DATA clears the bundle without restarting the
                            // services.
                            if (!TextUtils.isEmpty(extraData)) {
                                McLog.d(logTag, "handleNetAvailableNow...calling initPostEulaServices()")
                                showProgress()
                                startPostEulaServices()
                            }
                        }
                    }
                }
    }

    private fun reportAppVersionCode() {
        val currentVersionCode = mCommonPhoneUtils.getAppVersionCode(requireContext())
        // Stores the installed version code in the app state.
        mAppStateManager.currentVersionCode = currentVersionCode
        McLog.d(logTag, "currentVersionCode = $currentVersionCode")
    }

    /**
     * Runs in a scope not bound to the fragment; the Deferred holds the map once the event is
     * published.
     */
    private fun sendEulaProgressScreenEvent() = CoroutineScope(Dispatchers.Default).async {
        val dataMigrationFlow = postEulaViewModel.isDataMigrationFlow
        val isChildFlow = mAppStateManager.isChildFlow
        val data = HashMap<String, Any>()
        // Child flow gets a security-feature label set; otherwise the labels depend on whether
        // this is a data migration flow.
        if (isChildFlow) {
            data["screen"] = "screen"
            data["hit_feature"] = "security"
            data["hit_category_0"] = "protection"
            data["hit_label_3"] = "progress"
            data["hit_label_6"] = "loader_2_screen"
            data["hit_label_8"] = "onboarding"
        } else {
            data["screen"] = "screen"
            data["hit_category_0"] = "onboarding"
            data["hit_feature"] = "life_cycle"
            data["hit_action"] = "pps_screen_load"
            data["hit_event_id"] = "pps_screen_load"
            data["hit_label_3"] = if (dataMigrationFlow) "details" else "account"
            // In the migration flow hit_label_6 is omitted and labels 3 and 8 read details and
            // migration.
            if (!dataMigrationFlow) {
                data["hit_label_6"] = "loader_2_screen"
            }
            data["hit_label_8"] =
                    if (dataMigrationFlow) "migration" else "onboarding"
        }
        // Fields shared by both flows; hit_label_4 takes its value from
        // AnalyticsUtil.getScreenLoadTime.
        data["hit_label_0"] = "success"
        data["hit_engagement_interactive"] = 1
        data["hit_screen"] = "loader_2"
        data["hit_trigger"] = "manual"
        data["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        data["hit_label_5"] = "screen"
        // Send event.
        SendAnalyticsEvent(data).publish()
        data
    }

    companion object {
        /**
         * Class simple name, used as the tag for every log call here.
         */
        private val logTag = PostEulaServicesFragment::class.java.simpleName
    }
}
