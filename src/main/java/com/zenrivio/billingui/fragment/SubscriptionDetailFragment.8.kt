package com.zenrivio.billingui.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.SubscriptionUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.adapter.NewPlanDetailsViewPagerAdapter
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding

class SubscriptionDetailFragment : BaseFragment() {
    companion object {
        private const val LOG_TAG = "SubscriptionDetailFragment"
    }

    internal lateinit var mBinding: FragmentNewPlanDetailsBinding
    private lateinit var mImgPageLoad: LottieAnimationView
    private var trigger: String = ""

    private lateinit var eligiblePlans: List<String>
    private var isMonthlySelected: Boolean = false
    private var hasFreeTrialPrice = false
    private var isDataLoaded = false

    internal var planName: String = Plan.BASIC.planName
    private var animationDuration = 700
    private var analyticsMedium: String = ""
    internal lateinit var mViewModel: PlanDetailsViewModel
    internal var viewPagerAdapter: NewPlanDetailsViewPagerAdapter? = null
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter? = null
    private var productDetail: ProductDetail? = null
    private lateinit var planDetail: PlanDetailsData
    internal var isFirstLoad = true
    private var entryPoint: String = ""

    /**
     * Update the ui isMonthlyPlanSelected or not.
     */
    private fun updateContainerSelection() {
        if (isMonthlySelected) {
            mBinding.basicContainer.setBackgroundResource(com.android.mcafee.framework.R.drawable.background_selected_bg)
            // Resource 0 clears the background, so only one container looks selected.
            mBinding.advDetailContainer.setBackgroundResource(0)
            mBinding.textBestOffer.visibility = View.INVISIBLE
        } else {
            mBinding.basicContainer.setBackgroundResource(0)
            mBinding.advDetailContainer.setBackgroundResource(com.android.mcafee.framework.R.drawable.background_selected_bg)
            // "Best offer" is shown only when yearly is selected on an advanced or advanced-plus
            // plan.
            if (planDetail.plan.isAdvancedOrAdvancedPlus()) {
                mBinding.textBestOffer.visibility = View.VISIBLE
            } else {
                mBinding.textBestOffer.visibility = View.INVISIBLE
            }
        }
    }

