/*
 * Shows a dialog that the user cannot cancel. Once its checkbox is ticked, it deletes the
 * signed-in account and its linked child accounts one request at a time, then moves to the next
 * screen. In the parent flow, the admin request goes first if the view model has one. Its success
 * starts a chain of child requests: each observer callback sends the next request, advances
 * currentChildIndex and adds to deletedAccountsList until the last child. In the child flow, one
 * child request from the fragment arguments is sent, and success logs the user out, with retries
 * offered through an error popup. Failures publish analytics, raise a shared send counter and
 * route to an error screen or home.
 */
package com.android.mcafee.usermanagement.myaccount

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.event.DisableDeviceAdminEvent
import com.android.mcafee.common.event.DisableEnforcementSdkEvent
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.usermanagement.R
import com.android.mcafee.usermanagement.analytics.DeleteAccountActionAnalytics
import com.android.mcafee.usermanagement.analytics.DeleteAccountScreenAnalytics
import com.android.mcafee.usermanagement.myaccount.data.DeleteAccountConfirmationModel
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteAccountRequest
import com.android.mcafee.usermanagement.myaccount.deleteaccount.DeleteChildAccountRequest
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Fragment for Confirmation Dialog for Delete Account
 */
class DeleteAccountConfirmationDialogFragment : DialogFragment() {
    /**
     * Holds the dialog built in onCreateDialog so onStart can resize its window later.
     */
    private lateinit var dialog: Dialog

    /**
     * The checkbox is a plain image, so this flag is the only record of whether it is ticked; each
     * click flips it and swaps the drawable.
     */
    private var checkBoxChecked = false


    private lateinit var checkBox: ImageView
    private lateinit var logoutBtn: MaterialButton
    private lateinit var laterBtn: MaterialButton
    private lateinit var descText: TextView
    private lateinit var confirmText: TextView
    /**
     * Scoped to this fragment through ViewModelProvider(this), so deleteAccountSentCounter and the
     * saved lists last as long as the fragment's ViewModel store.
     */
    private lateinit var viewModel: MyAccountViewModel
    private lateinit var progressView: RelativeLayout
    private lateinit var imgProgress: LottieAnimationView

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var appStateManager: AppStateManager

