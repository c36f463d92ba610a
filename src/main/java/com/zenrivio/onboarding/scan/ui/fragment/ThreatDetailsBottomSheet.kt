/*
 * Shows a bottom sheet describing one detected threat and lets the user act on it. onCreate
 * injects dependencies and copies the fragment arguments into fields. onCreateView inflates the
 * binding, and onViewCreated calls setupViews, which fills the text views, wires the four action
 * buttons and then calls populateThreatInfo to pick the app or file layout and set the trust
 * buttons by risk. Each button stores a Bundle in the previous back stack entry's SavedStateHandle
 * under its own key and dismisses the sheet, so the screen below must observe those keys.
 */
package com.zenrivio.onboarding.scan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.onboarding.scan.R
import com.zenrivio.onboarding.scan.databinding.ThreatListInfoBottomSheetBinding
import com.zenrivio.onboarding.scan.ui.utils.ThreatContentType
import com.zenrivio.onboarding.scan.ui.utils.Utils
import com.zenrivio.scan.scanners.vsm.scan.model.RISK
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ThreatDetailsBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: ThreatListInfoBottomSheetBinding

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    /**
     * These fields start as 0 or empty strings, and onCreate fills them from the arguments; a
     * missing argument leaves the default, so views show blanks rather than null.
     */
    private var threatReportingTime = 0L
    private var threatName = ""
    private var threatCategory = ""
    private var threatPackageName = ""
    private var threatInfectedObjectUrl = ""
    private var threatInfectedContentType = ""
    private var threatRiskType = ""

    /**
     * Argument keys callers must use. The values of ThreatName and ThreatInfectedObjectUrl equal
     * the literal keys written into the result bundles in setupViews.
     */
    companion object {
        const val ThreatName = "threatName"
        const val ThreatCategory = "threatCategory"
        const val ThreatPackageName = "threatPackageName"
        const val ThreatInfectedObjectUrl = "threatInfectedObjectUrl"
        const val threatReportingTimeKey = "threatReportingTime"
        const val threatInfectedContentTypeKey = "threatInfectedContentType"
        const val threatRiskTypeKey = "threatRiskType"

        const val TAG = "ThreatDetailsBottomSheet"
    }

    /**
     * defaultText is the package-name argument passed from setupViews. In the file branch it is
     * also handed to getFileLastUpdatedTime as the file reference. If the content type string
     * matches neither APP nor FILE, no branch runs and the views keep their layout state.
     */
    private fun populateThreatInfo(defaultText: String) {

        // These locals only rename binding views. tvAppName is the binding's threatName view, so
        // the field with the same name must be reached through this@ThreatDetailsBottomSheet.
        with(mBinding) {
            val uninstallApp = btnUninstallApp
            val trustApp = btnTrustApp
            val pathText = tvPackageName
            val defaultThreatValueText = tvThreatPackageName
            val tvAppName = threatName
            val tvInstallDate = threatInstallDate
            val tvInstallDateValue = tvTreatInstalledDate
            val tvSourcePkg = sourceContainer
            val deleteFile = btnDeleteFile
            val trustFile = btnTrustFile

            if (threatInfectedContentType == ThreatContentType.APP.toString()) {
                uninstallApp.isVisible = true
                // The uninstall button is always shown for apps, but the trust option is hidden
                // when AppStateManager reports a child flow.
                trustApp.isVisible = !mAppStateManager.isChildFlow()
                pathText.text =
                    activity?.resources?.getString(R.string.app_threat_info_path_text)
                defaultThreatValueText.text = defaultText
                tvAppName.text = this@ThreatDetailsBottomSheet.threatName
                tvInstallDate.text =
                    activity?.resources?.getString(R.string.threat_info_app_installed_text)
                // For apps, the reporting-time argument is shown as the install date, formatted by
                // Utils.
                tvInstallDateValue.text = Utils().getThreatReportingTime(threatReportingTime)
                tvSourcePkg.isVisible = true
            } else if (threatInfectedContentType == ThreatContentType.FILE.toString()) {
                deleteFile.isVisible = true
                trustFile.isVisible = !mAppStateManager.isChildFlow()
                pathText.text =
                    activity?.resources?.getString(R.string.threat_info_path_text)
                defaultThreatValueText.text = defaultText
                tvSourcePkg.isVisible = false
                // For files, the displayed name is derived from the threat name rather than the
                // package field.
                tvAppName.text =
                    Utils().getFileName(this@ThreatDetailsBottomSheet.threatName)
                tvInstallDate.text =
                    activity?.resources?.getString(R.string.onboard_file_threat_update_text)
                tvInstallDateValue.text =
                    Utils().getFileLastUpdatedTime(defaultText)
            }

            // A HIGH risk greys out and disables both trust buttons, and MEDIUM re-enables them
            // with the primary color. Any other value leaves clickability and color as the layout
            // defines them. Both buttons are set because only one pair is visible at a time.
            if (threatRiskType == RISK.HIGH.toString()) {
                trustApp.isClickable = false
                // requireActivity throws if the fragment is detached; here it runs from
                // onViewCreated, so the fragment is attached.
                trustApp.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.normalTextHintColor))
                trustFile.isClickable = false
                trustFile.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.normalTextHintColor))
            } else if (threatRiskType == RISK.MEDIUM.toString()) {
                trustApp.isClickable = true
                trustApp.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.primaryColor))
                trustFile.isClickable = true
                trustFile.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.primaryColor))
            }
        }
    }


    /**
     * Sets the shared texts, registers the click handlers and only then applies the type-specific
     * content. It needs mBinding, so it must run after onCreateView.
     */
    private fun setupViews() {

        mBinding.apply {
            tvThreatTypeName.text = threatCategory
            tvThreatPackageName.text = threatPackageName

            // If there is no previous back stack entry, the safe calls skip the result, but the
            // sheet is still dismissed.
            btnUninstallApp.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
                }
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "uninstall_app_key", bundle
                )
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws when the
                // host state is already saved.
                dismissAllowingStateLoss()
            }
            btnTrustApp.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
                }
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "trust_app_key", bundle
                )
                dismissAllowingStateLoss()
            }
            btnDeleteFile.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
                    // Deleting a file is the only action that also returns the threat name,
                    // alongside the object URL.
                    putString("threatName", this@ThreatDetailsBottomSheet.threatName)
                }
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "delete_file_key", bundle
                )
                dismissAllowingStateLoss()
            }
            btnTrustFile.setOnClickListener {
                val bundle = Bundle().apply {
                    putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
                }
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "trust_file_key", bundle
                )
                dismissAllowingStateLoss()
            }
        }
        // populateThreatInfo rewrites tvThreatPackageName with the same package string set above.
        populateThreatInfo(threatPackageName)
    }

    /**
     * Adds 10dp spacing to the container, content and divider, and gives extra padding to the
     * lowest visible button. In a child flow the trust buttons are hidden, so uninstall and delete
     * receive it instead.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        mBinding.apply {
            adjustMarginAndPadding(
                parentView, padding = ViewAdjustmentUtils.Padding.Builder().setBottom(
                    getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp)
                ).build()
            )
            adjustMarginAndPadding(threatListInfoParent, requiredStartPadding = com.android.mcafee.framework.R.dimen.dimen_10dp)
            adjustMarginAndPadding(
                threatListInfoContentParent,
                requiredEndPadding = com.android.mcafee.framework.R.dimen.dimen_10dp,
                padding = ViewAdjustmentUtils.Padding.Builder().setBottom(
                    getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp)
                ).build()
            )
            adjustMarginAndPadding(divider, requiredEndPadding = com.android.mcafee.framework.R.dimen.dimen_10dp)
            if(mAppStateManager.isChildFlow()) {
                adjustMarginAndPadding(btnUninstallApp, requiredEndPadding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
                adjustMarginAndPadding(btnDeleteFile, requiredEndPadding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
            } else {
                adjustMarginAndPadding(btnTrustApp, requiredEndPadding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
                adjustMarginAndPadding(btnTrustFile, requiredEndPadding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before anything reads mAppStateManager or viewModelFactory.
        AndroidSupportInjection.inject(this)

        // When arguments are null, every field keeps its default. A missing reporting time becomes
        // 0L through getLong's default.
        arguments?.let { hargs ->
            threatName = hargs.getString(ThreatName) ?: ""
            threatCategory = hargs.getString(ThreatCategory) ?: ""
            threatPackageName = hargs.getString(ThreatPackageName) ?: ""
            threatInfectedObjectUrl = hargs.getString(ThreatInfectedObjectUrl) ?: ""
            threatReportingTime = hargs.getLong(threatReportingTimeKey, 0L)
            threatInfectedContentType = hargs.getString(threatInfectedContentTypeKey) ?: ""
            threatRiskType = hargs.getString(threatRiskTypeKey) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent container. mBinding must be assigned here before
        // onViewCreated calls setupViews.
        mBinding = ThreatListInfoBottomSheetBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
