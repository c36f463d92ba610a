package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.event.EventLaunchTermsDetailsScreen
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import javax.inject.Inject
import unnamed.PPSAnimationUtil

class SubscriptionFragment : BaseFragment() {

    companion object {
        const val SUCCESS = "success"
        const val PROGRESS = "progress"
        const val FAILED = "failed"
        const val GET_ACTIVE_PURCHASE = "GET_ACTIVE_PURCHASE"
    }

    private lateinit var mViewModel: PlanDetailsViewModel

    lateinit var errorDialog: AlertDialog
    private var comparePlanList: List<ComparePlanData>? = null
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private lateinit var mPlanDetail: PlanDetailsData
    private lateinit var mImgPageLoad: LottieAnimationView
    private lateinit var stringList: List<String>
    /**
     * Defaults to ADVANCED until a plan is chosen. clickableTermsDetails overwrites it with
     * mPlanDetail.plan.
     */
    private var selectedPlan: Plan = Plan.ADVANCED

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mLedgerManager: LedgerManager

    private var purchase: Purchase? = null
    private var productDetail: ProductDetail? = null
    private var selectedPlanName: String = ""
    private var planName: String = ""
    private var planDuration = ""
    private var analyticsEventName: String = ""
    private var analyticsFlow: String = ""
    private var planName2: String = ""
    private var retryCount = 0
    private var retryCount2 = 0
    private var userWithIAPPurchase: Boolean = false
    private var userWithoutIAPPurchase: Boolean = false
    private var isPriceDisplayed: Boolean = false
    private var hasTrialPriceDetails: Boolean = false

    private var purchaseTrigger: String = ""

    private fun releaseResources() {

    }

    /**
     * Pops this screen first, then dismisses the dialog. If findNavController() throws
     * IllegalStateException, for example when the fragment is not attached to a navigation host,
     * the exception is only logged and dismiss() is not reached.
     */
    private val someThingWrongGotItClick: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, _: Int ->
        try {
            findNavController().popBackStack()
            dialog.dismiss()
        } catch (innerException: IllegalStateException) {
            McLog.i("SubscriptionFragment", "Exception: $innerException")
        }
    }

    private fun showErrorDialog() {
        McLog.d("SubscriptionFragment", "Error to get product list ")
        // Do not stack a second dialog over one that is already visible
        if (this::errorDialog.isInitialized && errorDialog.isShowing) return
        // Keeps a reference so the isShowing check above can detect this dialog on a later call.
        // The isInitialized test is needed because reading an unset lateinit throws.
        errorDialog = BillingUIUtils.showDialog(
            requireContext(), getString(R.string.monetization_logoutErrorTitle),
            getString(R.string.something_went_wrong_msg), null, "", false, someThingWrongGotItClick,
            null
        )
    }


    private fun updateSocialPrivacy(availableInBasicPlan: Boolean) {
        // Advanced and Advanced Plus always get the green check, whatever availableInBasicPlan
        // says. The flag only matters for other plans.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvSocialPrivacyManager.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            setFeatureAvailability(mBinding.tvSocialPrivacyManager, availableInBasicPlan)
        }

        // Visible in both branches, so the row is shown even when the feature is not in the plan.
        // Only its icon differs.
        mBinding.tvSocialPrivacyManager.visibility = View.VISIBLE
    }

    private fun updateSecurityFreeze(availableInBasicPlan: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvSecurityFreeze.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            setFeatureAvailability(mBinding.tvSecurityFreeze, availableInBasicPlan)
        }

        mBinding.tvSecurityFreeze.visibility = View.VISIBLE
    }

    private fun showScamProtection() {
        mBinding.tvScamProtection.visibility = View.VISIBLE
        mBinding.tvScamProtection.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
            0,
            0,
            0
        )
    }

    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(view: View) {
            // The consent event is sent before selectedPlan changes and the terms screen opens, so
            // it carries the plan being shown. mPlanDetail must be set before this span can be
            // clicked, or the lateinit read throws.
            mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
                PurchaseEventId.PPS_PURCHASE_LEGAL_CONSENT.eventId,
                analyticsFlow, mPlanDetail.plan, analyticsEventName, productDetail
            )
            selectedPlan = mPlanDetail.plan
            Command.publish(EventLaunchTermsDetailsScreen())
        }

        // Keeps the default link styling from super and drops only the underline. The other spans
        // below do the same.
        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickablePrivacy = object : ClickableSpan() {
        override fun onClick(view: View) {
            BillingUIUtils.openURL(view, mViewModel.privacyNoticeURL)
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickableLicence = object : ClickableSpan() {
        override fun onClick(view: View) {
            BillingUIUtils.openURL(view, mViewModel.licenseAgreementURL)
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickablePlan = object : ClickableSpan() {
        override fun onClick(view: View) {
            navigateToPlanDetails()
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }

    /**
     * Hides the loader and stops its animation before the content appears, so the two never show
     * together.
     */
    private fun showPageContent(isAdvancePlanShown: Boolean) {
        mImgPageLoad.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(mImgPageLoad)
        mBinding.parentLayout.visibility = View.VISIBLE
        // The best-seller badge appears only when the advanced plan is the one shown.
        if (isAdvancePlanShown)
            mBinding.txtBestSeller.visibility = View.VISIBLE
        else
            mBinding.txtBestSeller.visibility = View.GONE
    }

    /**
     * Builds the arguments for the celebration screen with is_restore_purchase set to true, plus
     * the trigger and the plan name. The same trigger is also written to mAppStateManager.
     */
    private val continueClick = { dialog: DialogInterface, _: Int ->
        val restorePurchaseDataBundle = Bundle()
        restorePurchaseDataBundle.putBoolean("is_restore_purchase", true)
        restorePurchaseDataBundle.putString("trigger", purchaseTrigger)
        restorePurchaseDataBundle.putString("plan", mPlanDetail.plan.planName)
        mAppStateManager.purchaseTrigger = purchaseTrigger
        NavigationHelper.navigate(findNavController(), R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment, R.id.northStarPurchaseCelebrationFragment, restorePurchaseDataBundle)
        dialog.dismiss()
    }

    /**
     * With a connection, this calls submitEinsteinPayment(true). Without one, it opens the
     * no-internet screen, passing the plan-details title and "SUBMIT_ISP_SDK". The dialog is
     * dismissed in both cases.
     */
    private val purchaseRestoreClick = { dialog: DialogInterface, _: Int ->
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            submitEinsteinPayment(true)
        } else {
            val planDetailsText = getString(R.string.plan_details)
            val navController = findNavController()
            navController.navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(planDetailsText, "SUBMIT_ISP_SDK")))
        }
        dialog.dismiss()
    }

    private fun hideScrollIndicator() {
        mBinding.imgScrollIndicator.visibility = View.GONE
    }

}