    /**
     * Assigned only in the parent flow, just before the first child request; in the child flow it
     * stays uninitialized and must not be read.
     */
    private lateinit var childList: List<DeleteChildAccountRequest>
    /**
     * Counts logout attempts, raised once per logoutUser call, and compared in showErrorPopup to
     * decide between another retry popup and the error screen.
     */
    private var retryCount = 0
    /**
     * Collects every account deleted in this session, admin first and then children in order, and
     * is handed to the view model on completion or partial failure.
     */
    private lateinit var deletedAccountsList: MutableList<DeleteAccountConfirmationModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the ViewModelProvider line, because viewModelFactory is a
        // lateinit injected field and reading it earlier would throw.
        AndroidSupportInjection.inject(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[MyAccountViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the key listener below, this leaves the Later button as the only way out
        // of the dialog while it is idle.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Back key-up events are consumed by isBackKeyUp, so the hardware back button does not
        // close the dialog.
        dialog.setOnKeyListener { di: DialogInterface, i: Int, event: KeyEvent ->
            return@setOnKeyListener isBackKeyUp(
                di,
                i,
                event
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_delete_child_confirmation_dialog, container, false)
        progressView = rootView.findViewById(R.id.rl_progress_layout)
        imgProgress = rootView.findViewById(R.id.img_progress)
        // Recreated with each view, so a rebuilt view starts with an empty deleted-accounts list.
        deletedAccountsList = mutableListOf()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // set the layout of the dialog.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Converts a 30dp margin to pixels, rounding by adding 0.5 before truncating; at density
        // 2.0 this gives 60.5 and then 60 px.
        val margin = (30f * resources.displayMetrics.density + 0.5f).toInt()
        // On a 1080 px wide display with density 2.0, the dialog is 1080 - 60 = 1020 px wide, and
        // its height follows the content.
        val dialogWidth: Int = (displayMetrics.widthPixels - margin)
        val dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(dialogWidth, dialogHeight)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen analytics are published each time the view is created, before any user action.
        publishScreenAnalytics()
        checkBox = view.findViewById(R.id.cb_confirm)
        logoutBtn = view.findViewById(R.id.logoutBtn)
        laterBtn = view.findViewById(R.id.laterBtn)
        descText = view.findViewById(R.id.desc)
        confirmText = view.findViewById(R.id.da_tv_confirm)

        // Both buttons start disabled until the checkbox is ticked, so neither deletion nor Later
        // is possible before confirmation.
        updateButtonStates(false)

        checkBox.setOnClickListener {
            onCheckBoxClicked(it)
        }

        logoutBtn.setOnClickListener {
            onLogoutClicked(it)
        }

        laterBtn.setOnClickListener {
            onLaterClicked(it)
        }
    }

    /**
     * Keeps the image, the flag and the button states in step; unticking disables both buttons
     * again.
     */
    private fun onCheckBoxClicked(view: View) {
        if (checkBoxChecked) {
            checkBox.setImageResource(R.drawable.checkbox_unselected)
            checkBoxChecked = false
            updateButtonStates(false)

        } else {
            checkBox.setImageResource(R.drawable.checkbox_selected)
            checkBoxChecked = true
            updateButtonStates(true)
        }
    }

    /**
     * Enabling applies the primary fill to the logout button and an outlined look to Later;
     * disabling greys both buttons out, and isEnabled is what actually blocks clicks.
     */
    private fun updateButtonStates(areEnabled: Boolean) {
        if (areEnabled) {
            // Enable logout button (primary style)
            logoutBtn.isEnabled = true
            laterBtn.isEnabled = true

            logoutBtn.setBackgroundColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.primaryColor,
                    context?.theme
                )
            )
            logoutBtn.setTextColor(resources.getColor(com.android.mcafee.framework.R.color.white, context?.theme))

            // Secondary style for 'Later' button
            laterBtn.setBackgroundColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.white,
                    context?.theme
                )

            )
            laterBtn.setTextColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.primaryColor,
                    context?.theme

                )
            )
        } else {
            // Disable both buttons
            logoutBtn.isEnabled = false
            laterBtn.isEnabled = false

            logoutBtn.setBackgroundColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.oac_dashbaord_card_border,
                    context?.theme
                )

            )
            logoutBtn.setTextColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.coach_marks_dots_unselected,
                    context?.theme)
            )

            // Disabled style for 'Later' button
            laterBtn.setBackgroundColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.white,
                    context?.theme
                )

            )
            laterBtn.setTextColor(
                resources.getColor(
                    com.android.mcafee.framework.R.color.oac_dashbaord_card_border,
                    context?.theme

                )
            )
        }
    }

    /**
     * Position in childList of the child request in flight; it is shared by the admin and child
     * callbacks and only grows while the chain runs.
     */
    private var currentChildIndex = 0
    private fun onLogoutClicked(view: View) {
        // The progress overlay stays visible until a terminal success or failure callback hides
        // it.
        setProgressVisible(true)
        val isChildFlow = appStateManager.isChildFlow
        if (isChildFlow) {
            // The child flow reads a serialized request from the arguments under this key; the
            // cast assumes it is present and of this type.
            val request = arguments?.getSerializable("delete_account_request_object") as DeleteChildAccountRequest
            // Passes 1 as the total because only this single account is involved.
            callChildDeleteAccountAPI(request, 1)
        } else {
            //Primary/ Admin user call delete account
            viewModel.setAllAccountsDeleted(false)
            viewModel.getDeleteAdminUserFormJSON()?.let {
                callAdminDeleteAccountAPI(it)
            } ?: run {
                //No admin user request, call to delete child users
                childList = viewModel.getDeleteChildUserFormJSONList() ?: mutableListOf()
                val totalNoOfAdminAndChild = viewModel.getTotalNoOfAdminAndChild()
                McLog.d(TAG, childList.size.toString())
                // With no admin request and no children, nothing is sent, and the progress overlay
                // stays shown.
                if (childList.isNotEmpty()) {
                    val child = childList[currentChildIndex]
                    callChildDeleteAccountAPI(child, totalNoOfAdminAndChild)
                }
            }
        }
    }

    /**
     * Called when pressed later button
     * user press this button then this dialog has been dismiss
     */
    private fun onLaterClicked(view: View) {
        // Closes the dialog by popping the navigation back stack, without touching any account.
        findNavController().popBackStack()
    }

    /**
     * Call this method when user press the hardware back button
     */
    private fun isBackKeyUp(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of back is consumed; key-down and all other keys return false and keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            return true
        }
        return false
    }

    /**
     * Method to call the delete account API
     */
    private fun callAdminDeleteAccountAPI(deleteAccountRequest: DeleteAccountRequest) {
        // Each emission from the returned LiveData is handled here, and the bundle's "status"
        // string selects the branch.
        viewModel.sendDeleteAccount(deleteAccountRequest).observe(viewLifecycleOwner) {
            when (it?.getString("status")) {
                "SUCCESS" -> {
                    McLog.d(TAG, "sendDeleteAccount SUCCESS")
                    // Stores the current user's email as the deleted account's email before any
                    // child work starts.
                    viewModel.setDeleteAccountEmail(viewModel.getUserEmail())
                    //Admin user delete is succeeded, call child user
                    deletedAccountsList.add(
                        DeleteAccountConfirmationModel(
                            deleteAccountRequest.contactFullName,
                            deleteAccountRequest.contactMail,
                            viewModel.getUserRole()
                        )
                    )
                    childList = viewModel.getDeleteChildUserFormJSONList() ?: mutableListOf()
                    McLog.d(TAG, childList.size.toString())
                    if (childList.isNotEmpty()) {
                        // Drops the admin observers before the child chain starts, so a later
                        // emission of the admin LiveData does not rerun this branch.
                        viewModel.deleteAccountLiveData.removeObservers(viewLifecycleOwner)
                        val totalNoOfAdminAndChild = viewModel.getTotalNoOfAdminAndChild()
                        val child = childList[currentChildIndex]
                        callChildDeleteAccountAPI(child, totalNoOfAdminAndChild)
                    } else {
                        setProgressVisible(false)
                        // With no children, the admin deletion alone completes the run; "0" is
                        // passed as the child count to analytics.
                        viewModel.saveDeletedAccountsList(deletedAccountsList)
                        viewModel.saveDeleteChildUserFormJSONList(null)
                        viewModel.setAllAccountsDeleted(true)
                        viewModel.clearDeleteAccountFormData()
                        publishDeleteAnalytics("0", "success")
                        // Pops back to and including the verify screen, clearing the whole
                        // deletion flow from the stack.
                        findNavController().popBackStack(R.id.deleteAccountVerifyFragment, true)
                    }
                }
                else -> {
                    viewModel.setAllAccountsDeleted(false)
                    // The counter is kept in the view model, so failures across dialog openings
                    // add up; for example, a count of 2 plus one failure reaches 3 and sends the
                    // user home instead of to the error screen.
                    viewModel.deleteAccountSentCounter = viewModel.deleteAccountSentCounter + 1
                    setProgressVisible(false)
                    // A missing bundle or key falls back to "unknown" for both the logged message
                    // and the analytics result.
                    val message: String = it?.getString("error_msg") ?: "unknown"
                    val errorCode: String = it?.getString("error_code") ?: "unknown"
                    McLog.d(TAG, "sendDeleteAccount FAILURE errorCode: $errorCode message: $message")
                    publishDeleteAnalytics("0", errorCode)
                    if (viewModel.deleteAccountSentCounter >= 3) {
                        navigateToHome()
                    } else {
                        scheduleErrorNavigation(errorCode)
                    }
                }
            }
        }
    }

    /**
     * Method to call the delete account API for a child user
     */
    private fun callChildDeleteAccountAPI(deleteChildAccountRequest: DeleteChildAccountRequest, totalNoOfAdminAndChild: Int) {
        // Each child request gets a fresh LiveData and observer, and success re-enters this method
        // for the next child, so requests are strictly sequential.
        val response: LiveData<Bundle> = viewModel.sendChildDeleteAccount(deleteChildAccountRequest)
        response.observe(viewLifecycleOwner) {
            when (it?.getString("status")) {
                "SUCCESS" -> {
                    McLog.d(TAG, "sendDeleteAccount SUCCESS")
                    viewModel.setDeleteAccountEmail(viewModel.getUserEmail())
                    // In the child flow the || short-circuits, so the uninitialized childList is
                    // never read; otherwise the overlay is hidden only for the last child.
                    if (appStateManager.isChildFlow || currentChildIndex == childList.size - 1) {
                        setProgressVisible(false)
                    }
                    if(appStateManager.isChildFlow)
                    {
                        logoutUser()
                    }else {
                    // With three children, indexes 0 and 1 take the else branch and chain on;
                    // index 2 equals size - 1 and finishes with a count of "3".
                    if (currentChildIndex == childList.size - 1) {
                        deletedAccountsList.add(
                            DeleteAccountConfirmationModel(
                                deleteChildAccountRequest.childName,
                                deleteChildAccountRequest.childEmail,
                                "Child"
                            )
                        )
                        val noOfChildDeleted = childList.size.toString()
                        publishDeleteAnalytics(noOfChildDeleted, "success")
                        viewModel.saveDeletedAccountsList(deletedAccountsList)
                        viewModel.saveDeleteChildUserFormJSONList(null)
                        // Receives the combined admin-and-child total, which it uses to decide
                        // whether to mark every user as deleted.
                        viewModel.setAllUsersDeletedIfAdminExists(totalNoOfAdminAndChild)
                        findNavController().popBackStack(R.id.deleteAccountVerifyFragment, true)
                    } else {
                        deletedAccountsList.add(
                            DeleteAccountConfirmationModel(
                                deleteChildAccountRequest.childName,
                                deleteChildAccountRequest.childEmail,
                                "Child"
                            )
                        )
                        // The index advances before the lookup, so the next call gets the
                        // following child; the last index never reaches this branch, so the lookup
                        // stays in range.
                        currentChildIndex += 1
                        val child = childList[currentChildIndex]
                        callChildDeleteAccountAPI(child, totalNoOfAdminAndChild)
                    }
                    }
                }
                else -> {
                    // Deletions that succeeded before the failure are still saved; for example, a
                    // failure on the second child saves the admin and the first child.
                    if (deletedAccountsList.isNotEmpty()) {
                        viewModel.saveDeletedAccountsList(deletedAccountsList)
                    }
                    viewModel.setAllAccountsDeleted(false)
                    viewModel.deleteAccountSentCounter = viewModel.deleteAccountSentCounter + 1
                    val message = it?.getString("error_msg") ?: "unknown"
                    val errorCode = it?.getString("error_code") ?: "unknown"
                    McLog.d(
                        TAG,
                        "sendDeleteAccount FAILURE errorCode: $errorCode message: $message"
                    )
                    // The current index equals the number of children already deleted; a failure
                    // at index 1 reports "1".
                    val noOfChildDeleted = currentChildIndex.toString()
                    publishDeleteAnalytics(noOfChildDeleted, errorCode)
                    setProgressVisible(false)
                    scheduleErrorNavigation(errorCode)
                }
            }
        }
    }

    /**
     * Handles the result of the logout call
     */
    private val logoutObserver: (Bundle?) -> Unit = {
        setProgressVisible(false)
        val status = it?.getString("status") ?: "0"
        McLog.d(TAG, "Logout status:$status")
        if ((status == "200") || (status == "204")) {
            // On success, the device-admin and enforcement disable events are published for other
            // components to act on.
            DisableDeviceAdminEvent().publish()
            DisableEnforcementSdkEvent().publish()
        } else {
            showErrorPopup(status)
        }
    }

    /**
     * Method to logout user
     */
    private fun logoutUser() {
        retryCount++
        view?.let {
            val activity = requireActivity()
            val observable = viewModel.logoutThroughAuth0(activity)
            observable.observe(viewLifecycleOwner, logoutObserver)
        }
    }

    /**
     * Method to navigate to the Home Screen.
     */
    private fun navigateToHome() {
        val homeScreenNavigationHelper =
            HomeScreenNavigationHelper(requireActivity().application)
        homeScreenNavigationHelper.navigateToHomeScreen(
            findNavController(),
            "DEFAULT"
        )
    }

    /**
     * This method used when Logout API call is Fail
     */
    private fun showErrorPopup(status: String) {
        // After repeated logout attempts, show the error screen instead of the retry popup
        if (retryCount >= 4) {
            // The posted navigation runs after the current observer callback returns; for example,
            // popups follow failed attempts 1 to 3, and the fourth failure opens the error screen.
            UIThreadHandler.postDelayed({ navigateToErrorScreen(status) }, 0)
            return
        }
        // Offers a retry; its primary click posts a fresh logoutUser call, which raises retryCount
        // again.
        PopupUtility.showPopup(requireContext(),
            getString(R.string.something_went_wrong),
            getString(R.string.logout_err_desc),
            getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
            getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
            object : PopupUtility.OnClickListener {
                override fun onClick() {
                    UIThreadHandler.postDelayed({
                        activity?.runOnUiThread {
                            logoutUser()
                        }
                    }, 0)
                }
            })
    }

    private fun navigateToErrorScreen(errorCode: String) {
        // An empty code is replaced with "1001" before building the support data; the go-back
        // target is the my-account screen URI.
        val code = if (TextUtils.isEmpty(errorCode)) "1001" else errorCode
        val supportFrom = ErrorSupportData(
            code, "",
            resources.getString(com.android.mcafee.framework.R.string.go_back), ErrorAnalyticsSupportData("", "", ""), NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString()
        ).toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(supportFrom))
    }
    /**
     * Method to show or hide the progress bar.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        // Showing starts the progress animation looping indefinitely; hiding stops it before the
        // overlay is removed.
        if (isVisible) {
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(
                imgProgress, com.android.mcafee.framework.R.raw.progress_ring_loader,
                ValueAnimator.INFINITE, 1.0f
            )
        } else {
            PPSAnimationUtil.stopAnimation(imgProgress)
            progressView.visibility = View.GONE
        }
    }

    private fun scheduleErrorNavigation(errorCode: String) {
        // Posted rather than called directly, so navigation happens outside the LiveData callback
        // that reported the failure.
        UIThreadHandler.postDelayed({ navigateToErrorScreenWithOptions(errorCode) }, 0)
    }

    private fun navigateToErrorScreenWithOptions(errorCode: String) {
        // Pops back to the my-account screen but keeps it, so going back from the error screen
        // returns there.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, false).build()
        var DefaultErrorCode = errorCode
        // Both an empty code and the literal text "null", in any case, become "1001".
        if (TextUtils.isEmpty(errorCode) || errorCode.equals(
                "null",
                ignoreCase = true
            )
        ) {
            DefaultErrorCode = "1001"
        }
        val supportFrom = ErrorSupportData(DefaultErrorCode, "",
                resources.getString(com.android.mcafee.framework.R.string.go_back),
                ErrorAnalyticsSupportData("", "", ""),
                NavigationUri.URI_MY_ACCOUNT_SCREEN.toString(),
                NavOptions.Builder().setPopUpTo(R.id.myAccountFragment, true).build(),false).toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(supportFrom), navOptions)
    }

    override fun setStyle(style: Int, theme: Int) {
        // Whatever arguments are passed, the normal style and the app dialog theme are applied.
        super.setStyle(STYLE_NORMAL, com.android.mcafee.framework.R.style.MFE_Dialog)
    }

    private fun publishDeleteAnalytics(noOfAccountsDeleted: String, result: String) {
        // Plan and subscription status are read when the event is published, so they reflect the
        // state after the deletion attempt.
        val isInPPSPaidAdvancePlan = viewModel.isPaidActiveAdvancePlan()
        val annualOrMonthlySubscription = viewModel.getSubStatus()
        // The result is either "success" or the server error code, and the account count is passed
        // as a string.
        DeleteAccountActionAnalytics(
            "pps_delete_account_complete",
            primary_module = "my_account",
            page_name = "delete_account_confirm",
            is_pps_premium = isInPPSPaidAdvancePlan,
            subscription_type = annualOrMonthlySubscription,
            result = result,
            number_of_account_deleted = noOfAccountsDeleted
        ).publish()
    }

    private fun publishScreenAnalytics() {
        // All fields are fixed, so each view creation publishes an identical screen event.
        DeleteAccountScreenAnalytics(
            app_area = "setting",
            workflow = "manual",
            page_name = "delete_account_confirm",
            page_type = "primer",
            primary_module = "delete_account",
            sub_module = "delete_account_confirm"
        ).publish()
    }

    companion object {
        private const val TAG = "DeleteAccountConfirmationDialogFragment"
    }
}
