/*
 * Renders a subscription paywall: it shows a loader, lets the user switch between the advanced and
 * basic plans, marks each feature row for the chosen plan, and builds the licence, privacy and
 * terms link text. Accepting the terms dialog either refetches plan details, if the active plan is
 * already loaded, or watches the active purchase response. That response leads to plan details for
 * the first eligible plan, to home, or to a no-internet screen. checkSubscription takes a similar
 * route after a sync. Every feature-row updater reads selectedPlan, so each row reflects whichever
 * plan is current when it is called.
 */
package com.zenrivio.billingui.fragment

import android.content.Context
import android.content.DialogInterface
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

import unnamed.PPSAnimationUtil

/**
 * A simple [Fragment] subclass.
 */
class SubscriptionFragment : BaseFragment() {
    /**
     * Loader view shown by showLoader; being lateinit, it must be assigned before showLoader runs
     * or access throws UninitializedPropertyAccessException.
     */
    private lateinit var mImgPageLoad: LottieAnimationView

    /**
     * Plan identifiers this user may buy; checkSubscription calls first() on it, so it must
     * already be assigned and non-empty when a sync succeeds.
     */
    private lateinit var eligiblePlans: List<String>

    internal lateinit var mViewModel: PlanDetailsViewModel

    private var hasTrialPriceDetails = false

    private var hasScrolled = false

    private lateinit var mBinding: FragmentNewSubscriptionsBinding

    /**
     * Counts sync failures in checkSubscription: a success resets it to zero and each non-progress
     * failure adds one.
     */
    private var retryCount2 = 0


    /**
     * Starts as ADVANCED, so the first selectAdvancedPlan call does nothing, while the first
     * selectBasicPlan call switches the plan.
     */
    internal var selectedPlan: Plan = Plan.ADVANCED


    /**
     * Localized name of the chosen plan, set just before it is passed to plan-selection analytics.
     */
    private var selectedPlanName: String = ""
    private var analyticsEventName: String = ""
    private var planName: String = ""

    /**
     * Terms link: the dialog it opens either starts the plan-loading flow on accept or closes the
     * activity on exit.
     */
    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(widget: View) {
            BillingUIUtils.showPaywallTermsDetails(requireContext(), object : PrivacyListener {
                override fun onAccept() {
                    // Acceptance is recorded and reported before any loading, so it is kept even
                    // if the later network steps fail.
                    mAppStateManager.setTrialDisplayTermsAndConditions()
                    analyticsHelper().sendBillingUIAnalytics(BillingUIUtils.TERMS_OF_USE_ACCEPT)

                    // Comparing with true treats a missing state or value as "not loaded" and
                    // sends it down the else branch.
                    if (activityState?.subscriptionState?.value?.isActivePlanLoaded == true) {
                        mViewModel.fetchPlanDetails()
                    } else {
                        // If no purchase is needed, only basic is eligible; otherwise the state's
                        // list is used, falling back to advanced then basic, so with no state
                        // first() is advanced.
                        eligiblePlans =
                            if (!mViewModel.shouldPurchase()) {
                                listOf(PlanDataUtil.PLAN_BASIC)
                            } else {
                                activityState?.subscriptionState?.value?.eligiblePlans
                                    ?: activityState?.subscriptionState?.value?.eligiblePlans
                                    ?: listOf(PlanDataUtil.PLAN_ADVANCED, PlanDataUtil.PLAN_BASIC)
                            }


                        // The active purchase is only observed when online; offline goes straight
                        // to the no-internet route with the same message.
                        if (NetworkUtility.isConnectedToInternet(requireContext())) {
                            // Passes the fragment itself, not its view lifecycle, as the observing
                            // owner.
                            mViewModel.getActivePurchase.observeResponse(this@SubscriptionFragment) { response ->
                                when (response?.status) {
                                    // Success and error are handled alike: eligiblePlans is
                                    // computed again from the state as it is once the response
                                    // arrives.
                                    BillingConstants.STATUS_SUCCESS,
                                    BillingConstants.STATUS_ERROR -> {
                                        eligiblePlans = if (!mViewModel.shouldPurchase()
                                        ) {
                                            listOf(PlanDataUtil.PLAN_BASIC)
                                        } else {
                                            activityState?.subscriptionState?.value?.eligiblePlans
                                                ?: activityState?.subscriptionState?.value?.eligiblePlans
                                                ?: listOf(
                                                    PlanDataUtil.PLAN_ADVANCED,
                                                    PlanDataUtil.PLAN_BASIC
                                                )
                                        }
                                        // A purchase still needed loads details for the first
                                        // eligible plan; otherwise the progress bar is hidden
                                        // before navigating home.
                                        if (mViewModel.shouldPurchase()) {
                                            fetchPlanDetails(eligiblePlans.first())
                                        } else {
                                            ProgressBarUtility.hideProgress()
                                            findNavController()
                                                .navigate(
                                                    SubscriptionNewsDirections.actionHome(
                                                        NavigationUri.HOME_FRAGMENT
                                                    )
                                                )
                                        }
                                    }
                                    // The progress bar and page content are hidden before moving
                                    // to the no-internet screen with the sync message.
                                    BillingConstants.STATUS_NETWORK_ERROR -> {
                                        ProgressBarUtility.hideProgress()
                                        showPageContent(false)
                                        val message =
                                            getString(R.string.unable_to_sync_account_mcafee)
                                        findNavController().navigate(
                                            SubscriptionNewsDirections.actionNoInternet(
                                                message,
                                                networkCheckFlag
                                            )
                                        )
                                    }
                                    else -> {
                                        // Any other status, including a null response whose status
                                        // is null, goes to the shared load-error handler.
                                        handleSubscriptionLoadError(response)
                                    }
                                }
                            }
                        } else {
                            ProgressBarUtility.hideProgress()
                            showPageContent(false)
                            val message = getString(R.string.unable_to_sync_account_mcafee)
                            findNavController().navigate(
                                SubscriptionNewsDirections.actionNoInternet(
                                    message,
                                    networkCheckFlag
                                )
                            )
                        }
                    }
                }

                // Declining the terms ends the whole activity, not just this fragment.
                override fun onExit() {
                    requireActivity().finish()
                }

            })
        }

