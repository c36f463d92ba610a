/*
 * Shows a Compose welcome screen that offers sign-in or redemption of a subscription code, and
 * turns each tap into app-state updates, analytics events and a request to open the activation
 * screen. The Compose content gets this fragment through the callback interface, so taps arrive in
 * onSignInClick or redeemSubscriptionCodeClick. Each handler writes flags to AppStateManager and
 * publishes events on the Command bus. It then publishes NorthStarLaunchActivationScreen with
 * "login" or "code". onViewCreated clears the sign-in flags that a tap sets, so they are false and
 * empty whenever the screen is shown.
 */
package com.android.mcafee.activation.onboarding.b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.android.mcafee.activation.analytics.OnboardingActivationCodeAnalytics
import com.android.mcafee.activation.onboarding.OnBoardingViewModel
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.NorthStarLaunchActivationScreen
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.billingui.analytics.AnalyticsUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class OnBoardingWelcomeSignInFragment : BaseFragment(), OnBoardingWelcomeSignInInterfaceImpl {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mConfigManager: ConfigManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    private lateinit var mViewModel: OnBoardingViewModel
    private lateinit var welcomeSignInInterfaceImpl: OnBoardingWelcomeSignInInterfaceImpl

    private var trigger: String = ""

    companion object {
        private val logTag: String = OnBoardingWelcomeSignInFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the view model lookups, because both lookups need
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(this, viewModelFactory).get(OnBoardingViewModel::class.java)
        welcomeSignInInterfaceImpl = this
        // Reads the required "trigger" argument, which is later sent as hit_trigger in the sign-in
        // analytics; the cast throws if the value is missing or not a string.
        trigger = arguments?.getString("trigger") as String
        // This activity-scoped instance replaces the fragment-scoped one obtained above, so the
        // fragment uses the view model owned by its host activity.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            setContent {
                // Passing this fragment as the interface sends the screen's button taps to the
                // handlers below.
                OnBoardingWelcomeSignInCompose(welcomeSignInInterfaceImpl)
            }
        }
    }

    override fun onSignInClick() {
        mAppStateManager.setFromSignInTrigger(true)
        mAppStateManager.setSignInFlowTriggerType("dashboard")
        // The status is "success", so sendSignInAnalytics adds no hit_label_1 here and the "null"
        // login status is never sent.
        sendSignInAnalytics("pps_signin_tap",
            trigger, "success", "null")

        sendSignInStartedEvent()

        launchActivationScreen("login")
        // The login state is only queried during the logout/re-login flow; its result is not used
        if (mAppStateManager.isLogoutReLoginFlow() && mAppStateManager.isUserLoggedIn()) {
        }
    }

    override fun redeemSubscriptionCodeClick() {
        val activationCodeStartAnalytics = OnboardingActivationCodeAnalytics("pps_activationcode_start", screenName = "all_in_one_protection_signin", cspClientId = mAppStateManager.getCspClientId())
        activationCodeStartAnalytics.publish()

        // Marks the activation-code flow and a pending redeem-code event in app state before the
        // activation screen is requested.
        mAppStateManager.setActivationCodeFlow(true)
        mAppStateManager.setShouldSendRedeemCodeEvent(true)
        launchActivationScreen("code")
    }

    /**
     * Clears the unaltered purchase trigger, then publishes the launch event with the given mode,
     * "login" or "code".
     */
    private fun launchActivationScreen(valueTypeRegistration: String) {
        AnalyticsUtil.updateUnAlteredPurchaseTrigger("")
        Command.publish(NorthStarLaunchActivationScreen(valueTypeRegistration))
    }

    private fun sendSignInStartedEvent() {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["amplitude_event_id"] =
            AmplitudeEventId.ONBOARDING_SIGN_IN_STARTED.eventId
        Command.publish(EventSendAmplitudeData(map))
    }

    private fun sendSignInAnalytics(eventId: String, triggerType: String, status: String, loginStatus: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["hit_action"] = eventId
        map["hit_type"] = "event"
        map["hit_event_id"] = eventId
        // The category is "protection" when a sign-out trigger is recorded or the logout/re-login
        // flow is active, and "onboarding" otherwise.
        map["hit_category_0"] =
            if (mAppStateManager.getSignOutTrigger().isNotEmpty() || mAppStateManager.isLogoutReLoginFlow())
                "protection" else "onboarding"
        map["hit_feature"] = "life_cycle"
        map["hit_engagement_interactive"] = 1
        map["hit_label_0"] = status

        map["hit_screen"] = "all_in_one_protection_signin"
        // Only a non-success status carries the login status as hit_label_1.
        if (status != "success") {
            map["hit_label_1"] = loginStatus
        }
        map["event"] = eventId
        map["hit_trigger"] = triggerType
        Command.publish(SendAnalyticsEvent(map))
    }

    override fun onStop() {
        super.onStop()
        com.android.mcafee.util.AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the sign-in trigger state that onSignInClick sets to true and "dashboard", so
        // each new view starts with it cleared before the screen-load analytics are sent.
        mAppStateManager.setFromSignInTrigger(false)
        mAppStateManager.setSignInFlowTriggerType("")
        mViewModel.sendScreenLoadAnalytics()
    }
}
