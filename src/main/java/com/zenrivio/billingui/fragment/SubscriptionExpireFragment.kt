/*
 * Shows the screen for an ended subscription or free trial: a swipeable carousel of feature cards,
 * a purchase button and a logout button. The view model is built and old product data cleared in
 * onCreate, then onViewCreated asks the view model to stop the VPN and disable safe browsing and
 * wires the click handlers. Each resume may start a subscription sync, whose result either sends
 * the user home when the plan is active again or shows an error popup. Logout and sync failures
 * share one retry counter. Below the limit a popup offers a retry, and past it the user goes to an
 * error support screen that gets a JSON payload.
 */
package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.CarouselViewData
import com.zenrivio.billingui.adapter.FeaturesAdapter
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.event.EventStopVSMService
import com.zenrivio.billingui.viewmodel.SubscriptionExpireViewModel
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentSubscriptionExpireBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Field injection in onCreate must finish before any injected member or the view model is touched.
 */
class SubscriptionExpireFragment : BaseFragment() {

    private lateinit var viewModel: SubscriptionExpireViewModel
    /**
     * Counts failed sync results and every logout attempt in one total, and only a successful sync
     * resets it to 0. Both error paths check it against the same limit, so failures of one kind
     * bring the other closer to the error support screen.
     */
    private var retryCount = 0
    private lateinit var binding: FragmentSubscriptionExpireBinding

    private lateinit var viewPager: ViewPager2
    /**
     * Holds the same list passed to the adapter, so the page indices reported in onPageSelected
     * match the indices in this list.
     */
    private lateinit var carouselData: List<CarouselViewData>

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    internal lateinit var mConfigManager: ConfigManager

    @Inject
    internal lateinit var mSplitConfigManager: SplitConfigManager