        // Draws the link in the primary color without underline; it reads mBinding, so the binding
        // must exist whenever the span is drawn. The other two spans draw the same way.
        override fun updateDrawState(ds: TextPaint) {
            val color =
                mBinding.privacyTerms.context.resources.getColor(com.android.mcafee.framework.R.color.primaryColor, null)
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    private val clickablePrivacy = object : ClickableSpan() {
        override fun onClick(widget: View) {
            launchPrivacyPolicy()
        }

        override fun updateDrawState(ds: TextPaint) {
            val color =
                mBinding.privacyTerms.context.resources.getColor(com.android.mcafee.framework.R.color.primaryColor, null)
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    private val clickableLicence = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The EULA dialog is only shown while the fragment is resumed, so taps during a
            // transition are ignored.
            if (isResumed) {
                BillingUIUtils.showEulaDialog(
                    requireContext(),
                    analyticsHelper(),
                    this@SubscriptionFragment
                )
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            val color =
                mBinding.privacyTerms.context.resources.getColor(com.android.mcafee.framework.R.color.primaryColor, null)
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * Advanced plans always get the green tick whatever isAvailable says; other plans let
     * updatePlanDetails style the row from isAvailable. The row is made visible either way. The
     * same pattern is used for protection score, theft coverage and both cleanup rows.
     */
    private fun updateIdRestoration(isAvailable: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvIdRestoration.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updatePlanDetails(mBinding.tvIdRestoration, isAvailable)
        }
        mBinding.tvIdRestoration.visibility = View.VISIBLE
    }

    /**
     * Shown with the tick unconditionally, with no check of the selected plan.
     */
    private fun showAdvIdentityMonitoring() {
        mBinding.tvAdvIdentityMonitoring.visibility = View.VISIBLE
        mBinding.tvAdvIdentityMonitoring.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
            0, 0, 0
        )
    }

    /**
     * An empty coverageValue uses the fixed label; a value such as "1M" is formatted into the
     * dynamic label before the icon is chosen.
     */
    private fun updateIdentityTheftCoverage(isAvailable: Boolean, coverageValue: CharSequence) {
        if (coverageValue.isNotEmpty()) {
            mBinding.tvIdentiryTheftCoverage.text =
                getString(R.string.sub_identity_theft_coverage_dynamic, coverageValue)
        } else {
            mBinding.tvIdentiryTheftCoverage.text = getString(R.string.sub_identity_theft_coverage)
        }

        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvIdentiryTheftCoverage.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updatePlanDetails(mBinding.tvIdentiryTheftCoverage, isAvailable)
        }
        mBinding.tvIdentiryTheftCoverage.visibility = View.VISIBLE
    }

    private fun updateOnlineAccountCleanup(isAvailable: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvOnlineAccountCleanup.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updatePlanDetails(mBinding.tvOnlineAccountCleanup, isAvailable)
        }
        mBinding.tvOnlineAccountCleanup.visibility = View.VISIBLE
    }