    private fun showProductDetails(productDetails: ProductDetail?) {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {

            // When connected, a null detail starts no purchase and shows nothing.
            productDetails?.let {
                startPurchase2(it)
            }
        } else {
            //No internet
            val entryPoint = getString(R.string.subscription_details)
            // When offline, the purchase is never started, and the no-internet screen is given
            // this screen's name as the entry point.
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(entryPoint, "PURCHASE_SUBSCRIPTION")))
        }
    }

    private fun updatePriceDetailsVisibility() {
        // Monthly price details are shown only when a free-trial price exists. Yearly details wait
        // for loaded data. Otherwise both stay hidden.
        if (isMonthlySelected && hasFreeTrialPrice) {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.VISIBLE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.GONE
        } else if (!isMonthlySelected && isDataLoaded) {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.GONE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.VISIBLE
        } else {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.GONE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.GONE
        }
    }

    @SuppressWarnings("squid:S3776")
    private fun sendPurchaseTrialStartToMoE() {
        val productDetailsSelected = if (isMonthlySelected) {
            planDetail.skuMonthlyDetail
        } else {
            planDetail.skuYearlyDetail
        }
        val purchaseTrialStartEventId = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId
        // Basic always gets its own code. Other plans get the middle code only when the advance
        // plan is unavailable and advance plus is not subscribed.
        val planCode = if (planDetail.plan.planName == Plan.BASIC.planName)
            "655"
        else if (!mViewModel.isMcafeePlusAdvancePlanAvailable && !SubscriptionUtils.isAdvancePlusPlanSubscribed(
                mSubscription
            )
        ) "535" else "663"

        // "P1M" is a one-month ISO-8601 period. Yearly, any other period, or no detail gives 365
        // days.
        val noOfDays = if (productDetailsSelected != null && productDetailsSelected.subscriptionPeriod == "P1M") {
            30
        } else {
            365
        }
        mViewModel.sendPlanAnalyticsToMoE(
            purchaseTrialStartEventId, planCode,
            noOfDays
        )
    }

    private fun observePlanList() {
        mBinding.nestedScroll.visibility = View.GONE
        mBinding.llButton.visibility = View.GONE
        mBinding.bestSeller.visibility = View.GONE
        McLog.d(LOG_TAG, "getSubscriptionList")
        mViewModel.planList.observe(viewLifecycleOwner, {

            mImgPageLoad.visibility = View.GONE
            // With a null bundle the loader is hidden but the content stays hidden, since the
            // views were hidden before observing.
            if (it == null) {
                return@observe
            }
            val productDetailList: ArrayList<ProductDetail>? = it.getParcelableArrayList("productList")

            // A bundle without the key reads as -1, so a missing code takes the error path just
            // like a failed one.
            if (it.getInt("billingResponseCode", -1) != 0) {
                hideLoadingAnimation()
                showErrorDialog()
                return@observe
            }

            hideLoadingAnimation()

            if (productDetailList != null) {
                mViewModel.setProductDetailsList(productDetailList)
            }

            val planList = if (trigger.equals(PaymentTrigger.VPN_UNLIMITED_OFFERING.source, ignoreCase = true)) {
                val advancedPlan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
                mViewModel.getVPNPlanList(advancedPlan)
            } else {
                mViewModel.getPlan(mViewModel.promoCode)
            }

            // This check must come before planList[0] below, which would fail on an empty list.
            if (productDetailList == null || productDetailList.isEmpty() || planList.isEmpty()) {
                showErrorDialog()
                return@observe
            }

            setPlanDetails(planList[0], false)
            // This is reset after setPlanDetails so the page callback treats the next selection as
            // the first load.
            isFirstLoad = true
            showContent()
            val currentIndex =
                mViewModel.getPlanData(planList, planName)

            viewPagerAdapter = NewPlanDetailsViewPagerAdapter(
                requireContext(), planList,
                getViewAdjustmentHandler(),
                mViewModel.isMcafeePlusAdvancePlanAvailable
            )

            viewPagerAdapter?.setArrowPosition(
                currentIndex
            )
            mBinding.viewPager.adapter = viewPagerAdapter
            mBinding.viewPager.registerOnPageChangeCallback(PlanPageChangeCallback(this, planList))
            // Each page is measured at the pager's exact width with an unspecified height, so a
            // page reports the height its content needs.
            mBinding.viewPager.setPageTransformer { page, _ ->
                val width = page.width
                page.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                // Posting defers the refresh until after the transformer callback returns, instead
                // of changing adapter data while the pager is running its page transform.
                UIThreadHandler.post {
                    viewPagerAdapter?.notifyDataSetChanged()
                }
            }
            if (planList.size > 1) {
                mBinding.tabLayout.visibility = View.VISIBLE
                val tabLayoutMediator = TabLayoutMediator(
                    mBinding.tabLayout,
                    mBinding.viewPager
                ) { tab, position ->
                    val planNameFinal = when (planList[position].plan) {
                        Plan.BASIC -> getString(R.string.basic)
                        Plan.ADVANCED -> if (mViewModel.isMcafeePlusAdvancePlanAvailable) getString(R.string.package_mcafee_plus_advance) else getString(
                            R.string.package_total_protection
                        )
                        Plan.ADVANCEDPLUS -> getString(R.string.package_mcafee_plus_advance)
                        else -> planList[position].plan.planName
                    }
                    tab.text = planNameFinal
                    // This runs once per tab, so entryPoint ends up holding the text of the last
                    // tab configured.
                    entryPoint = tab.text.toString()
                }
                tabLayoutMediator.attach()
                // This is set after attach() so the mediator's tabs already exist when the pager
                // moves to the plan matching planName.
                mBinding.viewPager.currentItem = currentIndex
            } else {
                mBinding.tabLayout.visibility = View.GONE
                planName = Plan.BASIC.planName
                // on different product added validation for basic
                isMonthlySelected =
                    mViewModel.mProductDetailList[0].subscriptionPeriod == SubscriptionPeriod.P1M.toString()
                mBinding.singlePayContainer.visibility = View.VISIBLE
                mBinding.payContainer.visibility = View.GONE
                mBinding.privacyTerms.visibility = View.GONE
            }
        })
    }
}
