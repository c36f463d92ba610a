/*
 * Shows a child-invitation screen for the inviter named in the fragment arguments, and lets the
 * user accept or decline the invitation identified by the reference ID. Accepting with a 200 or
 * 201 reply runs the view model's chain of events and then opens post-registration setup. A 400
 * reply shows a dialog that leads to logout. Declining first fetches user data for the stored
 * email, then passes it to the decline call, and a 200 reply there logs out. Each request shows
 * the shared progress overlay and observes LiveData with the view lifecycle owner; failures post
 * navigation to the error-support screen.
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
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.getHtmlText
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.viewmodel.InvitationViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class InvitationFragment : BaseFragment() {
    private lateinit var viewModel: InvitationViewModel
    private lateinit var refID: String
    private lateinit var nickName: String
    /**
     * Incremented at the start of every logout() call and never reset here, so it counts all
     * logout attempts made by this fragment instance.
     */
    private var retryCount = 0

    private lateinit var progressView: RelativeLayout
    private lateinit var parentLayout: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager

    // Kept as a single instance so repeated logout attempts reuse the same observer
    private val logoutObserver: (Bundle?) -> Unit = { bundle ->
        val code = bundle?.getString("status")
        setProgressVisible(false)
        if (code != "200" && code != "204") {
            // A null bundle or missing status reaches here as an empty code, replaced by "1001".
            showErrorPopup(code ?: "")
        }
    }

    /**
     * nickName and refID are assigned only when arguments exist. A missing key becomes the text
     * "null" through toString(). With no arguments at all, reading nickName in onCreateView
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(InvitationViewModel::class.java)
        arguments?.let {
            nickName = it.getString("nickName").toString()
            refID = it.getString("refID").toString()
        }
    }

    /**
     * Neither dialog path leaves the user on this screen: the button and a back-key release both
     * dismiss and log out. Acting only on ACTION_UP keeps one back press from triggering logout
     * twice.
     */
    private fun showNotChildUserDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(com.android.mcafee.activation.R.string.not_child_user_error_title))
            .setMessage(getHtmlText(String.format(getString(com.android.mcafee.activation.R.string.not_child_user_error_desc))))
            .setPositiveButton(getString(com.android.mcafee.usermanagement.R.string.got_it_button_text)) { d, _ -> d.dismiss(); logout() }
            .setCancelable(false)
            .setOnKeyListener { d, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Returning true consumes the back key so the dialog's own back handling does
                    // not run as well.
                    d.dismiss(); logout(); true
                } else false
            }
            .show()
    }

    /**
     * Called when logout fails. Each failed attempt with retryCount below 4 offers a retry popup.
     * For example, after the first failure retryCount is 1, so the popup appears; after the fourth
     * attempt retryCount is 4, so the error screen opens instead.
     */
    private fun showErrorPopup(errorCode: String) {
        if (retryCount >= 4) {
            showErrorDelayed(errorCode)
        } else {
            PopupUtility.showPopup(requireContext(),
                getString(com.android.mcafee.usermanagement.R.string.something_went_wrong),
                getString(com.android.mcafee.usermanagement.R.string.logout_err_desc),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        // The zero-delay post defers the retry until the popup's click handling
                        // returns. The activity?. call skips it if the fragment is detached.
                        UIThreadHandler.postDelayed({
                            activity?.runOnUiThread { logout() }
                        }, 0L)
                    }
                })
        }
    }

    /**
     * Showing the overlay paints it white over the content and loops the loader indefinitely at
     * normal speed. Hiding it stops the animation before removing the view.
     */
    private fun setProgressVisible(isShow: Boolean) {
        if (isShow) {
            progressView.setBackgroundColor(
                resources.getColor(R.color.white, context?.theme)
            )
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(
                imgProgress, com.android.mcafee.framework.R.raw.progress_ring_loader,
                LottieDrawable.INFINITE, 1f
            )
        } else {
            PPSAnimationUtil.stopAnimation(imgProgress)
            progressView.visibility = View.GONE
        }
    }

    private fun navigateToErrorSupport(errorMsg: String, apiErrorCode: String) {
        val errorAnalyticsSuppData = ErrorAnalyticsSupportData(
            "", "",
            ""
        )
        // The pop is not inclusive, so the back stack is cleared down to checkInvitationFragment
        // and that destination stays.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.checkInvitationFragment, false)
            .build()
        val supportData = ErrorSupportData(
            errorMsg,
            getString(R.string.check_invitation),
            getString(com.android.mcafee.usermanagement.R.string.try_again),
            errorAnalyticsSuppData,
            ""
        )
        // The support data is serialized to JSON and carried inside the error-support URI.
        val json: String = supportData.toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(json), options)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate =
            inflater.inflate(R.layout.invitation_fragment_layout, container, false)

        val title = inflate.findViewById<TextView>(R.id.child_invitation_title)
        val desc = inflate.findViewById<TextView>(R.id.child_invitation_desc)
        val btnAccept = inflate.findViewById<MaterialButton>(R.id.accept_btn)
        val btnDecline = inflate.findViewById<MaterialButton>(R.id.decline_btn)

        // Both strings format nickName, so onCreate must have set it before this runs.
        title.text = getString(R.string.child_invitation_title, nickName)
        desc.text = getString(R.string.child_invitation_desc, nickName)
        // These views are kept in fields because the progress and logout methods use them after
        // inflation.
        parentLayout = inflate.findViewById(R.id.parent_layout)
        progressView = inflate.findViewById(R.id.rl_progress_layout)
        imgProgress = inflate.findViewById(R.id.img_progress)

        btnAccept.setOnClickListener { acceptBtnClick(it) }
        btnDecline.setOnClickListener { declineBtnClick(it) }

        return inflate
    }

    private fun declineInvitationRequest(inviteId: String, parentId: String) {
        viewModel.declineInvitation(inviteId, parentId).observe(viewLifecycleOwner, Observer {
            setProgressVisible(false)
            // Only "200" counts as a successful decline. Accept also takes "201".
            if (it == "200")
                logout()
            else
                showErrorDelayed(it)
        })
    }

    private fun logout() {
        // The count rises before the view check, so an attempt that returns early still counts
        // toward the retry limit.
        retryCount++
        parentLayout.visibility = View.GONE
        setProgressVisible(true)
        // Observing needs viewLifecycleOwner, which is only valid while the view exists.
        if (view == null) {
            return
        }
        // Every attempt observes a new LiveData with the same observer, and only status "200" or
        // "204" is treated as success.
        viewModel.logoutThroughAuth0(requireActivity()).observe(viewLifecycleOwner, logoutObserver)
    }

    private fun declineBtnClick(view: View?) {
        // Unlike the not-child dialog, a back-key release here only dismisses the dialog and keeps
        // the user on the invitation screen.
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(com.android.mcafee.activation.R.string.decline_invitation_dialog_title, nickName))
            .setMessage(getString(com.android.mcafee.activation.R.string.decline_invitation_dialog_desc, nickName))
            .setPositiveButton(R.string.verify_new_profile) { d, _ ->
                d.dismiss()
                setProgressVisible(true)
                // The value emitted for the stored email is passed as the parent ID. Every
                // emission starts another decline request.
                viewModel.getUserDataAfterDecline(appStateManager.email)
                    .observe(viewLifecycleOwner,
                        Observer {
                            declineInvitationRequest(refID, it)
                        })
            }
            .setNegativeButton("Go back") { d, _ ->
                d.dismiss()
            }
            .setCancelable(false)
            .setOnKeyListener { d, kCode, e ->
                if (kCode == KeyEvent.KEYCODE_BACK && e.action == KeyEvent.ACTION_UP) {
                    d.dismiss()
                    true
                } else false
            }
            .show()
    }

    private fun handleInvitationSuccess() {
        // On false, the method subscribes to chainErrorLiveData and opens the error-support screen
        // with the message of each error it emits.
        viewModel.executeChainEvents().observe(viewLifecycleOwner, { result ->
            if (result) {
                findNavController().navigate(NavigationUri.URI_ONBOARD_POST_REGISTRATION_SETUP.getUri())
            } else
                viewModel.chainErrorLiveData.observe(viewLifecycleOwner, {
                    navigateToErrorSupport(it.message, it.code)
                })
        })
    }

    private fun acceptBtnClick(view: View?) {
        setProgressVisible(true)
        viewModel.acceptInvitation(refID).observe(viewLifecycleOwner, Observer {
            // "200" and "201" both mean accepted. "400" is handled as a not-child user, and any
            // other code goes to the generic error screen.
            if (it == "200" || it == "201") {
                handleInvitationSuccess()
            } else if (it == "400") {
                showNotChildUserDialog()
            } else
                showErrorDelayed(it)
        })
    }

    /**
     * @desc posts navigation to the error screen on the UI thread
     */
    private fun showErrorDelayed(errorCode: String) {
        // A zero delay still defers the navigation until the current LiveData callback has
        // returned.
        UIThreadHandler.postDelayed({navigateToErrorWithGoBack(errorCode)}, 0)
    }

    private fun navigateToErrorWithGoBack(errorCode: String) {
        // An empty code is replaced by "1001", so the error screen always receives a code.
        val finalErrorCode = if (TextUtils.isEmpty(errorCode)) "1001" else errorCode
        val errorAnalyticsSuppData = ErrorAnalyticsSupportData(
            "", "",
            ""
        )
        val actionText = resources.getString(com.android.mcafee.framework.R.string.go_back)
        // Carries the code, an empty second field, the go-back text and the invitation URI as a
        // string, and is serialized into the error-support URI.
        val supportData = ErrorSupportData(
            finalErrorCode,
            "",
            actionText,
            errorAnalyticsSuppData,
            NavigationUri.URI_INVITATION.getUri().toString()
        )
        val json: String = supportData.toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(json))
    }
}
