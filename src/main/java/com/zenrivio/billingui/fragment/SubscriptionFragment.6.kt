package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import java.util.Locale
import com.android.mcafee.framework.R as FrameworkR

@StabilityInferred(parameters = 0)
class SubscriptionFragment : BaseFragment() {

    lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var mBinding: FragmentNewSubscriptionsBinding

    /**
     * Starting at ADVANCED means the first toggle takes the else branch and shows the advanced UI.
     */
    private var selectedPlan = Plan.ADVANCED
    private var selectedPlanName = ""
    private lateinit var mPlanDetail: PlanDetailsData

    private var isMonthlyPlan = false
    private var hasTrialPriceDetails = false
    private var hasScrolled = false

    private val clickablePlan = ClickablePlan()
    /**
     * Both dialog actions only dismiss the dialog.
     */
    private val confirmDialogAction: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, _: Int ->
        run {
            dialog.dismiss()
        }
        Unit
    }
    private val cancelDialogAction: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, _: Int ->
        run {
            dialog.dismiss()
        }
        Unit
    }

    private fun updatePlanSelection() {
        if (selectedPlan == Plan.BASIC) {
            mBinding.txtPromoDiscount.isVisible = false
            mBinding.txtPromoDiscountValidity.isVisible = false
            mBinding.txtSpecialDiscount.isVisible = false
            updateTitleVisibility(false)
            mBinding.txtBestSeller.isVisible = false
            // Both title views get the same text, so whichever one updateTitleVisibility leaves
            // visible reads correctly.
            mBinding.txtPlanTitle.text = getString(R.string.basic)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.basic)

            // selectedPlan holds the plan the next toggle switches to, so after showing basic it
            // is set to the advanced plan for this app state.
            selectedPlan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
            selectBasicPlan()
            selectedPlanName = getString(R.string.basic)

            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_failure_red_ext1, 0, 0, 0)
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_failure_red_ext1, 0, 0, 0)
            onBasicPlanShown()
            refreshPlanUi()
        } else {
            // The promo banner needs all three: a non-empty promo code, the pending plan matching
            // ADVANCEDPLUS by name ignoring case, and a valid offer. Locale.ROOT keeps the
            // lowercase comparison the same in every device locale.
            if (mViewModel.promoCode?.isNotEmpty() == true &&
                selectedPlan.planName.lowercase(Locale.ROOT)
                    .contentEquals(Plan.ADVANCEDPLUS.planName.lowercase(Locale.ROOT)) && mViewModel.isPromoOfferValid()
            ) {
                val promotion: String? =
                    context?.resources?.getString(R.string.promo_percentage, mViewModel.offerPercentage)
                mBinding.txtPromoDiscount.text = promotion
                mBinding.txtPromoDiscount.isVisible = true
                mBinding.txtPromoDiscountValidity.isVisible = true
                // The promo banner and the best-seller label are never shown together.
                mBinding.txtBestSeller.isVisible = false
            } else {
                mBinding.txtPromoDiscount.isVisible = false
                mBinding.txtPromoDiscountValidity.isVisible = false
                mBinding.txtBestSeller.isVisible = true
            }
            mBinding.txtSpecialDiscount.isVisible = true
            updateTitleVisibility(true)

            // The advanced UI is shown, and the next call switches back to basic
            selectedPlan = Plan.BASIC
            selectAdvancedPlan(false)
            onAdvancedPlanShown()
            selectedPlanName = getString(R.string.advanced)

            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvSocialPrivacyManager.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvTransactionMonitoring.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvCreditMonitoring.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvIdRestoration.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvIdentiryTheftCoverage.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvPersonalDataCleanup.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvOnlineAccountCleanup.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvProtectionScore.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvSecurityFreeze.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            refreshPlanUi()
        }
    }

    private fun updateSelectedPlanUi() {
        if (isMonthlyPlan) {
            mBinding.basicContainer.setBackgroundResource(FrameworkR.drawable.background_selected_bg)
            mBinding.advContainer.setBackgroundResource(0)
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between selections.
            mBinding.textBestOffer.visibility = View.INVISIBLE
        } else {
            mBinding.basicContainer.setBackgroundResource(0)
            mBinding.advContainer.setBackgroundResource(FrameworkR.drawable.background_selected_bg)
            // On the yearly side, the best-offer badge appears only for advanced or advanced-plus
            // plans.
            if (mPlanDetail.plan.isAdvancedOrAdvancedPlus()) {
                mBinding.textBestOffer.visibility = View.VISIBLE
            } else {
                mBinding.textBestOffer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Every plan is scanned with no early exit, so the last match wins. If none match, mPlanDetail
     * stays unset and updateSelectedPlanUi throws on access.
     */
    fun loadPlanDetails(selectedPlan: Plan) {
        mViewModel.getPlan(mViewModel.promoCode).forEach {
            if (it.plan == selectedPlan) {
                mPlanDetail = it
                // A missing monthly or yearly SKU leaves that price unbound rather than failing.
                if (it.skuMonthlyDetail != null) {
                    bindPlanPrice(selectedPlan, it.skuMonthlyDetail)
                }
                if (it.skuYearlyDetail != null) {
                    updatePlanPricing(selectedPlan, it.skuYearlyDetail)
                }
            }
        }
    }

    /**
     * Exactly one of the two title views is visible at a time. The hidden one is GONE and takes no
     * space.
     */
    private fun updateTitleVisibility(isSpecialDiscountAvailable: Boolean) {
        if (isSpecialDiscountAvailable) {
            mBinding.txtPlanTitleDiscount.visibility = View.VISIBLE
            mBinding.txtPlanTitle.visibility = View.GONE
        } else {
            mBinding.txtPlanTitle.visibility = View.VISIBLE
            mBinding.txtPlanTitleDiscount.visibility = View.GONE
        }
    }

    /**
     * Scroll offsets are ignored: any scroll change hides the indicator and records that the user
     * has scrolled.
     */
    private fun handleScrollChange(
        fragment: SubscriptionFragment, view: View?, scrollX: Int,
        scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        fragment.hideScrollIndicator()
        fragment.hasScrolled = true
    }

    private fun showPromotionCantApplyDialog() {
        BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_cant_apply_title),
            getString(R.string.promotion_cant_apply_desc), negativeButtonText = ""
        )
    }

    private fun showPromotionExpiredDialog() {
        BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_expired_title),
            getString(R.string.promotion_expired_desc), negativeButtonText = ""
        )
    }
}
