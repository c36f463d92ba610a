/*
 * Works out which onboarding screen follows the one that just finished. It reads ledger states and
 * app-state flags, then either publishes one launch event or sends one navigation broadcast.
 * Nothing runs until the background initializer reports completion, because the ledger manager
 * comes from it. Users who are already onboarded are routed first. Everyone else passes through
 * the EULA gate, a sign-out branch, routes specific to the source screen, and finally a priority
 * chain of is*Required predicates. The launch helpers each publish an event and return a screen
 * label, and that label is only logged.
 */
package com.android.mcafee.ui.onboarding.navigation

import android.app.Application

import com.android.mcafee.activation.onboarding.LaunchCreateAccountEvent
import com.android.mcafee.activation.onboarding.LaunchCreateAccountPrimer
import com.android.mcafee.activation.onboarding.LaunchPhoneNumberVerificationEvent
import com.android.mcafee.activation.onboarding.utils.NavigationStateHelper
import com.android.mcafee.events.EventLaunchEULA
import com.android.mcafee.events.LaunchWhatsNew
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.ledger.common.LedgerStates
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.LaunchActivationScreen
import com.android.mcafee.ui.framework.LaunchDWSEducationEvent
import com.android.mcafee.ui.framework.LaunchDashbaordEvent
import com.android.mcafee.ui.framework.LaunchOnBoardingSubscriptionIntro
import com.android.mcafee.ui.framework.LaunchOnboardingEducationEvent
import com.android.mcafee.ui.framework.LaunchOnboardingPostRegistrationSetUpEvent
import com.android.mcafee.ui.framework.LaunchOnboardingWelcomeEvent
import com.android.mcafee.ui.framework.LaunchVSMLandingEvent
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.onboarding.scan.ui.utils.Utils

import kotlin.text.contains

/**
 * Holds the application for sending broadcasts, the initializer that owns the ledger manager, the
 * app-state store for flow flags and saved values, and the permission helper used in the child
 * flow.
 */
