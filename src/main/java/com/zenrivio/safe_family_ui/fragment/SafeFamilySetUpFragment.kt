/*
 * Runs the setup screen that adds this device to the account, or, when the parental control
 * feature is off, shows a subscription error and logs out. Continue marks the setup API as
 * triggered and calls addDevice with the stored sub and user ref ids; only a "200" leads on to
 * sending the installed-app list, and a second "200" marks the child onboarded and routes onward.
 * Any other code opens the error-support screen. Logout failures offer a retry popup until
 * retryCount reaches 4. A full-screen progress overlay covers each network wait and is hidden in
 * onStop.
 */
package com.zenrivio.safe_family_ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.analytics.ChildOnBoardingScreenAnalytics
import com.zenrivio.safe_family_ui.analytics.SafeFamilySetUpScreenAnalytics
import com.zenrivio.safe_family_ui.viewmodel.SafeFamilySetUpViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import unnamed.PPSAnimationUtil

class SafeFamilySetUpFragment : BaseFragment() {
    private lateinit var scrollView: ScrollView
    private lateinit var progressView: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView
    private lateinit var continueBtn: MaterialButton

    private lateinit var viewModel: SafeFamilySetUpViewModel

    /**
     * Counts logout attempts and is never reset. logout() raises it before anything else, so the
     * first three failures show the retry popup and the fourth (count 4) goes to error support.
     */
    private var retryCount = 0

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager

    /**
     * Only "200" and "204" count as a successful logout. A null status fails too and gets the
     * empty-code fallback.
     */
    private val logoutObserver: (Bundle?) -> Unit = {
        val status: String? = it?.getString("status")
        setProgressVisible(false)
        if (status != "200" && status != "204") {
            // The overlay is already hidden by this point, so the popup or error screen appears
            // over the normal view.
            handleLogoutError(status ?: "")
        }
    }

    /**
     * Every call uses up an attempt, even when the view is gone and no request is sent. The result
     * is observed with the view's lifecycle, so values that arrive after the view is destroyed are
     * not delivered.
     */
    private fun logout() {
        retryCount++
        setProgressVisible(true)
        view ?: return
        viewModel.logoutThroughAuth0(
            this@SafeFamilySetUpFragment.requireActivity()
        ).observe(viewLifecycleOwner, logoutObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.safe_family_set_up, container, false)
    }

    /**
     * Hides the overlay whenever the screen stops, for example after navigating to the next or
     * error screen, so it is not still showing when the user comes back.
     */
    override fun onStop() {
        super.onStop()
        setProgressVisible(false)
    }

    /**
     * viewModel is already set here because onCreate runs before this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        publishIntroAnalytics()

        scrollView = view.findViewById(R.id.root_scroll_view)
        progressView = view.findViewById(R.id.rl_progress_layout)
        imgProgress = view.findViewById(R.id.img_progress)
        continueBtn = view.findViewById(R.id.continue_btn)
        // With the feature off, the content and the button are hidden, and the only way forward is
        // the subscription dialog, which logs out.
        if(!viewModel.isParentalControlFeatureEnabled()) {
            ChildOnBoardingScreenAnalytics(screenName = "partner_cannot_find_subscription", screenType = "details", trigger = "partner_cannot_find_subscription").publish()
            scrollView.visibility = View.GONE
            continueBtn.visibility = View.GONE
            showSubscriptionError()
        } else {
            // Resets the flag each time the view is built, so it is true only after continue is
            // pressed.
            appStateManager.setSafeFamilyAPITriggered(false)
            continueBtn.setOnClickListener {
                onContinueClicked(it)
            }
        }
    }

    /**
     * Injection must run before the ViewModelProvider call because viewModelFactory is an injected
     * lateinit. Scoping the view model to the activity shares one instance with the activity's
     * other fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectAppComponent()
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[SafeFamilySetUpViewModel::class.java]
    }

    /**
     * The overlay is not hidden anywhere in this flow; it stays until onStop runs after navigating
     * away.
     */
    private fun onContinueClicked(view: View) {
        //invoke the api here we will pass both refId and subRef
        setProgressVisible(true)
        appStateManager.setSafeFamilyAPITriggered(true)
        viewModel.addDevice(
            appStateManager.subRefId(),
            appStateManager.userRefId()
        ).observe(viewLifecycleOwner) {
            // A null value is ignored, so the overlay stays until a non-null code arrives.
            it?.let { responseCode ->
                if (responseCode == "200") {
                    sendInstalledApps()
                } else {
                    showError(responseCode);
                }
            }
        }
    }

