/*
 * Shows the confirmation screen that follows negative feedback. It inflates the layout, publishes
 * a screen-view analytics event and wires the toolbar back arrow and two buttons. Once the view
 * exists, a confirmation banner is shown and then hidden 3000 ms later by a delayed handler post.
 * The view model is scoped to the host activity, so the support URL comes from state shared with
 * other screens in that activity. Back and "not now" both pop the back stack. Contact support
 * publishes an analytics event and then opens the URL in an external viewer.
 */
package com.android.mcafee.ui.dashboard.settings.feedback.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.mcafee.analytics.SettingScreenAnalytics
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.dashboard.settings.ContactSupportAnalytics
import com.android.mcafee.ui.dashboard.settings.feedback.viewmodel.FeedBackViewModel
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FeedbackNegativeConfirmationFragment : BaseFragment() {
    private lateinit var viewModel: FeedBackViewModel
    private lateinit var toastContainer: View

    @Suppress("unused")
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next statement reads viewModelFactory; otherwise the
        // lateinit access throws.
        AndroidSupportInjection.inject(this)
        // Scoping to requireActivity() returns the same FeedBackViewModel instance that other
        // fragments of this activity get, rather than a fresh one per fragment.
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(FeedBackViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.feedback_negative_confirmation_fagment, container, false)
        SettingScreenAnalytics(
            screenName = "Settings_Feedback_Negative_support",
            screenDetails = ""
        ).publish()

        return view
    }

    @SuppressLint("WrongViewCast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        val toolbarTitle = view.findViewById(com.android.mcafee.framework.R.id.toolbarTitle) as TextView
        toolbarTitle.text = context?.resources?.getString(R.string.send_feedback_text)
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbar.setNavigationOnClickListener { onNavigationClicked(it) }

        // Must be assigned before showConfirmationToast() runs below, because that method and the
        // delayed hide both read this lateinit field.
        toastContainer = view.findViewById(R.id.toast_container)
        val btnNotNow: MaterialButton = view.findViewById(R.id.btn_not_now)
        val btnContactSupport: MaterialButton = view.findViewById(R.id.btn_contact_support)

        showConfirmationToast()

        btnNotNow.setOnClickListener { onNotNowClicked(it) }
        btnContactSupport.setOnClickListener { onContactSupportClicked(it) }
    }

    private fun openUrl(url: String) {
        // A blank URL starts no intent, so the tap does nothing and shows no message.
        if (url.isNotBlank()) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The view intent is started as a new task, so the viewer opens outside this
            // fragment's back stack.
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(webIntent)
        }
    }

    private fun onNavigationClicked(view: View) {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun onNotNowClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onContactSupportClicked(view: View) {
        val mcAfeeSupportUrl = viewModel.mcafeeSupportURL
        // The analytics event records the same support URL that openUrl then receives.
        ContactSupportAnalytics(
            screenName = "Settings_Feedback_Negative_support",
            category = "feedback",
            MCAfeeURL = mcAfeeSupportUrl
        ).publish()

        openUrl(viewModel.mcafeeSupportURL)
    }

    private fun showConfirmationToast() {
        SettingScreenAnalytics(
            screenName = "Settings_Feedback_Negative_feedback_sent_confirmation",
            screenDetails = ""
        ).publish()
        toastContainer.visibility = View.VISIBLE
        toastContainer.findViewById<TextView>(R.id.toastMessage).text =
            getString(R.string.feedback_sent_success_msg)
        // A no-argument Handler posts to the looper of the calling thread, which is the main
        // thread here. After 3000 ms it runs hideConfirmationToast() on that thread.
        Handler().postDelayed({ hideConfirmationToast() }, 3000)
    }

    private fun hideConfirmationToast() {
        toastContainer.visibility = View.GONE
    }
}
