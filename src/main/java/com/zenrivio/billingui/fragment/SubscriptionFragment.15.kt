package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.widget.AlertDialog
import com.fullstory.FS
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R as BillingR
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

import javax.inject.Inject

class SubscriptionFragment : BaseFragment() {

    /**
     * While this is false, the yearly product detail is used.
     */
    private var isMonthlyPlan = false

    private lateinit var mBinding: FragmentNewSubscriptionsBinding

    private lateinit var loadingView: LottieAnimationView

    private lateinit var mPlanDetail: PlanDetailsData

    private lateinit var mViewModel: PlanDetailsViewModel

    private var selectedPlan: Plan = Plan.ADVANCED

    lateinit var errorDialog: AlertDialog

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var analyticsEventName: String = ""

    private val dialogClickListener: (dialog: DialogInterface?, which: Int) -> Unit = { dialog, _ ->
        dialog?.dismiss()
    }

    companion object

    interface OnPlanSelectedListener {
        fun onPlanSelected(plan: Plan)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = mBinding.imgLoadPage.root

        // FullStory masks views by default, so this layout shows unmasked in session recordings.
        FS.unmask(mBinding.subscriptionLayout)

        mBinding.txtRestorePurchase.setOnClickListener(this::handleRestoreClick)

        BackgroundWorker.submit {
            markProtectionPlanVisited()
        }

        mBinding.textSubscribeMonth.setOnClickListener(this::subscribeMonthlyClick)
        mBinding.textSubscribeYear.setOnClickListener(this::subscribeYearlyClick)
        mBinding.btnUpgrade.setOnClickListener(this::upgradeClick)

        // When offline, this navigates to the no-internet screen and never shows the loader or
        // starts the purchase flow.
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            showLoader()
            startPurchaseFlow()
        } else {
            McLog.d("SubscriptionFragment", "No Internet Screen")
            val params = getString(R.string.no_internet_access)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(params, "NETWORK_CHECK"))
        }

        mBinding.tvPlanProtection.setOnClickListener(this::planProtectionClick)

        mBinding.tvExploreFeature.contentDescription = getString(BillingR.string.explore_features_action) + getString(BillingR.string.button_talkback)
        mBinding.tvExploreFeature.setOnClickListener(this::exploreFeaturesClick)

        // This is tracked with the default ADVANCED plan, before the user picks anything.
        trackPlanSelectionAnalytics(selectedPlan.planName)

        val currentBackStackEntry: NavBackStackEntry? = findNavController().currentBackStackEntry
        // Without a current back stack entry, no navigation observer is attached.
        if (currentBackStackEntry != null) {
            currentBackStackEntry.lifecycle.addObserver(NavEntryObserver(currentBackStackEntry, this))
        }

        mBinding.nsvPlanFeatures.setOnScrollChangeListener(View.OnScrollChangeListener { scrolledView, scrollX, scrollY, oldScrollX, oldScrollY ->
            handleScrollChange(scrolledView, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        // Observe promo expired - show dialog once, then stop observing
        val promoExpiredData = mViewModel.promoExpiredData
        promoExpiredData.observe(viewLifecycleOwner, PromoExpiredHandler(promoExpiredData))

        // Observe promo not applicable - show dialog once, then stop observing
        val promoNotApplicableData = mViewModel.promoNotApplicableData
        promoNotApplicableData.observe(viewLifecycleOwner, PromoNotApplicableHandler(promoNotApplicableData))

        tagViews()
    }

    private inner class PromoNotApplicableHandler(
        private val liveData: LiveData<Boolean>
    ) : Observer<Boolean> {
        override fun onChanged(isNotApplicable: Boolean) {
            if (isNotApplicable) {
                showPromotionCantApplyDialog()
                // removeObservers drops every observer this owner has on the LiveData, so the
                // dialog shows at most once per view. A false value leaves the observer in place.
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    private inner class PromoExpiredHandler(
        private val liveData: LiveData<Boolean>
    ) : Observer<Boolean> {
        override fun onChanged(isExpired: Boolean) {
            if (isExpired) {
                showPromotionExpiredDialog()
                // As with the not-applicable handler, a false value keeps observing, and only the
                // first true value shows the dialog.
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    /**
     * Send purchase started analytics to MoEngage (Trial)
     */
    fun sendPurchaseTrialStartToMoE() {
        // This stays null when the detail for the chosen period hasn't loaded, and the day count
        // then falls back to a year.
        val productDetail: ProductDetail? = if (isMonthlyPlan) mPlanDetail.skuMonthlyDetail else mPlanDetail.skuYearlyDetail
        val eventName = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.getEventId()
        // Order matters: a Basic plan is reported as "Basic" before either Advanced check runs.
        // Both Advanced checks yield the same label, so the subscription lookup only runs when the
        // view model reports no such plan.
        val planName = when {
            mPlanDetail.plan.planName == Plan.BASIC.planName -> "Basic"
            mViewModel.isMcafeePlusAdvancePlanAvailable() -> "MCFE+Adv"
            SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription) -> "MCFE+Adv"
            else -> "Total Protection"
        }
        // The ISO 8601 period "P1M" counts as 30 days. Any other period, or a missing product
        // detail, counts as 365, so an unexpected period string is reported as yearly.
        val days = if (productDetail?.subscriptionPeriod == "P1M") 30 else 365
        mViewModel.sendPlanAnalyticsToMoE(eventName, planName, days)
    }
}
