/*
 * Shows a child's request for extra time on one app and sends it as a permission slip. The target
 * package and app name come from the host activity's intent, and the app icon comes from a
 * metadata request through an activity-scoped view model. The child picks a duration in a bottom
 * sheet, which returns it through nav args. Sending observes a status string: 200 or 201 swaps to
 * the confirmation layout, and anything else opens the shared error screen. A progress overlay
 * covers each request, and back, cancel and OK all close the activity stack.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.NavOptions
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.analytics.SafeFamilyActionEventAnalytics
import com.zenrivio.safe_family.analytics.SafeFamilyScreenAnalytics
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.model.GetAppMetaDataResponse
import com.zenrivio.safe_family_ui.utils.GlideUtils
import com.zenrivio.safe_family_ui.viewmodel.ChildPermissionSlipViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class ChildPermissionSlipFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelStore in onCreate, so it outlives this fragment's view
     * and is shared with other fragments of the same activity.
     */
    private lateinit var viewModel: ChildPermissionSlipViewModel

    private lateinit var appNameView: TextView
    private lateinit var appIconView: ImageView
    private lateinit var timeInput: EditText
    private lateinit var sendButton: Button
    private lateinit var okButton: Button
    private lateinit var cancelButton: TextView
    /**
     * The ask layout shows first; the observer hides it and shows the request-sent layout only
     * after a 200 or 201 status.
     */
    private lateinit var askPermissionLayout: RelativeLayout
    private lateinit var requestSentLayout: RelativeLayout

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    private lateinit var progressView: RelativeLayout
    private lateinit var progressAnimation: LottieAnimationView
    /**
     * Read once from the intent in onViewCreated and used by both the metadata request and the
     * send request.
     */
    private lateinit var packageName: String
    /**
     * Stays "na" unless a metadata response with a non-empty icon arrives, and it is reported as
     * the analytics category.
     */
    private var categoryKey: String = "na"

    /**
     * selectedScreenTime is set when the screen-time bottom sheet navigates back here with a
     * choice.
     */
    private val navArgs: ChildScreenTimeBottomSheetArgs by navArgs()

    /**
     * Shows the overlay before the request; only permissionObserver hides it again.
     */
    private fun sendPermissionSlip() {
        showProgress(true)

        val packageName = packageName
        // Becomes "" when the field text matches none of the four known labels.
        val usagePeriod = toDurationCode(timeInput.text.toString())
        val result: LiveData<String> = viewModel.sendPermissionSlip(packageName, usagePeriod)
        result.observe(viewLifecycleOwner, permissionObserver)
    }

    private fun finishFlow() {
        // Finishes this activity and the ones below it in the task with the same affinity, ending
        // the whole flow instead of returning to an earlier screen.
        ActivityCompat.finishAffinity(requireActivity())
    }

    /**
     * Matches against localized resource strings, so the field must hold one of them exactly; for
     * example the hour_1 label gives "01:00".
     */
    private fun toDurationCode(duration: String) = when (duration) {
        getString(R.string.mins_15) -> "00:15"
        getString(R.string.mins_30) -> "00:30"
        getString(R.string.mins_45) -> "00:45"
        getString(R.string.hour_1) -> "01:00"
        else -> ""
    }

    /**
     * An empty status is handled as failure code "1001". After any value the overlay is hidden and
     * observers are removed, so a later emission does not show the result twice.
     */
    private val permissionObserver: (String) -> Unit = {
        if(it.isNotEmpty()) {
            // Runs for every non-empty status, success or not, before the layouts change.
            trackPermissionResult(it)

            if(it.equals("200", false) || it.equals("201", false)){
                McLog.d(TAG, "Permission Slip API success")
                askPermissionLayout.visibility = View.GONE
                requestSentLayout.visibility = View.VISIBLE
            }else{
                McLog.d(TAG, "Permission Slip Error : $it")
                showErrorScreen(it)
            }
        }
        else {
            showErrorScreen("1001")
        }

        showProgress(false)
        viewModel.permissionSentLiveData.removeObservers(viewLifecycleOwner)
    }

    /**
     * A null response leaves the icon as it is but still hides the overlay; a non-null one is read
     * through apps[0], so it must list at least one app.
     */
    private val appMetaDataObserver: (GetAppMetaDataResponse?) -> Unit = {
        it?.let {
            McLog.d(TAG, it.toString())
            // Only this branch loads the remote icon, with rounded corners and the generic icon as
            // fallback, and records the category key.
            if(it.apps[0].metadata.icon.isNotEmpty()){
                categoryKey = it.apps[0].metadata.catKey
                GlideUtils.loadImage(requireContext(), it.apps[0].metadata.icon, appIconView, resources.getInteger(R.integer.app_icon_radius), com.android.mcafee.framework.R.drawable.ic_apps_icon)
            }else{
                appIconView.visibility = View.VISIBLE
                appIconView.setImageResource(com.android.mcafee.framework.R.drawable.ic_apps_icon)
            }
        }
        showProgress(false)
        viewModel.appMetaDataResponseLiveData.removeObservers(viewLifecycleOwner)
    }

    /**
     * Sends the error details as JSON inside the navigation URI. The error screen's action leads
     * back to this screen, and its back button pops the whole child nav graph, this graph
     * included.
     */
    private fun showErrorScreen(apiErrorCode: String) {
        val errorSupportData = ErrorSupportData(
            errorCode = apiErrorCode,
            screenTitle = "",
            primaryActionBtnText = getString(com.android.mcafee.framework.R.string.go_back),
            analyticsSupportData = ErrorAnalyticsSupportData("", "", ""),
            nextScreenOfErrorScreen = NavigationUri.CHILD_PERMISSION_SLIP_FRAGMENT.getUri().toString(),
            backBtnOfErrorScreenNext = NavOptions.Builder().setPopUpTo(
                R.id.safe_family_child_nav_graph_xml, true
            ).build()
        ).toJson()
        findNavController().navigate(
            NavigationUri.ERROR_SUPPORT.getUri(
                errorSupportData
            )
        )
    }

    /**
     * Passes the current label so the sheet receives the present choice; the new one comes back
     * through navArgs.
     */
    private fun openScreenTimePicker(view: View) {
        findNavController().navigate(
            NavigationUri.CHILD_SCREEN_TIME_BOTTOM_SHEET.getUri(
                timeInput.text.toString()
            )
        )
    }

    private fun onSendClicked(view: View) {
        sendPermissionSlip()
    }

    private fun onCancelClicked(view: View) {
        finishFlow()
    }

    private fun onOkClicked(view: View) {
        finishFlow()
    }

    /**
     * Injection must run first, because the view model factory used on the next line is an
     * injected field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory)
            .get(ChildPermissionSlipViewModel::class.java)
    }

    companion object {
        private const val TAG = "ChildPermissionSlipFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_child_permission_slip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SafeFamilyScreenAnalytics(screenName = "child_app_time_request_send",
            screenType = "forms",
            screenDetails = "child_app_time_request_send").publish()

        appNameView = view.findViewById(R.id.app_name)
        appIconView = view.findViewById(R.id.app_icon)
        timeInput = view.findViewById(R.id.et_time_allowed)
        sendButton = view.findViewById(R.id.send_btn)
        okButton = view.findViewById(R.id.ok_btn)
        cancelButton = view.findViewById(R.id.cancel_btn)
        askPermissionLayout = view.findViewById(R.id.ask_permission_layout)
        requestSentLayout = view.findViewById(R.id.request_sent_layout)
        progressView = view.findViewById(R.id.perm_slip_progress_layout)
        progressAnimation = view.findViewById(R.id.img_progress)


        showProgress(true)
        // The !! throws when the activity was started without a "PackageName" extra, and "AppName"
        // below is required the same way.
        packageName = activity?.intent?.extras?.getString("PackageName")!!

        val appMetaData = viewModel.getAppMetaData(packageName)

        appMetaData.observe(viewLifecycleOwner, appMetaDataObserver)

        val appName: String = activity?.intent?.extras?.getString("AppName")!!
        appNameView.text = appName
        // With no choice from the picker, the field starts at the 15-minute label.
        val time = navArgs.selectedScreenTime ?: ""
        if(time.isNotEmpty())
            timeInput.setText(time)
        else
            timeInput.setText(R.string.mins_15)

        timeInput.setOnClickListener { openScreenTimePicker(it) }
        sendButton.setOnClickListener { onSendClicked(it) }
        cancelButton.setOnClickListener { onCancelClicked(it) }
        okButton.setOnClickListener { onOkClicked(it) }

        // Tied to the view lifecycle, so back closes the flow only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishFlow()
                }
            })
    }

    /**
     * Reports minutes as "60" for the one-hour label and otherwise as the label's first two
     * characters; on failure the raw status becomes the reason.
     */
    private fun trackPermissionResult(status: String){
        val need = when{
            timeInput.text.toString() == getString(R.string.hour_1) -> "60"
            else -> timeInput.text.toString().substring(0, 2)
        }
        val result = when {
            status == "200" || status == "201" -> "success"
            else -> "failure"
        }
        SafeFamilyActionEventAnalytics(eventId = "pps_permission_slip_send",
            hitType = "event",
            screenName = "child_app_time_request_send",
            result = result,
            reason = if(result == "failure") status else "success",
            hitLabel2 =  appNameView.text.toString(),
            category = categoryKey,
            hitLabel3 = need

            ).publish()
    }

    /**
     * Showing paints the overlay white over the form and starts the loader animation; hiding only
     * sets the overlay to GONE.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            progressView.setBackgroundColor(resources.getColor(R.color.white, context?.theme))
            progressView.visibility = View.VISIBLE
            PPSAnimationUtil.startAnimation(
                progressAnimation,
                com.android.mcafee.framework.R.raw.progress_ring_loader,
                -1,
                1F
            )
        } else
            progressView.visibility = View.GONE
    }

}