    /**
     * Logout reports success only as status "204". Any other status, including a missing one, goes
     * to the error path. A null bundle or status is passed on as an empty code.
     */
    private val _logoutObserver: (Bundle?) -> Unit = { bundle ->
        val status = bundle?.getString("status")
        hideLoader()
        if (status == "204") {
            // On success a stop event is published, then notifications are cleared. The loader was
            // already hidden above for both outcomes.
            EventStopVSMService().publish()
            viewModel.clearAllNotification()
        } else {
            // The empty code passed for a missing status becomes "1001" in navigateToErrorSupport
            // once the retry limit is reached.
            showLogoutError(status ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line reads viewModelFactory, which would otherwise throw as an
        // uninitialized lateinit.
        AndroidSupportInjection.inject(this)
        // The ViewModelProvider is keyed to this fragment, so the same instance is returned for as
        // long as the fragment's ViewModelStore lives.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(SubscriptionExpireViewModel::class.java)

        // Runs once per fragment creation, before any view is built from view model data.
        viewModel.clearOldProductData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionExpireBinding.inflate(inflater)

        viewPager = binding.carouselViewPager
        val tabLayout = binding.dotsIndicator
        val title = binding.subEndMessage
        title.text = viewModel.getSubscriptionHeading()

        carouselData = viewModel.getCarouselData()
        viewPager.adapter = FeaturesAdapter(carouselData, getViewAdjustmentHandler())
        viewPager.clipToPadding = false
        // The 6dp padding on both sides, with clipToPadding off, lets neighbouring cards draw into
        // the padding instead of being cut off.
        viewPager.setPadding(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_6dp).toInt(), 0,
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_6dp).toInt(), 0)
        // Keeps one page laid out on each side of the current one, so the shifted neighbours exist
        // and can peek in beside it.
        viewPager.offscreenPageLimit = 1

        // right card will have small offset from left card's left side
        val offsetPx: Float =
            resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_26dp) +
                resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_24dp)

        // set the page transformer here
        viewPager.setPageTransformer { page: View, position: Float ->
            applyPageTranslation(offsetPx, page, position)
        }
        // Adds 24dp item margins. This matches one of the two dimensions summed into offsetPx
        // above, which keeps the translation and the spacing in step.
        viewPager.addItemDecoration(
            HorizontalMarginItemDecoration(requireContext(), com.android.mcafee.framework.R.dimen.dimen_24dp)
        )

        // Bound after the adapter is set so the indicator can read the page count.
        tabLayout.setViewPager2(viewPager)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning from the purchase flow or the no-internet screen
        // can start a new sync.
        if (viewModel.shouldRefreshSubscription()) {
            refreshSubscription()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment comes back from the back stack.
        viewModel.stopVPN()
        viewModel.disableSafeBrowsing()
        binding.logoutBtn.setOnClickListener {
            // Connectivity is checked before the confirmation dialog, so offline users never see
            // it.
            if(commonPhoneUtils.isConnectedToInternet(context)) {
                showLogoutDialog()
            } else {
                val offlineMessage = resources.getString(
                    R.string.plan_expired,
                    viewModel.getUserStatus())
                // The second array item tells the no-internet screen which action was blocked:
                // "Logout" here, "SyncSubscription" in refreshSubscription.
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(arrayOf(offlineMessage, "Logout")))
            }
        }

        binding.seePlanDetails.text = viewModel.getPurchaseButtonText()

        binding.seePlanDetails.setOnClickListener {
            UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(
                navController = findNavController(),
                ledgerManager = mLedgerManager,
                configManager = mConfigManager,
                purchaseTrigger = viewModel.getTrigger(),
                mAppStateManager = mAppStateManager,
            )
        }

        // Only onPageSelected does any work. onPageScrolled is overridden empty.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected index reads carouselData directly. For example, selecting page 2
                // takes the third card's title, and the view model turns it into an analytics
                // screen name used as both screen and element id.
                val source = viewModel.getScreenName(carouselData[position].title.toString())
                // The analytics category is "free_trial_ended" or "subscription_ended", and the
                // other fields stay the same.
                if(viewModel.isTrailPeriodEnded()) {
                    MonetizationScreenAnalytics(
                        screenCategory = "free_trial_ended",
                        screenName = source,
                        elementId = source,
                        scrid = "card",
                        screenType = "card",
                    ).publish()
                } else {
                    MonetizationScreenAnalytics(
                        screenCategory = "subscription_ended",
                        screenName = source,
                        elementId = source,
                        scrid = "card",
                        screenType = "card",
                    ).publish()
                }
            }
        })
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.title)
    }

    private fun showLogoutDialog() {
        // The popup analytics event is published before the dialog opens, whether or not the user
        // goes on to log out.
        if(viewModel.isTrailPeriodEnded()) {
            MonetizationScreenAnalytics(
                screenCategory = "free_trial_ended",
                screenName = "want_to_log_out_popup",
                elementId = "want_to_log_out_popup",
                scrid = "remediation_card",
                screenType = "card",
            ).publish()
        } else {
            MonetizationScreenAnalytics(
                screenCategory = "subscription_ended",
                screenName = "want_to_log_out_popup",
                elementId = "want_to_log_out_popup",
                scrid = "remediation_card",
                screenType = "card",
            ).publish()
        }
        // Only the positive button calls logout. Cancel just dismisses the dialog and leaves
        // retryCount unchanged.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.logout_dialog_title)
            .setMessage(getString(R.string.logout_dialog_desc))
            .setPositiveButton(getString(R.string.monetization_logout)) { dialog, _ ->
                dialog.dismiss()
                logout()
            }
            .setNegativeButton(getString(R.string.monetization_cancel)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    private fun logout() {
        // Every logout attempt counts toward the retry limit of the error popup
        retryCount++
        showLoader()
        // viewLifecycleOwner is only available while a view exists, so the call returns before
        // observing when there is none.
        if (view == null) {
            return
        }
        // Observing with the view lifecycle stops delivery once the view is destroyed. Each call
        // attaches a new observer to the value returned for that attempt.
        viewModel.logoutThroughAuth0(requireActivity()).observe(
            viewLifecycleOwner,
            Observer(_logoutObserver))
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // Adds a 10dp top margin to the heading and a bottom padding looked up through the base
        // class's getPadding.
        binding.subEndMessage.adjustMarginAndPadding(
            margin = ViewAdjustmentUtils.Margin.Builder()
                .setTop(getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp))
                .build()
        )

        binding.subscriptionExpireParent.adjustMarginAndPadding(
            padding = ViewAdjustmentUtils.Padding.Builder()
                .setBottom(getDimension(getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)))
                .build()
        )
    }

    private fun showLoader() {
        binding.progressContainer.visibility = View.VISIBLE

        // The container becomes visible in every case, but the looping loader animation only
        // starts while the fragment is attached.
        if (isAdded) {
            PPSAnimationUtil.startAnimation(
                binding.imgLoadPage.root,
                com.android.mcafee.framework.R.raw.progress_ring_loader,
                LottieDrawable.INFINITE,
                1.0F
            )
        }
    }

    private fun hideLoader() {
        binding.progressContainer.visibility = View.GONE

        if (isAdded) {
            PPSAnimationUtil.stopAnimation(binding.imgLoadPage.root)
        }
    }

    private fun refreshSubscription() {
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            showLoader()
            // The loader stays up until handleRefreshResult gets a status other than "progress".
            viewModel.syncSubscription().observe(
                viewLifecycleOwner,
                Observer { bundle -> handleRefreshResult(bundle) })
        } else {
            val offlineMessage = resources.getString(R.string.plan_expired, viewModel.getUserStatus())
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(offlineMessage, "SyncSubscription")))
        }
    }

    private fun handleRefreshResult(bundle: Bundle?) {

        // A null bundle or a missing status falls into the else branch and is handled as a
        // failure.
        when (bundle?.getString("status")) {
            "success" -> {
                viewModel.subsRefreshed()
                hideLoader()
                // A successful sync clears the shared counter, which also resets the logout retry
                // limit.
                retryCount = 0
                if (viewModel.isSubscriptionActive()) {
                    // Popping up to billing_nav_graph inclusively removes the billing screens from
                    // the back stack, so Back from home does not come back here.
                    val navOptions =  NavOptions.Builder()
                        .setPopUpTo(R.id.billing_nav_graph, true, false)
                        .build()
                    HomeScreenNavigationHelper(mAppStateManager)
                        .navigateToHomeScreen(findNavController(), "DEFAULT", navOptions)
                }
            }
            "progress" -> {
                // This is an intermediate update: the loader stays shown and retryCount stays
                // unchanged.
                return
            }

            else -> {
                hideLoader()
                retryCount++

                val errorCode = bundle?.getString("error_code")
                // TextUtils.isEmpty is true for both null and "", so a failure with no error code
                // is reported as "1001".
                if (TextUtils.isEmpty(errorCode)) {
                    showSyncError("1001")
                } else {
                    showSyncError(errorCode.toString())
                }
            }
        }
    }

    private fun showLogoutError(errorCode: String) {
        // logout raises the counter before each call, so with no sync failures the first three
        // failed attempts (1, 2, 3) show the retry popup and the fourth (4) goes to error support.
        if (retryCount >= 4) {
            // Posting with zero delay defers navigation out of the current observer callback onto
            // the UI thread.
            UIThreadHandler.postDelayed({
                navigateToErrorSupport(errorCode, this@SubscriptionExpireFragment)
            }, 0L)
        } else {
            PopupUtility.showPopup(
                requireContext(),
                getString(R.string.monetization_logoutErrorTitle),
                getString(R.string.monetization_logoutErrorDesc),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        // The retry is posted to the UI thread and then run again through the
                        // activity's runOnUiThread. If the activity is gone by then, nothing runs.
                        UIThreadHandler.postDelayed({
                            this@SubscriptionExpireFragment.runLogoutOnUi()
                        }, 0L)
                    }

                    private fun SubscriptionExpireFragment.runLogoutOnUi() {
                        activity?.runOnUiThread {
                            logoutNow()
                        }
                    }

                    private fun logoutNow() {
                        logout()
                    }
                }
            )
        }
    }

    private fun showSyncError(errorCode: String) {
        // For integers this is the same limit as the logout path's ">= 4". Starting from 0, sync
        // failures 1 to 3 show the popup, and the fourth goes to error support.
        if (retryCount > 3) {
            McLog.d(
                "SubscriptionExpireFragm",
                "syncSubscription failure case apiErrorCode: $errorCode"
            )
            // The analytics fields are left empty, and this path always redirects to the
            // trial-expired screen.
            val supportVariableData = ErrorAnalyticsSupportData("", "", "")
            val mainBtnText = resources.getString(com.android.mcafee.framework.R.string.go_back)
            val redirectionUri = NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri().toString()
            val jsonData = ErrorSupportData(
                errorCode,
                "",
                mainBtnText,
                supportVariableData,
                redirectionUri
            ).toJson()

            // Unlike the logout path, navigation runs straight through runOnUIThread and is not
            // posted with a delay.
            UIThreadHandler.runOnUIThread {
                navigateWithJson(this, jsonData)
            }
        } else {
            // The description template is filled with the error code, for example "1001" when the
            // server sent none.
            val subsErrorDesc = String.format(
                getString(R.string.plan_detail_sync_subs_api_error_code),
                errorCode
            )
            // Builds the popup body with a support link that points at the URL from the view
            // model.
            val spannableStringBuilder = SupportDescriptionSpannableUtil(
                requireContext(), viewModel.getMcafeeSupportURL()).getDescription(
                getString(R.string.plan_detail_sync_subs_error_desc),
                getString(R.string.plan_detail_sync_subs_support_text),
                subsErrorDesc
            )
            PopupUtility.showPopup(
                requireContext(),
                getString(com.android.mcafee.framework.R.string.popup_api_error_title),
                spannableStringBuilder,
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        // The retry goes back through refreshSubscription, so connectivity is
                        // checked again and the loader is shown again.
                        refreshSubscription()
                    }
                }
            )
        }
    }

    private fun navigateToErrorSupport(errorCode: String, fragment: SubscriptionExpireFragment) {
        var errorCodeValue = errorCode
        // An empty code is replaced with "1001".
        if(TextUtils.isEmpty(errorCode)) {
            errorCodeValue = "1001"
        }
        val supportVariableData =
            ErrorAnalyticsSupportData("", "", "")
        // Resources and the NavController come from the passed fragment, not from the receiver.
        val mainBtnText = fragment.resources.getString(com.android.mcafee.framework.R.string.go_back)
        val redirectionUri = NavigationUri.URI_TRIAL_EXPIRED_SCREEN.getUri().toString()
        val jsonData = ErrorSupportData(
            errorCodeValue,
            "",
            mainBtnText,
            supportVariableData,
            redirectionUri
        ).toJson()
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData))
    }

    companion object {

        private fun applyPageTranslation(
            offsetPx: Float, page: View, position: Float
        ) {
            // Shifts each page against its position. With offsetPx at 50dp in pixels, the right
            // neighbour at position 1 moves 50dp left and the left neighbour at -1 moves 50dp
            // right, which pulls both toward the centre card.
            page.translationX = -offsetPx * position
        }

        private fun navigateWithJson(fragment: SubscriptionExpireFragment, jsonData: String) {
            // Sends the JSON built in showSyncError to the same error support destination that
            // navigateToErrorSupport uses.
            fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData))
        }
    }
}
