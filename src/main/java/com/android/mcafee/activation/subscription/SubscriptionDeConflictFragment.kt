/*
 * Shows a Compose screen for choosing among several active subscriptions; how it behaves depends
 * on the "isFromSwitch" argument read in onCreate. onCreate injects dependencies and takes the
 * activity-scoped view model. onCreateView publishes analytics and hands that view model, the nav
 * controller and two method references to SubscriptionConflictCompose. onViewCreated either
 * fetches the subscription list or sets State.Data directly. Picking a subscription runs
 * switchSubscription, which waits for one StickyStrategySync result before going to the dashboard
 * or the error screen, and onDestroyView resets the list state held in the shared view model.
 */
package com.android.mcafee.activation.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.activation.analytics.OnBoardingScreenAnalytics
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel.State
import com.android.mcafee.activation.subscription.events.SwitchSubscriptionEvent
import com.android.mcafee.common.utils.StickyStrategySync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.android.debug.McLog

import dagger.android.support.AndroidSupportInjection

import java.net.HttpURLConnection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionDeConflictFragment : BaseFragment() {
    @Inject lateinit var commonPhoneUtils: CommonPhoneUtils

    /**
     * Set only in onCreate from the "isFromSwitch" argument. When it is false, no list is fetched
     * and the back callback is registered disabled.
     */
    private var fromSwitch = false

    @Inject lateinit var mAppStateManager: AppStateManager

    /**
     * Factory for this Fragment's ViewModel, injected by Dagger
     */
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built from requireActivity(), so the instance is shared with other fragments of the same
     * activity. It must be assigned in onCreate before onCreateView or onViewCreated read it.
     */
    private lateinit var mViewModel: OnBoardingCreateAccountAuth0ViewModel

    companion object{
        const val TAG = "SubscriptionDe-Confliction"
    }

    /**
     * Does nothing unless fromSwitch is true. With a connection it shows a non-cancelable progress
     * dialog and observes the LiveData from getSubscriptionListData(true) for the view's lifetime.
     * It maps each response code onto mViewModel.state: 200 gives State.Data, and any other code,
     * e.g. 500, gives State.Error(500). Without a connection it opens the no-internet screen
     * instead.
     */
    private fun loadSubscriptionList() {
        if (fromSwitch) {
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                ProgressBarUtility.showProgress(requireContext(), isCancelable = false)
                val subListData = mViewModel.getSubscriptionListData(true)
                subListData.observe(viewLifecycleOwner) { subscriptionListData ->
                    ProgressBarUtility.hideProgress() // need to hide progress bar
                    when (subscriptionListData.code) {
                        HttpURLConnection.HTTP_OK -> {
                            McLog.d(TAG,
                                "SubscriptionListData : $subscriptionListData"
                            )
                            mViewModel.state.value = State.Data
                        }
                        else -> {
                            McLog.d(TAG,
                                "SubscriptionListData code: ${subscriptionListData.code} -> message: ${subscriptionListData.message} ")
                            mViewModel.state.value = State.Error(subscriptionListData.code)
                        }
                    }
                }
            } else {
                findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri("Subscription List", "SUBSCRIPTION_LIST"))
            }
        }
    }

    /**
     * Adds a callback for the back press event, bound to the view lifecycle.
     * When coming from a switch, the back press is handled via the Navigation Controller.
     */
    private fun handleBackPress(isRemoved: Boolean = false) {
        // The argument is passed as the callback's enabled flag. With false the callback is
        // registered but inactive, and back presses go to other handlers.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(
                isRemoved
            ) {
                override fun handleOnBackPressed() {
                    // Even when enabled, the callback pops only if fromSwitch is true; otherwise
                    // the press is consumed with no action.
                    if (fromSwitch) {
                        findNavController().popBackStack()
                    }
                }
            }
        // Binding to viewLifecycleOwner removes the callback automatically when this view's
        // lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    fun navigateToDashboard() {
        // -1 is the value this field is reset to below. In that case the whole activation graph is
        // popped; otherwise the stack is popped up to and including the recorded destination.
        val fromPannel = AppUtil.navSourceId
        val options = if (fromPannel == -1) {
            NavOptions.Builder().setPopUpTo(com.android.mcafee.activation.R.id.activation_nav_graph, true).build()
        } else {
            NavOptions.Builder().setPopUpTo(fromPannel, true).build()
        }
        findNavController().navigate(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT"), options)
        // Reset after navigating, so a later call falls back to popping the activation graph
        // unless a new source id is set first.
        AppUtil.navSourceId = -1
    }

    fun navigateToErrorSupportFragment(emailId: String) {
        val errAnalyticsData = ErrorAnalyticsSupportData(
            analyticsScreenFlow = "",
            analyticsScreenDetails = "",
            analyticsScreenName = ""
        )
        // The emailId argument is passed through as the errorCode. Try again leads back to this
        // de-confliction destination, built with getUri(true).
        val errSupportData = ErrorSupportData(
            errorCode = emailId,
            screenTitle = "",
            primaryActionBtnText = getString(R.string.try_again),
            analyticsSupportData = errAnalyticsData,
            nextScreenOfErrorScreen = NavigationUri.SUBSCRIPTION_DECONFLCICTION.getUri(true).toString()
        )
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errSupportData.toJson()))
    }

    fun switchSubscription(subRefId: String) {
        // Choosing the subscription that is already current skips the sync and goes straight to
        // the dashboard.
        if (subRefId == mViewModel.getCurrentSubRefId()) {
            navigateToDashboard()
        } else {
            mViewModel.moveToNextScreen(subRefId)
            // Runs on the main dispatcher because it shows a dialog and registers an observer,
            // both of which need the main thread.
            CoroutineScope(Dispatchers.Main).launch() {
                ProgressBarUtility.showProgress(requireContext(), 1F, false)
                // The observer is registered before startSync so the result it waits for is seen.
                // It removes itself on the first value, so each switch handles one result only.
                StickyStrategySync.responseData.observe(viewLifecycleOwner, object : Observer<Bundle> {
                    override fun onChanged(value: Bundle) {
                        McLog.d(TAG, "StickyStrategySync observer value : $value")
                        StickyStrategySync.responseData.removeObserver(this)
                        // "success" publishes SwitchSubscriptionEvent, navigates and then hides
                        // progress. "failed" hides progress and opens the error screen with code
                        // "0" and settings as its next screen. Any other status is only logged.
                        when(value.getString("status")) {
                            "success" -> {
                                SwitchSubscriptionEvent().publish()
                                navigateToDashboard()
                                ProgressBarUtility.hideProgress()
                            }
                            "failed" -> {
                                ProgressBarUtility.hideProgress()
                                val errAnalyticsData = ErrorAnalyticsSupportData(
                                    analyticsScreenFlow = "",
                                    analyticsScreenDetails = "",
                                    analyticsScreenName = ""
                                )
                                val errSupportData = ErrorSupportData(
                                    errorCode = "0",
                                    screenTitle = "",
                                    primaryActionBtnText = resources.getString(com.android.mcafee.framework.R.string.go_back),
                                    analyticsSupportData = errAnalyticsData,
                                    nextScreenOfErrorScreen = NavigationUri.URI_SETTINGS_EXT1.getUri().toString()
                                )
                                findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errSupportData.toJson()))
                            }
                            else -> McLog.d(TAG, "Nothing to be handled")
                        }
                    }
                })
                StickyStrategySync.startSync(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to the activity rather than the fragment, so the state set here is visible to
        // other screens using the same view model.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            OnBoardingCreateAccountAuth0ViewModel::class.java
        )
        // The flag is read only when the key is present, so a missing argument keeps the default
        // of false.
        if (arguments?.containsKey("isFromSwitch") == true) {
            fromSwitch = requireArguments().getBoolean("isFromSwitch", false)
            McLog.d(TAG, "isFromSwitch : $fromSwitch")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Publish analytics data
        OnBoardingScreenAnalytics(
            flowname = "subscription",
            flowTriggeredAction = "purchase",
            screenInteraction = "manual",
            screenName = "user_active_multiple_subscriptions",
            actionType = "detail",
            sCode = "user_active_multiple_subscriptions",
            sCodeDetail = "monetization"
        ).publish()
        // The Compose UI calls back into switchSubscription and navigateToErrorSupportFragment
        // through these references, so navigation stays in the fragment.
        return ComposeView(requireContext()).apply {
            setContent {
                SubscriptionConflictCompose(
                    mViewModel,
                    findNavController(),
                    ::switchSubscription,
                    fromSwitch,
                    ::navigateToErrorSupportFragment
                )
            }
        }
    }

    override fun onDestroyView() {
        // Clears the list state in the shared view model before the view is torn down.
        mViewModel.resetSubListState()
        handleBackPress(true)
        super.onDestroyView()
        McLog.d(TAG, "onDestroyView() invoked")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back callback is enabled only when the screen was opened from a switch.
        handleBackPress(fromSwitch)
        if (fromSwitch) {
            loadSubscriptionList()
        } else {
            // Without a switch there is no fetch to wait for, so the screen moves straight to
            // State.Data.
            mViewModel.state.value = State.Data
        }
    }
}
