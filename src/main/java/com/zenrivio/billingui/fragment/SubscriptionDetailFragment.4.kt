package com.zenrivio.billingui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.ui.BaseFragment
import com.fullstory.FS
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import unnamed.PPSAnimationUtil

@StabilityInferred(parameters = 0)
class SubscriptionDetailFragment : BaseFragment() {
    lateinit var mViewModel: PlanDetailsViewModel
    lateinit var mBinding: FragmentNewPlanDetailsBinding
    private lateinit var mImgPageLoad: LottieAnimationView
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    /**
     * Milliseconds, shared by the content fade-in and the loader fade-out so both finish together
     * (700 ms each).
     */
    private var animationDuration: Int = 700
    /**
     * These three span objects are passed to BillingUIUtils.upgradingText as the terms, privacy
     * and licence link targets.
     */
    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
    private val clickablePrivacy = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
    private val clickableLicence = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }

    /**
     * Gives FullStory a fixed tag name for each view. Several tag strings differ from the binding
     * field names (e.g. "textPromoDiscount" for txtPromoDiscount), and the strings, not the
     * fields, are what identify the views.
     */
    private fun bindViews() {
        mBinding.run {

            val newPlanDetailLayout = newPlanDetailLayout
            val bestSeller = bestSeller
            val tabLayout = tabLayout
            val discountLayout = discountLayout
            val txtPromoDiscount = txtPromoDiscount
            val txtPromoDiscountValidity = txtPromoDiscountValidity
            val txtSpecialDiscount = txtSpecialDiscount
            val includedFeatures = includedFeatures
            val tvTitle1 = tvTitle1
            val tvTitle2 = tvTitle2
            val rvIncludedFeature = rvIncludedFeature
            val rvEveryDayBenefits = rvEveryDayBenefits
            val llButton = llButton
            val tvDiscountProtection = tvDiscountProtection
            val payContainer = payContainer
            val monthContainer = monthContainer
            val basicContainer = basicContainer
            val tvSubscribeMonthIntroductory = tvSubscribeMonthIntroductory
            val textSubscribeMonth = textSubscribeMonth
            val advanceContainer = advanceContainer
            val advDetailContainer = advDetailContainer
            val tvSubscribeYearIntroductory = tvSubscribeYearIntroductory
            val textSubscribeYear = textSubscribeYear
            val textBestOffer = textBestOffer
            val subDetailPriceDetailsContainer = subDetailPriceDetailsContainer
            val textSubDetailMonthlyPriceDetails = textSubDetailMonthlyPriceDetails
            val textSubDetailYearlyPriceDetails = textSubDetailYearlyPriceDetails
            val btnUpgrade = btnUpgrade
            val txtRestorePurchase = txtRestorePurchase
            val privacyNotice = privacyNotice
            val privacyTerms = privacyTerms


            FS.setTagName(newPlanDetailLayout, "newPlanDetailLayout")
            FS.setTagName(bestSeller, "bestSeller")
            FS.setTagName(tabLayout, "tabLayout")
            FS.setTagName(discountLayout, "discountLayout")
            FS.setTagName(txtPromoDiscount, "textPromoDiscount")
            FS.setTagName(txtPromoDiscountValidity, "textPromoDiscountValidity")
            FS.setTagName(txtSpecialDiscount, "textSpecialDiscount")
            FS.setTagName(includedFeatures, "includedFeaturesLayout")
            FS.setTagName(tvTitle1, "tvTitle1")
            FS.setTagName(tvTitle2, "tvTitle2")
            FS.setTagName(rvIncludedFeature, "rvIncludedFeature")
            FS.setTagName(rvEveryDayBenefits, "rvEveryDayBenefits")
            FS.setTagName(llButton, "llButton")
            FS.setTagName(tvDiscountProtection, "tvDiscountProtection")
            FS.setTagName(payContainer, "payContainer")
            FS.setTagName(monthContainer, "monthContainer")
            FS.setTagName(basicContainer, "basicContainer")
            FS.setTagName(tvSubscribeMonthIntroductory, "tvSubscribeMonthIntroductory")
            FS.setTagName(textSubscribeMonth, "txtSubsMonth")
            FS.setTagName(advanceContainer, "advanceContainer")
            FS.setTagName(advDetailContainer, "advDetailContainer")
            FS.setTagName(tvSubscribeYearIntroductory, "tvSubscribeYearIntroductory")
            FS.setTagName(textSubscribeYear, "txtSubsYear")
            FS.setTagName(textBestOffer, "txtBestOffer")
            FS.setTagName(subDetailPriceDetailsContainer, "subDetailPriceDetailsContainer")
            FS.setTagName(textSubDetailMonthlyPriceDetails, "textSubDetailMonthlyPriceDetails")
            FS.setTagName(textSubDetailYearlyPriceDetails, "textSubDetailYearlyPriceDetails")
            FS.setTagName(btnUpgrade, "btnUpgrade")
            FS.setTagName(txtRestorePurchase, "txtRestorePurchase")
            FS.setTagName(privacyNotice, "privacyNotice")
            FS.setTagName(privacyTerms, "privacyTerms")

        }
    }

    /**
     * A null product, or one without an introductory price, leaves the existing description
     * unchanged.
     */
    private fun setIntroductoryPriceDescription(productDetails: ProductDetail?) {
        productDetails?.let { product ->
            if (BillingUIUtils.isPriceIntroductory(productDetails)) {
                // Spoken text is the introductory price, then the per-year suffix, then the button
                // hint, joined with no separators.
                mBinding.advDetailContainer.contentDescription = product.introductoryPrice + getString(
                    R.string.per_sub_year
                ) + getString(R.string.button_talkback)
            }
        }
    }

    /**
     * Swaps the loader for the content. This is the reverse of showLoading.
     */
    private fun showContent() {
        mBinding.nestedScroll.apply {
            // Start fully transparent before becoming visible, so the content does not flash at
            // full opacity before the fade.
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).duration = animationDuration.toLong()
            // animate() returns the view's shared ViewPropertyAnimator, so a listener set earlier
            // would persist. Clearing it keeps a stale callback from running when this fade ends.
            animate().setListener(null)
        }
        mBinding.llButton.visibility = View.VISIBLE
        // The best-seller badge appears only when no promo offer is valid. showLoading always
        // hides it.
        if(!mViewModel.isPromoOfferValid()){
            mBinding.bestSeller.visibility = View.VISIBLE
        } else{
            mBinding.bestSeller.visibility = View.GONE
        }

        mImgPageLoad.animate().alpha(0F).setDuration(animationDuration.toLong()).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Set to GONE only after the fade ends, so the loader fades out visibly and then
                // stops taking layout space.
                mImgPageLoad.visibility = View.GONE
            }
        })
    }

    private fun setPrivacyText(isTrialUser: Boolean, context: Context) {
        // Colours are nullable because resources is read with ?. and the privacy text is set only
        // when both colours resolve.
        val labelTextColor: Int? = context.resources?.getColor(R.color.privacy_text_color, context.theme)
        val labelLinkColor: Int? = context.resources?.getColor(
            com.android.mcafee.framework.R.color.primaryColor,
            context.theme
        )
        if (labelTextColor != null && labelLinkColor != null) {

            val spannableStringBuilder: SpannableStringBuilder = BillingUIUtils.upgradingText(
                isTrialUser,
                context,
                labelTextColor,
                labelLinkColor,
                clickableLicence,
                clickablePrivacy,
                clickableTermsDetails
            )

            mBinding.privacyTerms.text = spannableStringBuilder
            // Without LinkMovementMethod, taps never reach the ClickableSpans in the text.
            mBinding.privacyTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows the loader and hides the content. showContent reverses both.
     */
    private fun showLoading() {
        mImgPageLoad.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1f
        )
        mBinding.run {
            nestedScroll.visibility = View.GONE
            bestSeller.visibility = View.GONE
        }
    }
}
