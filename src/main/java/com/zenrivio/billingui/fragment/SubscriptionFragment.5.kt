package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.TextView
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

class SubscriptionFragment : BaseFragment() {

    protected lateinit var mViewModel: PlanDetailsViewModel

    private lateinit var mPlanDetail: PlanDetailsData
    private var productDetail: ProductDetail? = null
    /**
     * false means the yearly option is the starting selection.
     */
    private var isMonthlyPlan = false
    private var comparePlanList: List<ComparePlanData>? = null
    /**
     * These two flags are read only by updatePriceDetailsVisibility(): the first for monthly, the
     * second for yearly.
     */
    private var isPriceDisplayed = false
    private var hasTrialPriceDetails = false

    private lateinit var mBinding: FragmentNewSubscriptionsBinding


    /**
     * This stays ADVANCED until the plan details screen is opened.
     */
    protected var selectedPlan: Plan = Plan.ADVANCED

    /**
     * planName holds "monthly" or "annual" once a purchase click happens while online.
     */
    private var planName : String = ""

    private var purchaseTrigger: String = ""

    private var planDuration: String = ""
    private var amplitudeEvent_name = ""
    private var  amplitudeEvent_purchaseFlow = ""

    /**
     * to show TOTAL PROTECTION or MCAFEE PLUS ADVANCE PLAN
     */
    private fun updatePlanTitle() {
        // Both title views always get the same string, so the discount layout matches the plain
        // one.
        if (mViewModel.isMcafeePlusAdvancePlanAvailable) {
            mBinding.txtPlanTitle.text = getString(R.string.package_mcafee_plus_advance)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.package_mcafee_plus_advance)
        } else {
            mBinding.txtPlanTitle.text = getString(R.string.package_total_protection)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.package_total_protection)
        }
    }

    /**
     * this method will change the green/tick mark according to (true/false) value.
     * if return true then need to show tick mark(green) else red cross icon
     */
    private fun updateFeatureIcon(textView: TextView?, isFeatureAvailable: Boolean) {
        if (isFeatureAvailable) {
            // A null textView is skipped through the safe call, so a missing view leaves no icon
            // and raises no error.
            textView?.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            textView?.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_failure_red_ext1, 0, 0, 0)
        }
    }

    /**
     * set the compare plan list with UI widgets
     */

    private fun updateFeatureList() {
        comparePlanList?.let {
            for (element in it) {
                val title = element.title
                // Matching is case-insensitive on both sides. A title that matches none of these
                // strings is skipped, and if two entries share a title the later one sets the
                // icon.
                when (title.lowercase()) {
                    getString(R.string.social_privacy_manager_plan_title).lowercase() -> {
                        updateFeatureIcon(mBinding.tvSocialPrivacyManager, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_transaction_monitoring).lowercase()-> {
                        updateFeatureIcon(mBinding.tvTransactionMonitoring, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_credit_monitoring).lowercase()-> {
                        updateFeatureIcon(mBinding.tvCreditMonitoring, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_id_restoration).lowercase()-> {
                        updateFeatureIcon(mBinding.tvIdRestoration, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_identity_theft_coverage).lowercase()-> {
                        updateFeatureIcon(mBinding.tvIdentiryTheftCoverage, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_personal_data_cleanup).lowercase()-> {
                        updateFeatureIcon(mBinding.tvPersonalDataCleanup, element.isAvailableInBasicPlan)
                    }
                    getString(com.android.mcafee.framework.R.string.oac_title_common).lowercase()-> {
                        updateFeatureIcon(mBinding.tvOnlineAccountCleanup, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_protection_score).lowercase()-> {
                        updateFeatureIcon(mBinding.tvProtectionScore, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_security_freeze).lowercase()-> {
                        updateFeatureIcon(mBinding.tvSecurityFreeze, element.isAvailableInBasicPlan)
                    }
                }
            }
        }
    }


    /**
     * Show/hide introductory price details for the selected period
     * - Monthly plan: shown when isPriceDisplayed is set
     * - Yearly plan: shown when hasTrialPriceDetails is set
     * - Otherwise: both hidden
     */
    private fun updatePriceDetailsVisibility() {
        if (isMonthlyPlan && isPriceDisplayed) {
            // Show monthly, hide yearly
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.VISIBLE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.GONE
        } else if (!isMonthlyPlan && hasTrialPriceDetails) {
            // Show yearly, hide monthly
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.GONE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.VISIBLE
        } else {
            // Hide both
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.GONE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.GONE
        }
    }

    private val onMonthlyPlanClick = View.OnClickListener { view ->
        isMonthlyPlan = true
        // isMonthlyPlan must be set before this call, because the visibility rules read it.
        updatePriceDetailsVisibility()
        productDetail = mPlanDetail.skuMonthlyDetail
        updateUpgradeButton(productDetail)
        updatePromoAndDiscount(mPlanDetail.plan.planName, productDetail)
        updateSelectedPlanUi()

        // Both radio icons are set on every click, so only the monthly option shows as selected.
        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0)
        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0)

        // Send the purchase selection event when the user switches between Monthly and Yearly plan.
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId, amplitudeEvent_purchaseFlow, mPlanDetail.plan, amplitudeEvent_name, productDetail)
    }

    private val onYearlyPlanClick = View.OnClickListener { view ->
        isMonthlyPlan = false
        updatePriceDetailsVisibility()
        // The yearly SKU is used as it stands. It may be null, and the calls below receive that
        // null.
        productDetail = mPlanDetail.skuYearlyDetail
        updateUpgradeButton(productDetail)
        updatePromoAndDiscount(mPlanDetail.plan.planName, productDetail)
        updateSelectedPlanUi()

        // Both radio icons are set on every click, so only the yearly option shows as selected.
        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0)
        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0)

        // Send the purchase selection event when the user switches between Monthly and Yearly plan.
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId, amplitudeEvent_purchaseFlow, mPlanDetail.plan, amplitudeEvent_name, productDetail)
    }

    private val onPurchaseClick = View.OnClickListener { view ->
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            if (isMonthlyPlan) {
                planName = "monthly"
                productDetail = mPlanDetail.skuMonthlyDetail
                // If productDetail is null, Kotlin's nullable toString() stores the text "null"
                // here instead of throwing.
                planDuration = productDetail?.price.toString()
            } else {
                planName = "annual"
                productDetail = mPlanDetail.skuYearlyDetail
                planDuration = productDetail?.price.toString()
            }

            if (mViewModel.isUserAuthenticated) {
                checkSubscriptionsBeforePurchase()
            }
            else {
                // When productDetail is null, no purchase check starts, but the click event below
                // is still sent.
                productDetail?.let {
                    startActivePurchaseCheck(it)
                }
            }
            
            // The title and button text are read after refreshPlanState(), so the event reports
            // what the views show at that moment.
            refreshPlanState()
            val planTitle = mBinding.txtPlanTitle.text.toString()
            val planButtonName = mBinding.btnUpgrade.text.toString()
            // This local copy shadows the field. The event uses the selection as it was when the
            // button was clicked.
            val isMonthlyPlan = isMonthlyPlan
            mViewModel.sendPurchasePlanClickedAmplitudeEvent(planTitle,planButtonName,isMonthlyPlan, AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId)

        } else {
            // When offline, no purchase is started and no click event is sent. Only this log line
            // is written.
            McLog.d("SubscriptionFragment", "No Internet Screen")
        }
    }

    private val onPlanSelectionClick = View.OnClickListener { view ->
        updatePlanSelection()
    }

    private val onPlanDetailsClick = View.OnClickListener { view ->
        val bundle = Bundle().apply {
            putString("trigger", purchaseTrigger)
            putString("plan", mPlanDetail.plan.planName)
            putString("promo_code", mViewModel.promoCode)
            putString("target_url", targetUrl)
        }
        // selectedPlan is updated before navigating, so it already holds this plan while the
        // detail screen is open.
        selectedPlan = mPlanDetail.plan
        NavigationHelper.navigate(findNavController(), R.id.action_subscriptionFragment_to_subscriptionDetailFragment, R.id.subscriptionDetailFragment, bundle)
    }

}
