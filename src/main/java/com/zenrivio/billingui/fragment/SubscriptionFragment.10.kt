package com.zenrivio.billingui.fragment

import android.view.View
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.fullstory.FS
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

class SubscriptionFragment : BaseFragment() {
    private var hasTrialPriceDetails = false
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private lateinit var mViewModel: PlanDetailsViewModel
    /**
     * Defaults to ADVANCED, so the feature rows show green checks until another plan is selected.
     */
    private var selectedPlan: Plan = Plan.ADVANCED

    /**
     * Sets the FullStory tag names of the views.
     */
    private fun tagViews() {
        // Needs mBinding to be assigned first, since reading an unset lateinit property throws.
        FS.setTagName(mBinding.subscriptionParentLayout, "subscriptionParentLayout")
        FS.setTagName(mBinding.subscriptionLayout, "subscriptionLayout")
        FS.setTagName(mBinding.parentLayout, "parentLayout")
        FS.setTagName(mBinding.detailLayout, "detailLayout")
        FS.setTagName(mBinding.discountLayout, "discountLayout")
        FS.setTagName(mBinding.txtPromoDiscount, "textPromoDiscount")
        FS.setTagName(mBinding.txtPromoDiscountValidity, "textPromoDiscountValidity")
        FS.setTagName(mBinding.txtSpecialDiscount, "textSpecialDiscount")
        FS.setTagName(mBinding.planTitleLayout, "planTitleLayout")
        FS.setTagName(mBinding.txtPlanTitle, "textPlanTitle")
        FS.setTagName(mBinding.txtPlanTitleDiscount, "textPlanTitleDiscount")
        FS.setTagName(mBinding.planExploreFeatureParent, "planExploreFeatureParent")
        FS.setTagName(mBinding.tvExploreFeature, "tvExploreFragment")
        FS.setTagName(mBinding.featuresLayout, "featuresLayout")
        FS.setTagName(mBinding.tvDiscountProtection, "tvDiscountProtection")
        FS.setTagName(mBinding.payContainer, "payContainer")
        FS.setTagName(mBinding.monthContainer, "monthContainer")
        FS.setTagName(mBinding.basicContainer, "basicContainer")
        FS.setTagName(mBinding.textSubscribeMonthIntroductory, "txtSubMonthIntroductory")
        FS.setTagName(mBinding.textSubscribeMonth, "txtSubsMonth")
        FS.setTagName(mBinding.advanceContainer, "advanceContainer")
        FS.setTagName(mBinding.advContainer, "advContainer")
        FS.setTagName(mBinding.textSubscribeYearIntroductory, "txtSubYearIntroductory")
        FS.setTagName(mBinding.textSubscribeYear, "txtSubsYear")
        FS.setTagName(mBinding.textBestOffer, "txtBestOffer")
        FS.setTagName(mBinding.introductoryPriceDetailsContainer, "introductoryPriceDetailsContainer")
        FS.setTagName(mBinding.textIntroductoryMonthlyPriceDetails, "textIntroductoryMonthlyPriceDetails")
        FS.setTagName(mBinding.textIntroductoryYearlyPriceDetails, "textIntroductoryYearlyPriceDetails")
        FS.setTagName(mBinding.btnUpgrade, "btnUpgrade")
        FS.setTagName(mBinding.txtRestorePurchase, "txtRestorePurchase")
        FS.setTagName(mBinding.privacyNotice, "privacyNotice")
        FS.setTagName(mBinding.privacyTerms, "privacyTerms")
        FS.setTagName(mBinding.txtBestSeller, "textBestSeller")

    }

    /**
     * Only sets a description when the product has an introductory price; otherwise advContainer
     * keeps whatever description it already had, and a null product is ignored.
     */
    private fun setIntroductoryContentDescription(productDetail: ProductDetail?) {
        if (productDetail != null && BillingUIUtils.isPriceIntroductory(productDetail)) {
            // Spoken text is the introductory price, then the per-year suffix, then the button
            // hint, joined with no separators.
            val rentDescription =
                productDetail.introductoryPrice + getString(R.string.per_sub_year) + getString(
                    R.string.button_talkback
                )
            mBinding.advContainer.contentDescription = rentDescription
        }
    }

    private fun updateAntivirusScanItem() {
        if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
            mBinding.tvAvScan.text = getString(R.string.sub_antivirus)
        } else {
            mBinding.tvAvScan.text = getString(R.string.sub_antivirus_scan)
        }
        mBinding.tvAvScan.visibility = View.VISIBLE
        // Places the icon at the left edge with its intrinsic size; 0 means no drawable on the
        // other three sides.
        mBinding.tvAvScan.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }

    private fun updateCreditMonitoringItem(availableInBasicPlan: Boolean) {
        // Advanced and advanced-plus plans always get the green check, so availableInBasicPlan is
        // only consulted for other plans.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvCreditMonitoring.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            setFeatureAvailability(mBinding.tvCreditMonitoring, availableInBasicPlan)
        }

        mBinding.tvCreditMonitoring.visibility = View.VISIBLE
    }

    private fun updateProtectionDevicesItem(deviceCount: String) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            // Non-advanced plans always show the red failure icon, but the device count text is
            // still set below.
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_failure_red_ext1, 0, 0, 0)
        }

        // deviceCount is passed as already-formatted text into the no_of_devices_protecting format
        // string.
        mBinding.tvProtectionDevices.text = this.resources.getString(R.string.no_of_devices_protecting, deviceCount)
        mBinding.tvProtectionDevices.visibility = View.VISIBLE
    }


}
