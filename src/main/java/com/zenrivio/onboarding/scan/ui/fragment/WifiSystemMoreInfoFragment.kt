/*
 * Shows an onboarding help screen of collapsible question-and-answer sections about the scan, with
 * buttons to start the scan now or put it off. onCreate injects dependencies, gets a view model
 * scoped to the activity and logs a screen view; onCreateView inflates the binding and wires the
 * toolbar back arrow; onViewCreated collapses every section flag before attaching listeners. Each
 * section toggle flips its own flag together with the visibility of a detail text and the image on
 * its arrow. Continue goes straight to navigateToScan, which picks a destination from Wi-Fi state
 * and location permission, while the scan-later dialog either leaves the onboarding graph or falls
 * back to the same scan path.
 */
package com.zenrivio.onboarding.scan.ui.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.onboarding.scan.R
import com.zenrivio.onboarding.scan.databinding.FragmentWifiSystemMoreInfoBinding
import com.zenrivio.onboarding.scan.ui.listeners.OnNegativeClickListener
import com.zenrivio.onboarding.scan.ui.listeners.OnPositiveClickListener
import com.zenrivio.onboarding.scan.ui.utils.OnboardingConfirmDialogHandler
import com.zenrivio.onboarding.scan.ui.viewmodels.WifiSystemMoreInfoViewModel
import com.zenrivio.onboarding.scan.utils.OnboardScreenAnalyticsConstants
import com.zenrivio.onboarding.scan.utils.OnboardScreenAnaytics

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * The binding is lateinit and set only in onCreateView, so every method here that reads it must
 * run while the fragment has a view.
 */
class WifiSystemMoreInfoFragment : BaseFragment() {

    /**
     * Must be injected before onCreate builds the view model, which is why injection comes first
     * there.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read for onboarding status and child flow, and handed to HomeScreenNavigationHelper when
     * leaving for the home screen.
     */
    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    /**
     * Used only to supply the app name inserted into the setup section's text.
     */
    @Inject
    lateinit var mProductSettings: ProductSettings

    /**
     * Consulted through isLocationPermissionEnabled when choosing where navigateToScan goes.
     */
    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    /**
     * Scoped to the activity, so other fragments that ask for the same class from that activity
     * get this same instance; the scan-later path reads identity and email state from it.
     */
    private lateinit var viewModel: WifiSystemMoreInfoViewModel
    /**
     * These flags belong to the fragment, not the view, so they are cleared each time a new view
     * is created to match its collapsed sections; they are not saved in the instance state.
     */
    private var howScanWorkExpanded  = false
    private var drainBatteryExpanded  = false
    private var setupScanExpanded  = false
    private var scanMyFilesExpanded  = false
    private var backupMyFilesExpanded  = false
    private var howLongScanExpanded  = false
    private var scanAutomaticallyExpanded  = false
    private var whatAreThreatsExpanded  = false
    private var howToResolveThreatExpanded  = false
    /**
     * Replaced on every onCreateView, so listeners attached in setupClickListeners always refer to
     * the current view.
     */
    private lateinit var binding: FragmentWifiSystemMoreInfoBinding

    /**
     * Reads binding views, so it must only run after onCreateView has assigned binding.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(binding.imgDwsVerifyEmailStatus)
        adjustMarginAndPadding(binding.imgDwsVerifyEmailStatus, com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.llHowScanWorkContainer, paddingBottom = com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.scanActionsContainer, paddingBottom = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))
    }

    /**
     * Returns the two section title ids whose text size the base class is asked to adjust.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.scanLearMoreTitle, R.id.aboutLearnMoreTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // requireActivity throws if the fragment is not attached, which does not happen in
        // onCreate; the activity scope lets the view model outlive this fragment's views.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(WifiSystemMoreInfoViewModel::class.java)
        // Logged in onCreate, so once per fragment instance; setupClickListeners publishes a
        // separate event each time a view is created.
        trackScreenView("how_wifi_system_scan_works")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        binding = FragmentWifiSystemMoreInfoBinding.inflate(inflater)
        binding.toolbar.root.apply {
            // The title TextView is looked up by id from the root instead of through a binding
            // field.
            binding.root.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle).text =
                getString(R.string.title_more_info)
            setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
            setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
            // The back arrow only pops the back stack, so it returns to whatever screen led here.
            setNavigationOnClickListener(::navigateBack)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        howScanWorkExpanded = false
        drainBatteryExpanded = false
        setupScanExpanded = false
        scanMyFilesExpanded = false
        backupMyFilesExpanded = false
        howLongScanExpanded = false
        scanAutomaticallyExpanded = false
        whatAreThreatsExpanded = false
        howToResolveThreatExpanded = false
        setupClickListeners()
    }

    /**
     * Reflects whether the Wi-Fi radio is on, not whether a network is connected.
     */
    private fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    private fun isLocationPermissionEnabled() : Boolean = mPermissionUtils.isLocationPermissionEnabled()


