/*
 * Shows a bottom sheet for one detected threat, laid out either as an installed app or as a file,
 * using values passed in the fragment's arguments. onCreate copies the arguments into fields.
 * onCreateView inflates the binding and publishes an analytics event. onViewCreated then calls
 * setupViews, which wires the buttons and calls bindThreatDetails. Each action button stores a
 * Bundle holding the infected object URL in the previous back stack entry's SavedStateHandle under
 * its own key, then closes the sheet, so the screen below does the actual work. Child flow hides
 * the trust buttons and changes which buttons get ChromeOS padding.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.AnalyticsUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.fullstory.FS
import com.zenrivio.vsm.analytics.AVScreenCardAnalytics
import com.zenrivio.vsm.fw.scan.model.RISK
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.ThreatInfoBottomSheetBinding
import com.zenrivio.vsm.ui.utils.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ThreatInfoBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var mAppStateManager: AppStateManager

    private lateinit var mBinding: ThreatInfoBottomSheetBinding

    /**
     * These defaults stay in place when arguments is null or a key is missing, because onCreate
     * only overwrites them from a non-null Bundle.
     */
    private var threatName: String = ""
    private var threatCategory: String = ""
    private var threatPackageName: String = ""
    private var threatInfectedObjectUrl: String = ""
    private var threatReportingTime: Long = 0L
    private var threatContentType: VSMContentType = VSMContentType.FILE
    private var threatRiskType: String = ""

    /**
     * Decides between the app and file layouts, and gates btnTrustApp in the MEDIUM risk branch.
     */
    private val isAppContent: Boolean
        get() = threatContentType == VSMContentType.APP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        // With no arguments, every field keeps its default, so the sheet falls to the file layout
        // with empty texts and a reporting time of 0.
        arguments?.let { args ->
            threatName = args.getString("threatName", "") ?: ""
            threatCategory = args.getString("threatCategory", "") ?: ""
            threatPackageName = args.getString("threatPackageName", "") ?: ""
            threatInfectedObjectUrl = args.getString("threatInfectedObjectUrl", "") ?: ""
            threatReportingTime = args.getLong("threatReportingTime", 0L)
            // A null result from getContentType falls back to FILE, so only a string that resolves
            // to APP produces the app layout.
            threatContentType =
                VSMContentType.getContentType(args.getString("threatInfectedContentType", "") ?: "") ?: VSMContentType.FILE
            threatRiskType = args.getString("threatRiskType", "") ?: ""
        }
    }

    /**
     * Runs in two passes. The content-type pass sets labels and the first button visibility, then
     * the risk pass overrides the trust buttons, so the order matters. For example, for an APP
     * outside child flow with HIGH risk, the first pass makes btnTrustApp VISIBLE and the second
     * hides it. A risk string other than HIGH or MEDIUM leaves the first pass's state unchanged.
     * The parameter shadows the field of the same name.
     */
    private fun bindThreatDetails(threatPackageName: String) {

        when {
            isAppContent -> {
                mBinding.apply {
                    btnUninstallApp.visibility = View.VISIBLE
                    // In child flow only uninstall is offered for apps.
                    btnTrustApp.visibility = if (mAppStateManager.isChildFlow()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvPackageName.text = activity?.resources?.getString(R.string.vsm_threat_info_package_text)
                    tvThreatPackageName.text = threatPackageName
                    threatName.text = this@ThreatInfoBottomSheet.threatName
                    threatInstallDate.text = activity?.resources?.getString(R.string.vsm_threat_info_app_installed_text)
                    tvTreatInstalledDate.text =
                        Utils().getThreatReportingTime(threatReportingTime)
                    sourceContainer.visibility = View.VISIBLE
                    tvThreatsDescInfo1.text = activity?.resources?.getString(R.string.app_threat_info_desc_text)
                }
            }
            else -> {
                mBinding.apply {
                    // Without storage permission, both file buttons are hidden. The risk pass
                    // later changes only their clickability and colour, never btnTrustFile's
                    // visibility, so they stay hidden.
                    if (mPermissionUtils.isStoragePermissionGranted()) {
                        btnDeleteFile.visibility = View.VISIBLE
                        btnTrustFile.visibility = if (mAppStateManager.isChildFlow()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else {
                        btnDeleteFile.visibility = View.GONE
                        btnTrustFile.visibility = View.GONE
                    }
                    // For files the label switches to the path text, and the same
                    // threatPackageName value is used as the path for the last-updated time.
                    tvPackageName.text = activity?.resources?.getString(R.string.vsm_threat_info_path_text)
                    tvThreatPackageName.text = threatPackageName
                    sourceContainer.visibility = View.GONE
                    threatName.text = Utils().getFileName(this@ThreatInfoBottomSheet.threatName)
                    threatInstallDate.text = activity?.resources?.getString(R.string.file_threat_update_text)
                    tvTreatInstalledDate.text =
                        Utils().getFileLastUpdatedTime(threatPackageName)
                    tvThreatsDescInfo1.text = activity?.resources?.getString(R.string.file_threat_info_desc_text)
                }
            }
        }
        // Matches against the enum's toString, so the passed string must equal that text exactly.
        when (threatRiskType) {
            RISK.HIGH.toString() -> {
                mBinding.apply {
                    // HIGH greys out both trust buttons and makes them unclickable. btnTrustFile
                    // keeps whatever visibility the first pass gave it, so it can still be shown,
                    // but it is inert.
                    btnTrustApp.isClickable = false
                    btnTrustApp.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.normalTextHintColor))
                    btnTrustFile.isClickable = false
                    btnTrustFile.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.normalTextHintColor))
                    tvThreatsDescInfo1.visibility = View.VISIBLE
                    btnTrustApp.visibility = View.GONE
                }
            }

            RISK.MEDIUM.toString() -> {
                mBinding.apply {
                    btnTrustApp.isClickable = true
                    btnTrustApp.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.primaryColor))
                    btnTrustFile.isClickable = true
                    btnTrustFile.setTextColor(requireActivity().getColor(com.android.mcafee.framework.R.color.primaryColor))
                    tvThreatsDescInfo1.visibility = View.GONE
                    // The file branch never sets btnTrustApp, so this explicitly hides it for file
                    // content as well as in child flow.
                    btnTrustApp.visibility =
                        if (mAppStateManager.isChildFlow() || !isAppContent) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        }
    }


    /**
     * Must run after onCreate has filled the fields; bindThreatDetails then overwrites
     * tvThreatPackageName with the same value.
     */
    private fun setupViews() {
        mBinding.apply {
            tvThreatTypeName.text = threatCategory
            tvThreatPackageName.text = threatPackageName

            // Listeners are attached to all four buttons, and visibility alone decides which ones
            // can be tapped.
            btnUninstallApp.setOnClickListener { handleUninstallAppClick(it) }

            btnTrustApp.setOnClickListener { handleTrustAppClick(it) }

            btnDeleteFile.setOnClickListener { handleDeleteFileClick(it) }

            btnTrustFile.setOnClickListener { handleTrustFileClick(it) }

        }
        bindThreatDetails(threatPackageName)
    }

    /**
     * If there is no previous back stack entry, the safe calls store nothing but the sheet still
     * closes, so the action is silently dropped. dismissAllowingStateLoss lets the dismissal go
     * through even after state has been saved.
     */
    private fun handleUninstallAppClick(view: View) {
        val bundle = Bundle().apply {
            putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
        }
        findNavController().previousBackStackEntry?.savedStateHandle?.set("uninstall_app_key", bundle)
        dismissAllowingStateLoss()
    }

    /**
     * Same hand-off as uninstall, with the trust_app_key key.
     */
    private fun handleTrustAppClick(view: View) {
        val bundle = Bundle().apply {
            putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
        }
        findNavController().previousBackStackEntry?.savedStateHandle?.set("trust_app_key", bundle)
        dismissAllowingStateLoss()
    }

    /**
     * Same hand-off, with the delete_file_key key.
     */
    private fun handleDeleteFileClick(view: View) {
        val bundle = Bundle().apply {
            putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
        }
        findNavController().previousBackStackEntry?.savedStateHandle?.set("delete_file_key", bundle)
        dismissAllowingStateLoss()
    }

    /**
     * Same hand-off, with the trust_file_key key.
     */
    private fun handleTrustFileClick(view: View) {
        val bundle = Bundle().apply {
            putString("threatInfectedObjectUrl", threatInfectedObjectUrl)
        }
        findNavController().previousBackStackEntry?.savedStateHandle?.set("trust_file_key", bundle)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The analytics event is published on every view creation, including when the view is
        // recreated.
        mBinding = ThreatInfoBottomSheetBinding.inflate(inflater)
        AVScreenCardAnalytics(
            "uninstall_app_popup",
            null,
            "protection",
            null,
            "bottomsheet",
            "uninstall_app_popup"
        ).publish()
        return mBinding.root
    }

    override fun onStop() {
        super.onStop()
        // Resets the shared screen-load start time whenever the sheet stops.
        AnalyticsUtil.setScreenLoadStartTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews, so the layout is unmasked once it has been populated.
        FS.unmask(mBinding.layoutParent)
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // In child flow the trust buttons are hidden, so padding goes to the uninstall and delete
        // buttons. Otherwise it goes to the trust buttons.
        val isChildMode = mAppStateManager.isChildFlow()
        if (isChildMode) {
            // Adjust margin and padding for uninstall app and delete file buttons
            adjustMarginAndPadding(
                mBinding.btnUninstallApp,
                padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
            )
            adjustMarginAndPadding(
                mBinding.btnDeleteFile,
                padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
            )
        } else {
            // Adjust margin and padding for trust app and trust file buttons
            adjustMarginAndPadding(
                mBinding.btnTrustApp,
                padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
            )
            adjustMarginAndPadding(
                mBinding.btnTrustFile,
                padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
            )
        }
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        // Only the threat name view is listed for header text resizing.
        return listOf(R.id.threatName)
    }

}
