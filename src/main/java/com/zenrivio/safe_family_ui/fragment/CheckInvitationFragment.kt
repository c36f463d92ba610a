/*
 * Checks whether the signed-in user may accept a family invitation and routes the screen on the
 * answer. onCreateView clears the view model, shows a full-screen loader and observes
 * checkInvitation. A "200" response for role "Child" whose expiry lies after the view model's
 * current time opens the invitation screen, and every other result shows a dialog whose dismissal
 * starts logout. Each logout attempt bumps retryCount and feeds its status to logoutObserver. On
 * failure that observer offers a retry popup until the fourth attempt, after which the error
 * support screen opens instead.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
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
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.viewmodel.CheckInvitationViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class CheckInvitationFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager;

    private lateinit var viewModel: CheckInvitationViewModel
    private lateinit var refId: String
    private lateinit var progressView: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView
    /**
     * Counts logout attempts across retries, and nothing in this class resets it. With the
     * threshold of 4 in showErrorPopup, the first three failures show the retry popup and the
     * fourth goes to error support.
     */
    private var retryCount: Int = 0

    /**
     * Only "200" and "204" count as a successful logout. Any other status shows the error popup,
     * and a null status arrives there as an empty code.
     */
    private val logoutObserver = Observer<Bundle> { bundle ->
        showProgress(false)
        val status: String? = bundle?.getString("status")
        if(status != "200" && status != "204") {
            showErrorPopup(status ?: "")
        }
    }

    /**
     * Called before a new invitation check in onCreateView and again in onDestroy.
     */
    private fun clearViewModel() {
        viewModel.clear()
    }

    private fun logout() {
        // The count rises before the view check below, so an attempt that returns early still
        // counts toward the retry limit.
        ++retryCount
        showProgress(true)
        // Without a view there is no viewLifecycleOwner to observe with, so the attempt stops here
        // and the loader stays shown.
        view ?: return
        val context = requireActivity()
        val liveData = viewModel.logoutThroughAuth0(context)
        // Each attempt gets a new LiveData from the view model and attaches the same
        // logoutObserver to it for the view's lifetime.
        liveData.observe(viewLifecycleOwner, logoutObserver)
    }

    /**
     * Stores refID in the refId field and copies it, with the nickname, into a fresh bundle for
     * the invitation screen. The nickname key changes to nickName with a capital N, and a missing
     * refID throws NullPointerException through the !!.
     */
    private fun navigateToInvitation(bundle: Bundle) {
        val nickName: String? = bundle.getString("nickname")
        refId = bundle.getString("refID")!!

        val bundle1 = Bundle()
        bundle1.putString("nickName",nickName)
        bundle1.putString("refID",refId)


        NavigationHelper.navigate(findNavController(), R.id.action_navigate_to_invitation_fragment,
            R.id.invitationFragment,bundle1)
    }

    /**
     * Shows a dialog that cannot be cancelled. When isChildExpired is true, the title names the
     * child and the text is the expired-account message; otherwise it shows a generic not-child
     * title with an HTML-formatted description. Both ways out of the dialog dismiss it and start
     * logout.
     */
    private fun showChildUserError(childName : String?, isChildExpired : Boolean) {
        McLog.d(TAG, "Child user error")

        val title = if(isChildExpired) requireContext().getString(R.string.child_expired_account_title, childName)
        else requireContext().getString(com.android.mcafee.activation.R.string.not_child_user_error_title)

        val description = if(isChildExpired) requireContext().getString(R.string.child_expired_account_desc)
        else getHtmlText(String.format(requireContext().getString(com.android.mcafee.activation.R.string.not_child_user_error_desc)))


        AlertDialog.Builder(requireActivity()).setTitle(title)
            .setMessage(description)
            .setPositiveButton(requireContext().getString(com.android.mcafee.usermanagement.R.string.got_it_button_text)) { dialog, _ ->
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

                // Returning false leaves every other key to the dialog's default handling.
                return@setOnKeyListener false
            }
            .show()
    }

    private fun showErrorPopup(errorCode: String) {
        // At 4 or more attempts no retry is offered. Navigation is posted with zero delay, so it
        // runs on a later turn of the UI thread rather than inside the observer callback.
        if (retryCount >= 4) {
            UIThreadHandler.postDelayed({
                navigateToErrorSupport(errorCode)
            }, 0)
            return
        }

        PopupUtility.showPopup(
            requireContext(),
            getString(com.android.mcafee.usermanagement.R.string.something_went_wrong),
            getString(com.android.mcafee.usermanagement.R.string.logout_err_desc),
            getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText), getString(
                com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText
            ),
            object : PopupUtility.OnClickListener {
                // Retrying calls logout again, which raises retryCount before the next result
                // reaches showErrorPopup.
                override fun onClick() {
                    UIThreadHandler.postDelayed({
                        activity?.runOnUiThread { logout() }
                    }, 0)
                }
            })
    }

    private fun navigateToErrorSupport(errorCode: String) {
        // An empty code is replaced by "1001"; this includes a null logout status, which the
        // observer turns into "".
        val error = if (TextUtils.isEmpty(errorCode)) {
            "1001"
        } else {
            errorCode
        }

        val analyticsData = ErrorAnalyticsSupportData("", "", "")
        // The support data pairs the go-back label with the check-invitation URI and travels as
        // JSON inside the ERROR_SUPPORT navigation URI.
        val supportData = ErrorSupportData(
            error, "", resources.getString(com.android.mcafee.framework.R.string.go_back),
            analyticsData, NavigationUri.URI_CHECK_INVITATION.getUri().toString()
        )

        val uri = supportData.toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(uri))
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            // The white background covers the screen content while the loader ring repeats without
            // end; hiding stops the animation before removing the layout.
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
                LottieDrawable.INFINITE, 1.0F
            )
        } else {
            PPSAnimationUtil.stopAnimation(imgProgress)
            progressView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the factory is read on the next line, or the lateinit
        // viewModelFactory throws.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CheckInvitationViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.check_invitation, container, false)
        progressView = view.findViewById(R.id.rl_progress_layout)
        imgProgress = view.findViewById(R.id.img_progress)

        // The view model is cleared before each fresh check, and the loader stays up until a
        // non-null result arrives.
        clearViewModel()
        showProgress(true)
        val liveData: LiveData<Bundle> = viewModel.checkInvitation()
        liveData.observe(viewLifecycleOwner, Observer { bundle :Bundle? ->
            bundle ?: return@Observer
            val response = bundle.getString("response")
            val roleId = bundle.getString("roleID")
            // getLong gives 0L when expiryDate is missing.
            val expiryDate = bundle.getLong("expiryDate")
            // Example: response "200" with role "Parent" and a future expiry falls to the last
            // branch with isChildExpired false and shows the not-child dialog. Role "Child" with
            // an expiry at or before the current time shows the expired dialog naming the child.
            // Any "404" shows the not-child dialog.
            if(response == "200" && roleId == "Child" && expiryDate > viewModel.getCurrentTime()) {
                navigateToInvitation(bundle)
            }else if(response == "404") {
                showChildUserError("", false)
            } else {
                showChildUserError(bundle.getString("nickname"),
                    expiryDate<= viewModel.getCurrentTime())
            }
            // The loader is hidden after every branch, including when a dialog opens.
            showProgress(false)
        })
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        clearViewModel()
    }

    companion object {
        const val TAG = "CheckInvitationFragment"
    }
}
