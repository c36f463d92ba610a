/*
 * Checks the signed-in account and either continues into child setup or forces a logout. The
 * fragment shares an activity-scoped UserValidationViewModel and covers the screen with a progress
 * loader while its userData LiveData is pending. A 200 response with a Child role stores the
 * nickname and dob, publishes the enforcement and device-admin events for services that are
 * already enabled, and navigates to the setup screen. Any other result shows a dialog whose only
 * exits start a logout. Failed logouts add to retryCount and offer a retry popup until the fourth
 * failure opens the error support screen.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.getHtmlText
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.event.EnableDeviceAdminEvent
import com.zenrivio.safe_family.event.InitializeEnforcementSdkEvent
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.utils.CommonUtils
import com.zenrivio.safe_family_ui.viewmodel.UserValidationViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class UserValidationFragment : BaseFragment() {
    companion object {
        private const val RESPONSE_STATUS = "status"
        private const val TAG = "UserValidationFragment"
    }

    @Inject
    internal lateinit var appStateManager: AppStateManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: UserValidationViewModel
    /**
     * Counts logout attempts for this fragment instance. Because logout increments it before each
     * request, failures one to three show the retry popup and the fourth goes to error support.
     */
    private var retryCount: Int = 0
    private lateinit var progressView: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView

    /**
     * Always hides the loader. Status 200 or 204 counts as success and needs nothing more; any
     * other value, including a missing one, goes to showLogoutError as text.
     */
    private val logoutObserver: (Bundle?) -> Unit = { bundle ->
        val response = bundle?.getString(RESPONSE_STATUS)
        setProgressVisible(false)
        if (response != "200" && response != "204") {
            showLogoutError(response.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Scoped to the activity, so any fragment of the same activity that asks for this class
        // gets this same instance.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[UserValidationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.user_validation_layout,
            container,
            false
        )
        progressView = view.findViewById(R.id.rl_progress_layout) as RelativeLayout
        imgProgress = view.findViewById(R.id.img_progress)
        setProgressVisible(true)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, and
        // a recreated view receives the latest value again.
        viewModel.userData.observe(viewLifecycleOwner, Observer {
            // Both checks must pass: response "200" with roleID "Parent" still shows the error
            // dialog. A null bundle yields null strings, and equals on those is false.
            if (it?.getString("response").equals("200") &&
                it?.getString("roleID").equals("Child")
            ) {
                appStateManager.setChildName(it?.getString("nickname") ?: "")
                appStateManager.setChildDob(it?.getString("dob") ?: "5")
                // Each event is published only when its service is already enabled on the device.
                if (CommonUtils.isAccessibilityServiceEnabled(requireContext())) {
                    InitializeEnforcementSdkEvent().publish()
                }
                if (CommonUtils.isDeviceAdminEnabled(requireContext())) {
                    EnableDeviceAdminEvent().publish()
                }
                appStateManager.setFirstTimeVSMScanDone(false)
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_navigate_to_safe_family_setup_fragment,
                    R.id.safeFamilySetUpFragment)
            } else {
                showChildUserError()
            }
        })
        return view
    }

    /**
     * The dialog cannot be cancelled by touching outside it. The button and a back-key release
     * both dismiss it and start logout, so every way out of it logs out.
     */
    private fun showChildUserError() {
        McLog.d(TAG, "Child user error")
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(com.android.mcafee.activation.R.string.not_child_user_error_title))
            .setMessage(getHtmlText(getString(com.android.mcafee.activation.R.string.not_child_user_error_desc).format()))
            .setPositiveButton(getString(com.android.mcafee.usermanagement.R.string.got_it_button_text)) { dialog, _ ->
                dialog.dismiss()
                logout()
            }
            .setCancelable(false)
            .setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.dismiss()
                    logout()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }.show()
    }

    private fun logout() {
        retryCount++
        setProgressVisible(true)
        // Leaves early when there is no view, because viewLifecycleOwner is unavailable at that
        // point.
        if (view == null) {
            return
        }
        viewModel.logoutThroughAuth0(requireActivity()).observe(viewLifecycleOwner,
            Observer(logoutObserver))

    }

    private fun showLogoutError(errorCode: String) {
        // After repeated failed attempts, send the user to the error support screen instead of offering a retry
        if (retryCount >= 4) {
            // Posting with zero delay makes navigation run after the current observer callback
            // returns.
            UIThreadHandler.postDelayed({
                navigateToErrorSupport(errorCode)
            }, 0)
        } else {
            PopupUtility.showPopup(
                requireContext(),
                getString(com.android.mcafee.usermanagement.R.string.something_went_wrong),
                getString(com.android.mcafee.usermanagement.R.string.logout_err_desc),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText), object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        UIThreadHandler.postDelayed({
                            // If the fragment has detached by the time this runs, activity is null
                            // and the retry does not happen.
                            activity?.runOnUiThread(Runnable {
                                logout()
                            })
                        }, 0)
                    }
                })
        }
    }

    private fun navigateToErrorSupport(errorCode: String) {
        // An empty code is replaced with "1001".
        val error = if (TextUtils.isEmpty(errorCode)) "1001" else errorCode
        // Serialized to JSON and embedded in the error support URI, together with the go back
        // label and this screen's own URI.
        val errorJson = ErrorSupportData(error, "", resources.getString(com.android.mcafee.framework.R.string.go_back), ErrorAnalyticsSupportData("",
            "", ""), NavigationUri.URI_USER_VALIDATION.getUri().toString()).toJson()
        findNavController().navigate(
            NavigationUri.ERROR_SUPPORT.getUri(
                errorJson
            )
        )
    }

    /**
     * Showing paints the overlay white, makes it visible and starts the Lottie loader. Hiding only
     * sets the overlay to GONE.
     */
    private fun setProgressVisible(show: Boolean) {

        if (show) {
            progressView.setBackgroundColor(resources.getColor(R.color.white, context?.theme))
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(imgProgress, com.android.mcafee.framework.R.raw.progress_ring_loader, -1, 1f)
            return
        }
        progressView.visibility = View.GONE
    }
}
