/*
 * Shows the trial-expired screen, whose only action is signing out, and drives that sign-out
 * through TrialExpiredViewModel. When the view is created it stops the VPN and wires the sign-out
 * button. If the device is online the button starts logout; if not, it opens the no-internet
 * screen, and that screen's answer comes back through this back stack entry's saved state handle
 * and can start logout later. Logout shows a loader, watches the LiveData the view model returns,
 * and turns any status other than "204" into an error card with Retry and Dismiss. retryCount
 * tracks attempts, and from the fourth failure on the fragment also moves to the error support
 * screen.
 */
package com.android.mcafee.ui.dashboard.subscription

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.analytics.DashboardTrialSubsScreenAnalytics
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.CardView
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import unnamed.PPSAnimationUtil

class TrialExpiredFragment : BaseFragment() {

    @Inject
    lateinit var commonPhoneUtils : CommonPhoneUtils

    /**
     * Counts logout attempts since the view was last inflated. logout increments it before each
     * request, onCreateView resets it, and showError compares it against 4.
     */
    private var retryCount = 0

    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: TrialExpiredViewModel

    private lateinit var assetsErrorContainer: CardView
    private lateinit var imgLoadPage: LottieAnimationView
    private lateinit var progressContainer: RelativeLayout

    /**
     * Receives the single bundle from logoutThroughAuth0 and always hides the loader first. A null
     * bundle gives a null status, and null.toString() yields the text "null", which then becomes
     * the error code.
     */
    val logoutObserver: (Bundle?) -> Unit = { result ->
        val status = result?.getString(TrialExpiredViewModel.STATUS)
        hideProgress()

        // Any status other than 204 is shown as a logout error
        if (status != "204") {
            showError(status.toString())
        }
    }

    private fun logout() {
        assetsErrorContainer.visibility = View.GONE
        // The count is raised before the request, so the first failure is handled with retryCount
        // 1.
        retryCount++
        showProgress()
        // Each call gets a new LiveData and observes it against viewLifecycleOwner, so an observer
        // from an earlier attempt never receives a later attempt's result.
        viewModel.logoutThroughAuth0(requireActivity())
            .observe(viewLifecycleOwner, Observer { logoutObserver(it) })
    }

    private fun observeNoInternetResult() {
        // The saved state LiveData keeps its last value, so this observer can fire again with the
        // same bundle when the view is recreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("NO_INTERNET_BUNDLE")?.observe(
            viewLifecycleOwner,
            {
                it?.run {
                    if (getBoolean("NET_AVAILABLE", false)) {
                        val extraData = getString("EXTRA_DATA", "")
                        // Clearing the bundle once the network is back stops the same result from
                        // starting a second logout later. Nothing is cleared while NET_AVAILABLE
                        // is false.
                        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>(
                            "NO_INTERNET_BUNDLE"
                        )
                        // Logout only starts when the returning bundle carries non-empty
                        // EXTRA_DATA.
                        if (!TextUtils.isEmpty(extraData)) {
                            logout()
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // The view model is scoped to this fragment, so it outlives configuration changes but not
        // the fragment itself.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TrialExpiredViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.trial_expired_fragment, container, false)
        // Each rebuilt view starts counting at zero again, for example after returning from the
        // error support screen.
        retryCount = 0
        DashboardTrialSubsScreenAnalytics(
            screenLocation = "trial_expired",
            internalCampaignId = "trial_status_expired_state"
        ).publish()
        return view
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The VPN is stopped every time the view is created, before the user does anything.
        viewModel.stopVPN()
        imgLoadPage = view.findViewById(R.id.img_load_page)
        assetsErrorContainer = view.findViewById(R.id.error_container)
        progressContainer = view.findViewById(R.id.progress_container)

        view.findViewById<MaterialButton>(R.id.btn_sign_out).setOnClickListener {
            // When offline, the no-internet screen is opened with "Trial Expired" and "Logout"
            // arguments, and its reply is handled by observeNoInternetResult.
            if(commonPhoneUtils.isConnectedToInternet(context)) {
                logout()
            } else {
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri("Trial Expired", "Logout")
                )
            }
        }
        observeNoInternetResult()
    }

    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
        // hideProgress reverses both steps here: it hides the container and stops the animation.
        PPSAnimationUtil.startAnimation(
            imgLoadPage,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1.0f
        )
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(imgLoadPage)
    }

    private fun showError(errorCode: String) {
        // The support-screen navigation is posted instead of run inline, so the error card below
        // is still filled in first. For example, failures one to three show only the card, while
        // the fourth also leaves for error support.
        if (retryCount >= 4) {
            UIThreadHandler.postDelayed({ navigateToErrorSupport(errorCode) }, 0L)
        }

        assetsErrorContainer.visibility = View.VISIBLE

        assetsErrorContainer.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutTitle).text =
            getString(com.android.mcafee.ui.framework.R.string.logoutErrorLayoutTitle)
        assetsErrorContainer.findViewById<TextView>(com.android.mcafee.framework.R.id.errorLayoutDesc).text =
            getString(com.android.mcafee.ui.framework.R.string.logoutErrorLayoutDesc)
        // Dismiss only hides the card. Retry hides it and calls logout again, which raises
        // retryCount.
        assetsErrorContainer.findViewById<TextView>(com.android.mcafee.framework.R.id.errorDialogDismiss).apply {
            text = getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText)
            setOnClickListener {
                onDismissErrorClick(this)
            }
        }
        assetsErrorContainer.findViewById<TextView>(com.android.mcafee.framework.R.id.tvPleaseTryAgain).apply {
            text = getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText)
            setOnClickListener {
                onRetryClick(this)
            }
        }
    }

    private fun navigateToErrorSupport(errorCode: String) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(com.android.mcafee.ui.framework.R.id.nav_graph, false)
            .build()
        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")
        // An empty error code is replaced with "1001". The payload carries a "Go back" label, the
        // trial-expired screen URI as the return target, and pop-up options that keep nav_graph
        // itself on the stack.
        val payload = ErrorSupportData(
            errorCode.ifEmpty { "1001" },
            "",
            "Go back",
            errorAnalyticsSupportData,
            NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri().toString(),
            NavOptions.Builder()
                .setPopUpTo(com.android.mcafee.ui.framework.R.id.nav_graph, false)
                .build()
        )
        findNavController().navigate(
            NavigationUri.ERROR_SUPPORT.getUri(payload.toJson()), navOptions
        )
    }

    private fun onDismissErrorClick(view: View) {
        assetsErrorContainer.visibility = View.GONE
    }

    private fun onRetryClick(view: View) {
        assetsErrorContainer.visibility = View.GONE
        // The retry is queued through UIThreadHandler and then runOnUiThread. If the fragment has
        // been detached by then, activity is null and no logout runs.
        UIThreadHandler.postDelayed({ retryOnUiThread() }, 0L)
    }

    private fun retryOnUiThread() {
        activity?.runOnUiThread {
            retryLogout()
        }
    }

    private fun retryLogout() {
        logout()
    }
}
