/*
 * Shows a Compose bottom sheet that asks the user to enable an accessibility service, and tells
 * the activity-scoped ThreatListViewModel when the permission step is finished. The Compose
 * content reports button taps back through VSMAccessibilityPermissionUICallback. Both buttons
 * dismiss the sheet, but the navigate button first sets navigatingToAccessibility, so onDestroy
 * skips marking completion for that path. Every other dismissal marks the step complete.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider

import com.android.mcafee.common.utils.Utils
import com.android.mcafee.framework.R
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.util.McAccessibilityUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.vsm.ui.viewmodel.ThreatListViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class VSMAccessibilityPermissionBottomSheet : BaseBottomSheetDialogFragment(),
    VSMAccessibilityPermissionUICallback {

    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    // Set while the user is sent to the accessibility settings, so onDestroy
    // does not mark the permission step as completed.
    private var navigatingToAccessibility: Boolean = false
    private lateinit var mViewModel: ThreatListViewModel


    /**
     * Injection must run before the ViewModelProvider call because mViewModelFactory is lateinit.
     * The view model is scoped to the activity, so its completion state outlives this sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(
            requireActivity(), mViewModelFactory)[ThreatListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                VSMAccessibilityPermissionCompose(
                    uiInterface = this@VSMAccessibilityPermissionBottomSheet
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel, back and swipe-down all count as finishing the permission step. Only the
        // accessibility button and a configuration change skip this.
        if (!navigatingToAccessibility && activity?.isChangingConfigurations != true) {
            mViewModel.updateAccessibilityPermissionCompletionState(true)
        }
        // The flag is cleared after the check, so it only affects the destroy that follows one
        // navigate click.
        navigatingToAccessibility = false
    }

    override fun onNavigateToAccessibilityButtonClick() {
        Toast.makeText(
            requireContext(), getString(
                R.string.accessibility_permission_toast_message_ext1,
                Utils.getAppName(mProductSettings)
            ),
            Toast.LENGTH_LONG
        ).show()
        // This is set before dismissAllowingStateLoss, because that dismissal leads to onDestroy,
        // which must already see it.
        navigatingToAccessibility = true
        McAccessibilityUtils.requestServiceEnablement(requireContext())
        dismissAllowingStateLoss()
    }

    override fun onCancelButtonClick() {
        dismissAllowingStateLoss()
    }

}