    private fun updatePersonalDataCleanup(isAvailable: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvPersonalDataCleanup.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updatePlanDetails(mBinding.tvPersonalDataCleanup, isAvailable)
        }
        mBinding.tvPersonalDataCleanup.visibility = View.VISIBLE
    }

    private fun setupPrivacyTerms(isTrial: Boolean, context: Context) {
        val linkColor =
            context.resources?.getColor(R.color.privacy_text_color, context.theme)

        val titleColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)

        // If either color can't be resolved, the link text is left as it was.
        if (linkColor != null && titleColor != null) {

            val privacyTerms = BillingUIUtils.upgradingText(
                isTrial, context, linkColor, titleColor,
                clickableLicence, clickablePrivacy, clickableTermsDetails
            )

            mBinding.privacyTerms.text = privacyTerms
            // LinkMovementMethod is what lets taps reach the clickable spans; without it the links
            // render but do nothing.
            mBinding.privacyTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Only acts when the current plan is neither advanced nor advanced-plus. A basic user loses
     * the protection hint; others see the "less protection" text. Then the name is set, the
     * selection refreshed, the advanced plan details loaded and the change tracked, with the name
     * set before tracking uses it.
     */
    private fun selectAdvancedPlan(isBasicUser: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus().not()) {
            if (isBasicUser) {
                mBinding.tvPlanProtection.visibility = View.GONE
            } else
                mBinding.tvPlanProtection.text =
                    getString(com.zenrivio.sdk.billingui.R.string.less_protection)
            highlightAdvancedPlan()
            selectedPlanName = getString(com.zenrivio.sdk.billingui.R.string.advanced)
            refreshPlanSelection()
            loadPlanDetails(PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager))
            trackPlanSelectionAnalytics(selectedPlanName)
        }
    }

    private fun showLoader() {
        mImgPageLoad.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1.0f
        )
        // The page layout and best-seller badge are hidden while the loader animation plays.
        mBinding.parentLayout.visibility = View.GONE
        mBinding.txtBestSeller.visibility = View.GONE
    }



    /**
     * Mirror of selectAdvancedPlan for the basic plan; it runs only when BASIC is not already
     * selected and sets both title views.
     */
    private fun selectBasicPlan() {
        if (selectedPlan != Plan.BASIC) {
            mBinding.tvPlanProtection.text =
                getString(com.zenrivio.sdk.billingui.R.string.more_protection)
            mBinding.txtPlanTitle.text = getString(com.zenrivio.sdk.billingui.R.string.basic)
            mBinding.txtPlanTitleDiscount.text = getString(com.zenrivio.sdk.billingui.R.string.basic)
            selectedPlanName = getString(com.zenrivio.sdk.billingui.R.string.basic)
            refreshPlanSelection()
            loadPlanDetails(Plan.BASIC)
            trackPlanSelectionAnalytics(selectedPlanName)
        }
    }





    private fun updateProtectionScore(isAvailable: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvProtectionScore.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updatePlanDetails(mBinding.tvProtectionScore, isAvailable)
        }
        mBinding.tvProtectionScore.visibility = View.VISIBLE
    }




    /**
     * When online, observes the sync LiveData for the view's lifetime; offline goes to the
     * no-internet destination with the network-check tag.
     */
    private fun checkSubscription() {
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            val res = mViewModel.syncSubscription()
            res.observe(viewLifecycleOwner) { bundle ->


                bundle?.let {
                    // A bundle without a status reads as "", which is neither success nor
                    // progress, so it counts as a failure.
                    val status = bundle.getString("status", "")
                    if (status == "success") {
                        retryCount2 = 0;
                        if (mViewModel.shouldPurchase()) {
                            fetchPlanDetails(eligiblePlans.first())
                        } else {
                            ProgressBarUtility.hideProgress()
                            // Popping the billing graph inclusively removes the paywall from the
                            // back stack, so Back from the dashboard can't return to it.
                            val options =
                                NavOptions.Builder().setPopUpTo(
                                    R.id.billing_nav_graph,
                                    true
                                ).build()
                            findNavController().navigate(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT"), options)

                        }
                    } else if (status != "progress") {
                        retryCount2 += 1
                        // A bundle without an error code falls back to the default given here.
                        val errCode: String = bundle.getString("error_code", "1001")
                        showPageContent(false)
                        handleSyncFailure(errCode.toString())
                    }
                }
            }
        } else {
            McLog.d("SubscriptionFragment", "No Internet Screen")
            val errDescription = getString(com.android.mcafee.framework.R.string.no_internet_access)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(errDescription, "NETWORK_CHECK"))
        }
    }


    /**
     * Shows a non-cancelable dialog whose message reuses the licence and privacy spans; pListener
     * handles the positive button.
     */
    private fun showPrivacyDialog(
        context: Context, title: String,
        pText: String,
        pListener: (DialogInterface, Int) -> Unit
    ) {
        val titleColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryTextColor, context.theme)
        val linkColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)
        if (titleColor != null && linkColor != null) {
            val privacyText = BillingUIUtils.privacyText(
                context, mProductSettings,
                titleColor, linkColor, clickableLicence, clickablePrivacy
            )
            val builder = AlertDialog.Builder(context)
                .setPositiveButton(pText, pListener)
                .setTitle(title)
                .setMessage(privacyText)
                .setCancelable(false)
                .enableSpannableWithHyperLinkMsg(true)
            // Back-key presses go through isBackKeyEvent, since setCancelable(false) alone does
            // not decide what Back does here.
            builder.setOnKeyListener { di, i, event ->
                isBackKeyEvent(di, i, event)
            }

            builder.show()
        }
    }
}