    /**
     * Runs only after addDevice returns "200".
     */
    internal fun sendInstalledApps() {
        viewModel.sendInstalledAppsToServer(requireActivity()).observe(viewLifecycleOwner) {
            it?.let { responseCode ->
                if (responseCode == "200") {
                    // The child is marked onboarded before navigating, so whichever screen comes
                    // next sees the flag already set.
                    appStateManager.setChildOnboarded(true)
                    // If checkForNotificationPermission returns true, the notification permission
                    // screen comes first. Otherwise the accessibility info screen appears only
                    // while that service is off, and the filter preset screen appears when it is
                    // on.
                    if(mPermissionUtils.checkForNotificationPermission(requireContext())) {
                        NavigationHelper.navigate(findNavController(), R.id.action_navigate_to_notification_permission_fragment, R.id.notificationPermFragment)
                    } else {
                        if(!viewModel.isAccessibilityServiceEnabled(requireContext())) {
                            NavigationHelper.navigate(findNavController(), R.id.action_navigate_to_accessibility_info_fragment, R.id.accessibilityInfoFragment)
                        } else {
                            findNavController().navigate(NavigationUri.URI_FILTER_PRESET_SCREEN.getUri())
                        }
                    }
                } else {
                    showError(responseCode);
                }
            }
        }
    }

    private fun publishIntroAnalytics() {
        SafeFamilySetUpScreenAnalytics(screenName = "parental_controls_intro", screenType = "education", trigger = "parental_controls_intro", isScreenCategoryCard = false).publish()
    }

    /**
     * Tapping outside cannot cancel the dialog. Both the button and a back key release dismiss it
     * and start a logout.
     */
    private fun showSubscriptionError() {
        McLog.d("SafeFamilySetUpFragment", "Subscription Error")
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(com.android.mcafee.activation.R.string.can_find_susbscription_title))
            .setMessage(getString(com.android.mcafee.activation.R.string.can_find_subscription_desc))
            .setPositiveButton(
                getString(com.android.mcafee.usermanagement.R.string.got_it_button_text)
            ) { dialog, _ ->
                dialog.dismiss().also {
                    logout()
                }
            }
            .setCancelable(false)
            .setOnKeyListener { dialog, i, keyEvent ->
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                    dialog?.dismiss()
                    logout()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            .show()
    }

    private fun showError(errorCode: String) {
        // The zero-delay post makes navigation run on a later pass of the UI thread instead of
        // inside the observer callback.
        UIThreadHandler.postDelayed({ navigateToErrorSupport(errorCode) }, 0)
    }

    /**
     * An empty code such as "" becomes "1001", while "500" passes unchanged. The go-back target is
     * this setup screen, so the user can try again.
     */
    private fun navigateToErrorSupport(errorCode: String) {
        var code = errorCode

        // hardcoding error code in case of an empty response
        if (TextUtils.isEmpty(code)) {
            code = "1001"
        }

        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")

        val connectionFailedData = ErrorSupportData(
            code, "", resources.getString(com.android.mcafee.framework.R.string.go_back), errorAnalyticsSupportData, NavigationUri.URI_SAFE_FAMILY_SETUP.getUri().toString()
        ).toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(connectionFailedData))
    }

    private fun injectAppComponent() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * The white background keeps the content underneath from showing through the overlay.
     */
    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressView.setBackgroundColor(
                resources.getColor(
                    R.color.white,
                    context?.theme
                )
            )
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(
                imgProgress,
                com.android.mcafee.framework.R.raw.progress_ring_loader,
                -1,
                1.0f
            )
        } else {
            // Hiding only sets GONE; the animation is not stopped here.
            progressView.visibility = View.GONE
        }
    }
    
    private fun handleLogoutError(status: String) {
        if(retryCount>=4) {
            val errorNavUri: Uri
            // After the last attempt, go back leads to the home screen ("DEFAULT") when the
            // NorthStar flow is on, and to the trial-expired screen otherwise.
            if(AppUtil.isNorthStarFlowOn(appStateManager)) {
                errorNavUri = HomeScreenNavigationHelper(appStateManager).getHomeScreenUri("DEFAULT")
            } else {
                errorNavUri = NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri()
            }
            UIThreadHandler.postDelayed({ navigateToErrorSupportWithUri(status, errorNavUri) }, 0)
        } else {
            PopupUtility.showPopup(requireContext(),
                getString(com.android.mcafee.usermanagement.R.string.something_went_wrong),
                getString(com.android.mcafee.usermanagement.R.string.logout_err_desc),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    // The retry is posted and then run on the UI thread through the activity. If
                    // the fragment has no activity by then, no retry happens.
                    override fun onClick() {
                        UIThreadHandler.postDelayed({
                            activity?.runOnUiThread {
                                logout()
                            }
                        }, 0)
                    }
                })
        }
    }

    /**
     * Uses the same empty-code fallback to "1001" as navigateToErrorSupport, but the caller passes
     * the go-back target instead of it always being this setup screen.
     */
    private fun navigateToErrorSupportWithUri(code: String, uriToGo: Uri) {
        var errorCode = code

        if (TextUtils.isEmpty(errorCode)){
            errorCode = "1001"
        }

        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")

        val connectionFailedData = ErrorSupportData(errorCode, "",
            resources.getString(com.android.mcafee.framework.R.string.go_back), errorAnalyticsSupportData, uriToGo.toString()).toJson()

        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(connectionFailedData))
    }

    companion object {
    }
}