    // With Wi-Fi off the scan runs without location; otherwise location permission is asked for first if missing.
    private fun navigateToScan() {
        // Trace: Wi-Fi off goes to the scan with isLocationAllowed false whatever the permission;
        // Wi-Fi on without permission opens the location request screen with no arguments; Wi-Fi
        // on with permission goes to the scan with isLocationAllowed true.
        if (!isWifiEnabled(requireContext())) {
            val args = Bundle().apply {
                putBoolean("isLocationAllowed", false)
            }
            NavigationHelper.navigate(findNavController(), R.id.action_to_scanFragment
                , R.id.mainScanFragment, args)
        } else if(!isLocationPermissionEnabled()) {
                findNavController().navigate(R.id.action_to_scanLocationRequestFragment)
        } else {
            val args = Bundle().apply {
                putBoolean("isLocationAllowed", true)
            }
            NavigationHelper.navigate(findNavController(), R.id.action_to_scanFragment
                , R.id.mainScanFragment, args)
        }
    }

    /**
     * Fills fixed category, feature and type fields and reuses the screen name as the screen
     * category.
     */
    private fun trackScreenView(screen: String) {
        OnboardScreenAnaytics(
            screenName = screen,
            category = "security",
            feature = "protection",
            screenType = "detail",
            scanProducts = "scan",
            screenCategory = screen
        ).publish()
    }

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    /**
     * Run for the dialog's positive action; it navigates away from onboarding instead of to the
     * scan.
     */
    private val positiveClickListener = object : OnPositiveClickListener {
        override fun positiveClickListener() {
            McLog.d("WifiSystemMoreInfoFragment", "scanLaterPositiveClickListener ")
            // popUpTo on the onboarding scan graph, inclusive, removes the whole graph from the
            // back stack so Back cannot return to these screens.
            val navOption = NavOptions.Builder().setPopUpTo(R.id.onboardscan_nav_graph, true).build()
            // All three must hold to reach the identity intro: onboarding not yet finished,
            // identity feature on and no primary email; for example, a user who already added an
            // email goes to the home screen even mid-onboarding.
            if (!mAppStateManager.getOnBoardingStatus() && viewModel.isIdentityFeatureEnabled() && !viewModel.isPrimaryEmailAdded()) {
                findNavController().navigate(NavigationUri.URI_DWS_FEATURE_INTRO.getUri("DEFAULT"),navOption)
            } else {
                HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                    findNavController(), "DEFAULT", navOption
                )
            }
        }
    }

    /**
     * The negative action takes the same route as the Continue button.
     */
    private val negativeClickListener = object : OnNegativeClickListener {
        override fun negativeClickListener() {
            McLog.d("WifiSystemMoreInfoFragment", "scanNowNegativeClickListener ")
            navigateToScan()
        }
    }

    private fun setupClickListeners() {
        binding.btnContinue.setOnClickListener(::onContinueClicked)
        // Hidden in child flow, so that flow can only continue to the scan; set on every new view
        // because the layout starts fresh.
        binding.btnAvScanLater.visibility = if (mAppStateManager.isChildFlow()) View.GONE else View.VISIBLE
        binding.btnAvScanLater.setOnClickListener(::showScanLaterDialog)

        binding.llHowScanWorkContainer.setOnClickListener { toggleHowScanWorkDetails(it) }
        binding.llHowScanDrainBatterykContainer.setOnClickListener { toggleDrainBatteryDetails(it) }
        binding.llSetupScanContainer.setOnClickListener { toggleSetupScanDetails(it) }
        binding.llScanMyFilesContainer.setOnClickListener { toggleScanMyFilesDetails(it) }
        binding.llBackupMyFilesContainer.setOnClickListener { toggleBackupMyFilesDetails(it) }
        binding.llHowLongScanPerformContainer.setOnClickListener { toggleHowLongScanDetails(it) }
        binding.llScanAutomaticallyContainer.setOnClickListener { toggleScanAutomaticallyDetails(it) }
        binding.llWhatAreThreatsContainer.setOnClickListener { toggleWhatAreThreatsDetails(it) }
        binding.llHowToResolveThreatFoundContainer.setOnClickListener { toggleHowToResolveThreatDetails(it) }
        // Published on each call, which is each time a view is created, including returns from the
        // back stack.
        OnboardScreenAnaytics(
            screenName = OnboardScreenAnalyticsConstants.HOW_SCAN_WORKS,
            screenCategory = "network_and_antivirus_scan"
        ).publish()
    }

    private fun onContinueClicked(view: View) {
        navigateToScan()
    }

    /**
     * A new dialog handler is built on each click, carrying the two listeners that decide where
     * the user goes.
     */
    private fun showScanLaterDialog(view: View) {
        val dialog = OnboardingConfirmDialogHandler(
            requireActivity(),
            positiveClickListener,
            negativeClickListener
        )
        dialog.showDialog(
            resources.getString(R.string.scan_later_confirm_title),
            resources.getString(R.string.scan_later_confirm_desc),
            resources.getString(R.string.onboarding_scan_later_text),
            resources.getString(R.string.scan_later_confirm_negative_text)
        )
    }

    /**
     * Flag and views are changed together; starting from the collapsed state set in onViewCreated,
     * the first tap shows the details with an up arrow and the second hides them with a down
     * arrow.
     */
    private fun toggleHowScanWorkDetails(view: View) {
        if(howScanWorkExpanded){
            howScanWorkExpanded = false
            binding.tvHowScanWorkDetails.visibility = View.GONE
            binding.imgHowScanWorkArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else {
            howScanWorkExpanded = true
            binding.tvHowScanWorkDetails.visibility = View.VISIBLE
            binding.imgHowScanWorkArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    /**
     * Same two-state toggle as the scan-work section, for the battery section's text and arrow.
     */
    private fun toggleDrainBatteryDetails(view: View) {
        if(drainBatteryExpanded){
            drainBatteryExpanded = false
            binding.tvHowScanDrainBatteryDetails.visibility = View.GONE
            binding.imgHowScanDrainBatteryArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        } else {
            drainBatteryExpanded  = true
            binding.tvHowScanDrainBatteryDetails.visibility = View.VISIBLE
            binding.imgHowScanDrainBatteryArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    /**
     * Same toggle pattern, but this section also fills its text when expanding.
     */
    private fun toggleSetupScanDetails(view: View){
        if(setupScanExpanded){
            setupScanExpanded = false
            binding.tvSetupScanDetails.visibility = View.GONE
            binding.imgSetupScanArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            setupScanExpanded = true
            binding.tvSetupScanDetails.visibility = View.VISIBLE
            // The text is formatted with the app name only on expand, and again on every expand,
            // so the collapsed text is never set here.
            binding.tvSetupScanDetails.text = String.format(resources.getString(R.string.how_to_setup_desc), Utils.getAppName(mProductSettings))
            binding.imgSetupScanArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    /**
     * Same two-state toggle, affecting only the scan-my-files text and arrow.
     */
    private fun toggleScanMyFilesDetails(view: View){
        if(scanMyFilesExpanded){
            scanMyFilesExpanded = false
            binding.tvScanMyFilesDetails.visibility = View.GONE
            binding.imgScanMyFilesArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            scanMyFilesExpanded = true
            binding.tvScanMyFilesDetails.visibility = View.VISIBLE
            binding.imgScanMyFilesArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    /**
     * Same two-state toggle, affecting only the backup-my-files text and arrow.
     */
    private fun toggleBackupMyFilesDetails(view: View){
        if(backupMyFilesExpanded){
            backupMyFilesExpanded = false
            binding.tvBackupMyFilesDetails.visibility = View.GONE
            binding.imgBackupMyFilesArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            backupMyFilesExpanded = true
            binding.tvBackupMyFilesDetails.visibility = View.VISIBLE
            binding.imgBackupMyFilesArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)

        }
    }

    /**
     * Same two-state toggle, affecting only the scan-duration text and arrow.
     */
    private fun toggleHowLongScanDetails(view: View){
        if(howLongScanExpanded){
            howLongScanExpanded = false
            binding.tvHowLongScanPerformDetails.visibility = View.GONE
            binding.imgHowLongScanPerformArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            howLongScanExpanded = true
            binding.tvHowLongScanPerformDetails.visibility = View.VISIBLE
            binding.imgHowLongScanPerformArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)

        }
    }

    /**
     * Same two-state toggle, affecting only the automatic-scan text and arrow.
     */
    private fun toggleScanAutomaticallyDetails(view: View){
        if(scanAutomaticallyExpanded){
            scanAutomaticallyExpanded = false
            binding.tvScanAutomaticallyDetails.visibility = View.GONE
            binding.imgScanAutomaticallyArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            scanAutomaticallyExpanded = true
            binding.tvScanAutomaticallyDetails.visibility = View.VISIBLE
            binding.imgScanAutomaticallyArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    /**
     * Same two-state toggle, affecting only the threats text and arrow.
     */
    private fun toggleWhatAreThreatsDetails(view: View){
        if(whatAreThreatsExpanded){
            whatAreThreatsExpanded = false
            binding.tvWhatAreThreatsDetails.visibility = View.GONE
            binding.imgWhatAreThreatsArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            whatAreThreatsExpanded = true
            binding.tvWhatAreThreatsDetails.visibility = View.VISIBLE
            binding.imgWhatAreThreatsArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }
    /**
     * Same two-state toggle, affecting only the resolve-threat text and arrow.
     */
    private fun toggleHowToResolveThreatDetails(view: View){
        if(howToResolveThreatExpanded){
            howToResolveThreatExpanded = false
            binding.tvHowToResolveThreatFoundDetails.visibility = View.GONE
            binding.imgHowToResolveThreatFoundArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_learn_more_down_arrow)
        }else{
            howToResolveThreatExpanded = true
            binding.tvHowToResolveThreatFoundDetails.visibility = View.VISIBLE
            binding.imgHowToResolveThreatFoundArrow.setImageResource(com.android.mcafee.framework.R.drawable.ic_expand_arrow_up)
        }
    }

    companion object

}
