/*
 * Shows a screen for when there is no network connection and reports back to the previous
 * destination once a connection is found. onCreate injects dependencies and reads the title and
 * extra data from the arguments. onCreateView sets up the toolbar from that title, but only when
 * onboarding status is true. The retry button checks connectivity. When connected, it hands a
 * bundle back through the previous back-stack entry's SavedStateHandle and pops this screen.
 */
package com.android.mcafee.ui.nointernet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.framework.R
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.android.mcafee.widget.Toolbar
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class NoInternetFragment : BaseFragment() {

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    private var toolbarTitle: String? = null
    private var extraData: String? = null

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onCreateView reads mAppStateManager; both injected fields are
        // lateinit and would throw if read earlier.
        AndroidSupportInjection.inject(this)
        // Missing arguments leave these fields null, and a null extraData is passed back unchanged
        // in the retry result.
        toolbarTitle = arguments?.getString("TOOLBAR_TITLE")
        extraData = arguments?.getString("EXTRA_DATA")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_no_internet, container, false)
        // When onboarding status is false, the toolbar keeps its layout defaults and gets no back
        // handler here.
        if (mAppStateManager.onBoardingStatus) {
            setupToolbar(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_try_again)
            .setOnClickListener {
                // If there is still no connection, the tap does nothing and the screen stays.
                if (commonPhoneUtils.isConnectedToInternet(context)) {
                    val data = Bundle()
                    data.putBoolean("NET_AVAILABLE", true)
                    data.putString("EXTRA_DATA", extraData)
                    // The result is stored before popping so the earlier destination can read it
                    // under "NO_INTERNET_BUNDLE" when it resumes. With no previous entry the
                    // result is dropped, but the pop still runs.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("NO_INTERNET_BUNDLE", data)
                    findNavController().popBackStack()
                }
            }
    }

    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val title = view.findViewById<TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        title.text = toolbarTitle
        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

}