class OnBoardingNavigationHandler(
    private val mApplication: Application,
    private val mBackgroundInitializer: BackgroundInitializer,
    private val mAppStateManager: AppStateManager,
    private val mPermissionUtils: PermissionUtils
) {
    /**
     * Callers pass the string form of the NavigationUri they are leaving. If initialization is
     * still running, the listener registered here calls work later with the same arguments, so
     * this method can return before any navigation happens. The outcome is delivered only through
     * events or broadcasts, never as a return value.
     */
    fun moveToNextScreen(fromFragmentUrl: String, customLandingScreenURI: String?) {
        McLog.d(TAG, "moveToNextScreen called")
        if (mBackgroundInitializer.isInitialized()) {
            work(fromFragmentUrl, customLandingScreenURI)
        } else {
            McLog.d(TAG, "moveToNextScreen not initialized so waiting")
            mBackgroundInitializer.register(object : BackgroundInitializer.OnInitializeListener {
                override fun onInitializeCompleted() {
                    work(fromFragmentUrl, customLandingScreenURI)
                }
            })
        }
    }

    private fun work(fromFragmentUrl: String, customLandingScreenURI: String?) {
        McLog.d(TAG, "moveToNextScreenInternal called")
        // An onboarded user is fully routed inside handleOnboardedState, which returns true after
        // navigating, so none of the checks below run for that user.
        if (handleOnboardedState(customLandingScreenURI)) {
            McLog.d(TAG, "OnBoarding completed status is handled")
            return
        }
        val ledgerManager = mBackgroundInitializer.mLedgerManager
        var nextScreen: String = ""
        // The source screen is identified by comparing the NavigationUri string with
        // fromFragmentUrl. For example, leaving splash without "eula_accepted" publishes
        // EventLaunchEULA, returns "EulaScreen", and the check below stops the method.
        val isSplashScreen = NavigationUri.URI_LAUNCH_SPLASH_SCREEN.toString() == fromFragmentUrl
        if (isSplashScreen) {
            nextScreen = determineEulaDestination(ledgerManager)
        }
        if (nextScreen.isNotEmpty()) {
            McLog.d(TAG, "Moving from $fromFragmentUrl To next screen $nextScreen")
            return
        }
        // The three flow flags are read once here and passed to every predicate, so all decisions
        // in one call see the same values.
        val isFromKeyCardFlow = NavigationStateHelper.isKeyGuardFlow(mAppStateManager)
        val isFromPhoneNumberVerificationFlow = NavigationStateHelper
            .isPhoneNumberVerificationFlow(mAppStateManager)
        val isFromChildFlow = NavigationStateHelper.isChildFlow(mAppStateManager)

        // This sign-out branch applies only when "user_authenticated" is missing and a non-empty
        // sign-out trigger is stored. It always returns, trying in order: phone verification, the
        // account primer, welcome or child validation outside the key-guard and phone flows, and
        // otherwise the activation screen.
        if (!ledgerManager.isStatePresent("user_authenticated")) {
            if (mAppStateManager.getSignOutTrigger().isNotEmpty()) {
                if (isPhoneVerificationRequired(
                        ledgerManager, isFromPhoneNumberVerificationFlow, isFromChildFlow
                    )
                ) {
                    launchPhoneNumberVerification()
                } else if (isCreateAccountPrimerRequired(
                        ledgerManager, isFromPhoneNumberVerificationFlow, isFromChildFlow
                    )
                ) {
                    LaunchCreateAccountPrimer().publish()
                } else if (!isFromKeyCardFlow && !isFromPhoneNumberVerificationFlow) {
                    McLog.d(TAG, "Moving from $fromFragmentUrl To next screen $nextScreen on sign out flow")
                    if (isFromChildFlow) {
                        // Only this child path clears the sign-out trigger in this class, and it
                        // does so before sending the validation broadcast.
                        mAppStateManager.setSignOutTrigger("")
                        sendSafeFamilyValidateBroadcast()
                    } else {
                        launchWelcomeScreen()
                    }
                } else {
                    launchActivationScreen(
                        isFromKeyCardFlow, isFromPhoneNumberVerificationFlow, isFromChildFlow
                    )
                }
                return
            }
        }
        // Leaving the what's-new screen leads to the subscription intro whenever the earlier steps
        // did not already return.
        if (NavigationUri.WHATS_NEW_SCREEN.toString() == fromFragmentUrl) {
            LaunchOnBoardingSubscriptionIntro().publish()
            nextScreen = "OnBoardingSubscriptionIntro"
        }

        if (nextScreen.isNotEmpty()) {
            McLog.d(TAG, "Moving from $fromFragmentUrl To next screen $nextScreen")
            return
        }

        // launchAccountOrSubscriptionFlow always returns a non-empty label, so the check below
        // always returns for the education source.
        if (NavigationUri.URI_ONBOARD_EDUCATION.toString() == fromFragmentUrl) {
            nextScreen = launchAccountOrSubscriptionFlow(
                isFromKeyCardFlow, isFromPhoneNumberVerificationFlow, isFromChildFlow
            )
        }

        if (nextScreen.isNotEmpty()) {
            McLog.d(TAG, "Moving from $fromFragmentUrl To next screen $nextScreen")
            return
        }

        var nextOnboardingScreen = nextScreen
        // Splash, post-EULA services and the EULA screen all run the same priority chain. A source
        // screen matching none of these reaches the final log without publishing anything.
        if (isSplashScreen || NavigationUri.URI_POST_EULA_SERVICES.toString() == fromFragmentUrl) {
            nextOnboardingScreen = resolveNextOnboardingScreen(
                ledgerManager, isFromKeyCardFlow, isFromPhoneNumberVerificationFlow,
                isFromChildFlow
            )
        } else if(NavigationUri.URI_EULA_SCREEN.toString() == fromFragmentUrl) {
            nextOnboardingScreen = resolveNextOnboardingScreen(
                ledgerManager, isFromKeyCardFlow, isFromPhoneNumberVerificationFlow,
                isFromChildFlow
            )
        }

        McLog.d(TAG, "Moving from $fromFragmentUrl To next screen $nextOnboardingScreen")
    }

    /**
     * Has no side effects and returns false unless LedgerStates.OnBoarding.isOnboarded holds.
     * Otherwise it navigates once and returns true. The child flow walks a fixed checklist where
     * the first unmet item wins: child setup, then the notification screen when
     * checkForNotificationPermission returns true, then accessibility, device admin, first VSM
     * scan, and finally the dashboard.
     */
    private fun handleOnboardedState(customLandingScreenURI: String?): Boolean {
        if (LedgerStates.OnBoarding.isOnboarded(mBackgroundInitializer.mLedgerManager)) {
            McLog.d(TAG, "OnSplashInitComplete: All ledger states are intact")
            if (mAppStateManager.isChildFlow()) {
                if (!mAppStateManager.isChildOnboarded()) {
                    mApplication.sendBroadcast(
                        NavigationHelper.getIntent(
                            mApplication, NavigationUri.URI_SAFE_FAMILY_SETUP.getUri(), null
                        )
                    )
                } else if (mPermissionUtils.checkForNotificationPermission(mApplication)) {
                    mApplication.sendBroadcast(
                        NavigationHelper.getIntent(
                            mApplication, NavigationUri.URI_NOTIFICATION_PERMISSION.getUri(), null
                        )
                    )
                } else if (!Utils().isAccessibilityServiceEnabled(mApplication)) {
                    mApplication.sendBroadcast(
                        NavigationHelper.getIntent(
                            mApplication, NavigationUri.URI_ACCESSIBILITY.getUri(), null
                        )
                    )
                } else if (!Utils().isDeviceAdminEnabled(mApplication)) {
                    mApplication.sendBroadcast(
                        NavigationHelper.getIntent(
                            mApplication, NavigationUri.DEVICE_ADMIN_INFO.getUri(), null
                        )
                    )
                } else if (!mAppStateManager.isFirstTimeVSMScanDone()) {
                    McLog.d(
                        TAG, "OnSplashInitComplete: OnBoarding done:" +
                                " moving to vsm landing"
                    )
                    LaunchVSMLandingEvent().publish()
                } else {
                    val intent = NavigationHelper.getIntent(mApplication,
                        NavigationUri.URI_DASHBOARD.getUri("DEFAULT"), null)
                    mApplication.sendBroadcast(intent)
                }
            } else {
                // For non-child users, a true onboarding status opens the dashboard. A false
                // status opens DWS education if the first VSM scan is done, and VSM landing if it
                // is not.
                if (mAppStateManager.getOnBoardingStatus()) {
                    McLog.d(TAG, "OnSplashInitComplete: OnBoarding status is true")

                    val event: Event = LaunchDashbaordEvent()
                    // With "AF_DEEPLINK", that string is stored under "af_deeplink_destination".
                    // With null, "DEFAULT" is stored under "custom_destination". Any other value
                    // is stored under "custom_destination" unchanged.
                    if ("AF_DEEPLINK" == customLandingScreenURI) {
                        event.data["af_deeplink_destination"] = customLandingScreenURI
                    } else {
                        event.data["custom_destination"] = customLandingScreenURI ?: "DEFAULT"
                    }
                    event.publish()
                } else {
                    McLog.d(TAG, "OnSplashInitComplete: OnBoarding done")
                    if (mAppStateManager.isFirstTimeVSMScanDone()) {
                        McLog.d(
                            TAG, "OnSplashInitComplete: OnBoarding done:" +
                                    " moving to dws education"
                        )
                        LaunchDWSEducationEvent().publish()
                    } else {
                        McLog.d(
                            TAG, "OnSplashInitComplete: OnBoarding done:" +
                                    " moving to vsm landing"
                        )
                        LaunchVSMLandingEvent().publish()
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * A missing EULA acceptance and a required initialization both publish the same EULA event. An
     * empty return means neither applied, and the caller carries on.
     */
    private fun determineEulaDestination(ledgerManager: LedgerManager): String {
        var eulaShown = ""
        if (isEulaRequired(ledgerManager)) {
            EventLaunchEULA().publish()
            eulaShown = "EulaScreen"
        } else if (isInitializationRequired(ledgerManager)) {
            EventLaunchEULA().publish()
            eulaShown = "EulaScreen"
        }
        return eulaShown
    }

    /**
     * The first true predicate wins, so the order sets priority. Example: "welcome_screens_viewed"
     * present, no what's-new card, no data migration, not authenticated, and no special flow.
     * What's-new, education, phone and primer are all false, the welcome check is true because
     * "user_authenticated" is missing, and the welcome screen opens.
     */
    private fun resolveNextOnboardingScreen(
        ledgerManager: LedgerManager,
        isFromKeyCardFlow: Boolean,
        isFromPhoneNumberVerificationFlow: Boolean,
        isFromChildFlow: Boolean,
    ): String {
        var nextScreen: String
        if (shouldShowWhatsNew(ledgerManager)) {
            LaunchWhatsNew().publish()
            nextScreen = "WhatsNewScreen"
        } else if (isEducationScreenRequired(ledgerManager)) {
            LaunchOnboardingEducationEvent().publish()
            nextScreen = "OnBoardingEducationScreen"
        } else if (isPhoneVerificationRequired(
                ledgerManager, isFromPhoneNumberVerificationFlow, isFromChildFlow
            )) {
            nextScreen = launchPhoneNumberVerification()
        } else if (isCreateAccountPrimerRequired(
                ledgerManager, isFromPhoneNumberVerificationFlow, isFromChildFlow
            )) {
            LaunchCreateAccountPrimer().publish()
            nextScreen = "OnBoardingCreateAccountPrimer"
        } else if (isWelcomeScreenRequired(
                ledgerManager, isFromKeyCardFlow, isFromPhoneNumberVerificationFlow,
                isFromChildFlow
            )) {
            nextScreen = launchWelcomeScreen()
        } else if (isSignInRequired(ledgerManager, isFromChildFlow)) {
            nextScreen = launchActivationScreen(isFromKeyCardFlow, isFromPhoneNumberVerificationFlow,
                isFromChildFlow)
        } else if (isPostRegistrationSetupRequired(ledgerManager)) {
            mAppStateManager.setString("OBJourney", "B")
            LaunchOnboardingPostRegistrationSetUpEvent().publish()
            nextScreen = "PostRegistrationScreen"
        } else {
            // An empty label means the chain has no step left. Only the child flow gets a
            // validation broadcast here; other flows publish nothing.
            nextScreen = ""
            if (isFromChildFlow) {
                sendSafeFamilyValidateBroadcast()
            }
        }
        return nextScreen
    }

    /**
     * Once registration has succeeded the token no longer matters. Otherwise expiry is
     * tokenReceivedTime plus accessTokenTtl times 1000, and "now" is moved 20 s ahead so a token
     * about to lapse counts as expired. Example: received at 1,000,000 ms with ttl 3600 gives
     * expiry 4,600,000; at 4,585,000 the shifted 4,605,000 is past it, so the token counts as
     * expired. Missing token properties give expiry 0, which always counts as expired.
     */
    private fun isAnonymousTokenExpired(ledgerManager: LedgerManager): Boolean {
        if (ledgerManager.isStatePresent("registration_succeeded")) {
            McLog.d(TAG, "isAnonymousTokenExpired: Already registration is done so not checking")
            return false
        }

        val tokenProperties = mAppStateManager.getTokenProperties()
        val ttl = (tokenProperties?.accessTokenTtl ?: 0) * 1000L
        val tokenReceivedTime = tokenProperties?.tokenReceivedTime ?: 0L
        val expire = tokenReceivedTime + ttl
        val currentTime = System.currentTimeMillis() + 20 * 1000L
        val isExpire = currentTime >= expire
        McLog.d(TAG, "isAnonymousTokenExpired $currentTime >= $expire = $isExpire")
        return isExpire
    }

    /**
     * Applies only outside the child, phone and key-guard flows and outside data migration. It is
     * then true while what's-new has not been viewed or the user is not authenticated.
     */
    private fun isWelcomeScreenRequired(
        ledgerManager: LedgerManager, isFromKeyCardFlow: Boolean,
        isFromPhoneNumberVerificationFlow: Boolean, isFromChildFlow: Boolean,
    ): Boolean {
        return !isFromChildFlow && !isFromPhoneNumberVerificationFlow && !isFromKeyCardFlow &&
                !mAppStateManager.isDataMigrationFlow() &&
                (!ledgerManager.isStatePresent("whats_new_screen_viewed") ||
                        !ledgerManager.isStatePresent("user_authenticated"))
    }

    /**
     * Shown until "welcome_screens_viewed" is recorded, and never during data migration.
     */
    private fun isEducationScreenRequired(ledgerManager: LedgerManager): Boolean {
        return (!mAppStateManager.isDataMigrationFlow() &&
                !ledgerManager.isStatePresent("welcome_screens_viewed"))
    }

    /**
     * Considered only when the what's-new card flag is set or data migration is active. The next
     * action code must then contain "syncproductfeatureswhatsnew", ignoring case, and the screen
     * must not have been viewed yet.
     */
    private fun shouldShowWhatsNew(ledgerManager: LedgerManager): Boolean {
        if (mAppStateManager.getShouldShowWhatsNewCard() ||
            mAppStateManager.isDataMigrationFlow()
        ) {
            val actionCode = mAppStateManager.getNextActionCode()
            return actionCode.contains("syncproductfeatureswhatsnew", true) &&
                    !ledgerManager.isStatePresent("whats_new_screen_viewed")
        }
        return false
    }

    private fun isEulaRequired(ledgerManager: LedgerManager): Boolean {
        return !ledgerManager.isStatePresent("eula_accepted")
    }

    /**
     * Callers check this only after isEulaRequired is false, so the token expiry test runs only
     * once the EULA is accepted. Either a missing "initialize_successful" or an expired anonymous
     * token sends the user back to the EULA event.
     */
    private fun isInitializationRequired(ledgerManager: LedgerManager): Boolean {
        return (!ledgerManager.isStatePresent("initialize_successful") ||
                isAnonymousTokenExpired(ledgerManager))
    }

    /**
     * True only in the phone flow and outside the child flow, until "phone_verification_done" is
     * recorded.
     */
    private fun isPhoneVerificationRequired(
        ledgerManager: LedgerManager, isFromPhoneNumberVerificationFlow: Boolean,
        isFromChildFlow: Boolean,
    ): Boolean {
        return isFromPhoneNumberVerificationFlow && !ledgerManager.isStatePresent(
            "phone_verification_done"
        ) && !isFromChildFlow
    }

    /**
     * Callers test phone verification first, so in practice the primer is reached only after
     * "phone_verification_done" is recorded.
     */
    private fun isCreateAccountPrimerRequired(
        ledgerManager: LedgerManager, isFromPhoneNumberVerificationFlow: Boolean,
        isFromChildFlow: Boolean,
    ): Boolean {
        return isFromPhoneNumberVerificationFlow && !ledgerManager.isStatePresent(
            "phone_number_create_account_primer_shown"
        ) && !isFromChildFlow
    }

    /**
     * Skipped entirely in the child flow. Elsewhere it is true until "user_authenticated" is
     * recorded.
     */
    private fun isSignInRequired(ledgerManager: LedgerManager, isFromChildFlow: Boolean): Boolean {
        return !isFromChildFlow && !ledgerManager.isStatePresent(
            "user_authenticated"
        )
    }

    /**
     * Needs an authenticated user, and stays true until "post_registration_setup_completed" is
     * recorded.
     */
    private fun isPostRegistrationSetupRequired(ledgerManager: LedgerManager): Boolean {
        return ledgerManager.isStatePresent("user_authenticated") &&
                !ledgerManager.isStatePresent("post_registration_setup_completed")
    }

    /**
     * The child and key-guard flows open account creation in "login" mode, the phone flow opens
     * the phone primer, and every other user gets the subscription intro.
     */
    private fun launchAccountOrSubscriptionFlow(
        isFromKeyCardFlow: Boolean, isFromPhoneNumberVerificationFlow: Boolean,
        isFromChildFlow: Boolean,
    ): String {
        var nextScreen: String
        if (isFromChildFlow || isFromKeyCardFlow) {
            LaunchCreateAccountEvent("login").publish()
            nextScreen = "OnBoardingCreateAccountLogin"
        } else if (isFromPhoneNumberVerificationFlow) {
            nextScreen = launchPhoneNumberVerification()
        } else {
            LaunchOnBoardingSubscriptionIntro().publish()
            nextScreen = "OnBoardingSubscriptionIntro"
        }
        return nextScreen
    }

    /**
     * The theme is "login" for any of the three special flows and "registration" otherwise. The
     * returned label is the same in both cases and only feeds the log.
     */
    private fun launchActivationScreen(
        isFromKeyCardFlow: Boolean, isFromPhoneNumberVerificationFlow: Boolean,
        isFromChildFlow: Boolean,
    ): String {
        var theme: String = "registration"
        if (isFromChildFlow || isFromKeyCardFlow || isFromPhoneNumberVerificationFlow) {
            theme = "login"
        }
        LaunchActivationScreen(theme).publish()
        return "PostRegistrationScreen"
    }

    private fun launchPhoneNumberVerification(): String {
        LaunchPhoneNumberVerificationEvent().publish()
        return "OnBoardingPhoneNumberVerificationPrimer"
    }

    /**
     * Stores "B" under "OBJourney" before publishing, the same write the post-registration branch
     * makes.
     */
    private fun launchWelcomeScreen(): String {
        mAppStateManager.setString("OBJourney", "B")
        LaunchOnboardingWelcomeEvent().publish()
        return "WelcomeScreen"
    }

    /**
     * Sent when the child flow has no onboarding step left, and on child sign-out, so routing for
     * that case continues from the safe-family validate URI.
     */
    private fun sendSafeFamilyValidateBroadcast() {
        mApplication.sendBroadcast(
            NavigationHelper.getIntent(
                mApplication,
                NavigationUri.URI_SAFE_FAMILY_VALIDATE.getUri(), null
            )
        )
    }

    /**
     * TAG is the log tag for every McLog call in this class.
     */
    companion object {
        private const val TAG = "OBNavigationHandler"
    }
}
