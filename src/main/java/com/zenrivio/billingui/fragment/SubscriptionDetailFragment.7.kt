/*
 * Shows the details of one subscription plan and sends the user on once its price data arrives.
 * Prices reach the fragment through the view model's planPriceList LiveData. observePlans passes
 * what that LiveData emits to fetchPlanInfo, which wraps it in a new LiveData and calls
 * observePlanList. fetchPlanDetails instead loads the eligible plans one at a time before
 * observing. observePlanList picks the entry for planName and the billing period, then opens
 * checkout or shows a toast and finishes the activity. updateDiscountViews and showEulaText set
 * trial, promo and EULA views from view model state and productDetail.
 */
package com.zenrivio.billingui.fragment

import android.animation.Animator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import org.json.JSONObject

class SubscriptionDetailFragment : BaseFragment() {

    /**
     * Compared with the recheck-pin deeplink string in fetchPlanInfo and passed on to
     * CheckOutNewFragment.newInstance.
     */
    private var source: String? = null
    lateinit var viewModel: PlanDetailsViewModel
    lateinit var binding: FragmentNewPlanDetailsBinding

    private var productDetail: ProductDetail? = null
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter? = null
    /**
     * Must be assigned before fetchPlanDetails runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eligiblePlans: List<String>
    /**
     * Becomes true once an observed price list contains an entry for planName.
     */
    private var isDataLoaded = false

    /**
     * Key into the price JSON, and also chooses which discount and promo views updateDiscountViews
     * shows.
     */
    var planName = Plan.BASIC.planName

    /**
     * Replaced with viewModel.animationDuration whenever updateAnimatedView gets a non-null first
     * view.
     */
    private var animationDuration = 700
    /**
     * When non-empty, fetchPlanInfo passes this code to processExceptionMessage instead of showing
     * the generic exception toast.
     */
    private var lastErrorCode: String = ""

    private fun observePlans() {
        // Registers nothing unless the fragment has an activity and is both added and resumed, so
        // a call made before onResume is a no-op.
        activity?.let { activity ->
            if (isAdded && isResumed) {
                viewModel.planPriceList.observe(viewLifecycleOwner) { plans ->
                    fetchPlanInfo(plans)
                }
            }
        }
    }

    private fun getProductId(plan: Plan): String {
        val bundle = Bundle()
        // Reads meta-data declared on the hosting activity, not on the application. A
        // NameNotFoundException is not caught here and reaches the caller.
        packageManager.getActivityInfo(
            requireActivity().componentName,
            PackageManager.GET_META_DATA
        ).let {
            bundle.putAll(it.metaData)
        }
        // The key has the form "com.zenrivio.billing.<planName>_<billingPeriod>". A missing entry
        // yields an empty string.
        return bundle.getString("com.zenrivio.billing.${plan.planName}_${plan.billingPeriod}")
            ?: ""
    }

    /**
     * Returns the application-level "app_env" meta-data value, or an empty string when the key is
     * missing or the package lookup throws NameNotFoundException.
     */
    fun getMetadata(context: Context): String {

        return try {
            val ai = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )


            ai.metaData.getString("app_env").orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {

            ""
        }
    }

    private fun observePlanList() {
        // Emissions that are null, empty or lack a planName entry are ignored, so the observer
        // waits for a later value.
        viewModel.planPriceList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty() || it.has(planName).not()) {
                return@observe
            }
            isDataLoaded = true
            // getJSONObject throws JSONException if the plan entry has no object for the current
            // billing period.
            productDetail = it.getJSONObject(planName).getJSONObject(viewModel.getBillingPeriod()).getProductDetail()
            // Checkout replaces the content of billingFragmentRL only when the product is
            // available and carries no error message. Any other case ends the activity after a
            // toast.
            if (productDetail?.isAvailable.isTrue() && productDetail?.errorMessage.isNullOrBlank()) {
                requireContext().replaceFragment(
                    CheckOutNewFragment.newInstance(source),
                    R.id.billingFragmentRL,
                    CheckOutNewFragment.TAG
                )

            } else {
                Log.e("Error Message :", productDetail?.errorMessage.orEmpty())
                Toast.makeText(
                    requireContext(), viewModel.getUnavailableMessage(
                        productDetail?.errorMessage.orEmpty()
                    ), Toast.LENGTH_LONG
                ).show()
                requireActivity().finish()
            }
        }
    }


    private fun showEulaText(isTrialUser: Boolean, context: Context) {
        // Hiding first means a false isTrialUser always leaves the EULA row hidden.
        binding.rlEula.hide()
        if (isTrialUser) {
            val text =
                SpannableString(context.getString(R.string.plan_dialog_automatic_renewal_classic_trial))
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    start(context, StandardEulaActivity::class.java)
                }
            }
            // Characters 214 to 238 of the trial renewal string become the tappable EULA link. The
            // resource text must be at least 238 characters in every locale, or setSpan throws
            // IndexOutOfBoundsException.
            text.setSpan(clickableSpan, 214, 238, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            binding.tvEula.customDrawableTvEula()
            binding.tvEula.text = text
            // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
            binding.tvEula.movementMethod = LinkMovementMethod.getInstance()
            binding.rlEula.show()
        } else binding.rlEula.hide()
    }

    private fun fetchPlanInfo(plans: List<ProductDetail>) {
        // Marks the price data as received even when the list is empty.
        viewModel.hasPlanPriceData = true
        if (plans.isNotEmpty()) {
            viewModel.cachedPlanPrice.value = null
            // A new LiveData replaces the old one, so observers on the previous instance never see
            // this value. That is why observePlanList must run after this assignment.
            viewModel.planPriceList =
                MutableLiveData<JSONObject>().apply { value = plans.getProductDetailObject() }
            observePlanList()
        } else
            if (arguments != null && source == getString(R.string.str_deeplink_recheckpin) &&
                isAdded && isResumed
            ) {
                if (lastErrorCode.isNotEmpty()) {
                    activity?.let {
                        processExceptionMessage(lastErrorCode, it)
                    }
                } else {
                    UserNotifier.notifyWithToast(
                        this,
                        viewModel.getExceptionMessage("")
                            .orEmpty(), LENGTH_LONG
                    )
                }

                // The activity is finished after either the specific or the generic error message.
                finishActivity()
            }
    }


    /**
     * Nothing happens when view is null. With a second view, view2 is shown only after view's show
     * animation ends. Both animations use 100 ms, not animationDuration.
     */
    fun updateAnimatedView(view: View?, view2: View?) {
        if (view != null) {
            if (view2 != null) {
                animationDuration = viewModel.animationDuration

                view.show(100L, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        view2.show(100L)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })

            } else {
                animationDuration = viewModel.animationDuration
                view.show(100L)
            }
        }
    }

    private fun updateDiscountViews() {
        // There are three branches: authenticated with an active trial, authenticated without one,
        // and unauthenticated. In each, BASIC hides the promo and special-discount views.
        if (viewModel.isUserAuthenticated()) {
            if (viewModel.isTrialUser()) {
                // The special-discount visibility set here can be changed again by the trial and
                // plan checks below.
                binding.txtSpecialDiscount.show()
            } else binding.txtSpecialDiscount.hide()

            // A null productDetail counts as an empty freeTrialPeriod, so the EULA stays hidden.
            val isEnabled = viewModel.isTrialActive() && productDetail?.freeTrialPeriod.isNullOrEmpty().not()
            showEulaText(
                isTrialUser = isEnabled,
                requireContext()
            )
            if (viewModel.isTrialActive()) {
                val isDiscountEnabled = productDetail?.freeTrialPeriod
                    .isNullOrEmpty().not()
                binding.tvDiscountProtection.isVisible = isDiscountEnabled

                val discoutText =
                    BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
                // Blank discount text hides the special discount before the plan is checked, so no
                // promo view is set in that case.
                if (discoutText.isBlank()) {
                    binding.txtSpecialDiscount.hide()
                } else if (planName != Plan.BASIC.planName) {
                    // Example: for ADVANCEDPLUS with a promo code and a valid offer, the promo
                    // text and its validity appear with offerPercentage, and the best-offer label
                    // is hidden. Without a valid offer those views keep their previous state.
                    if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {
                        if (viewModel.isPromoOfferValid()) {
                            binding.txtPromoDiscount.text =
                                context?.resources?.getString(R.string.promo_percentage,viewModel.offerPercentage)
                            binding.txtPromoDiscount.show()
                            binding.txtPromoDiscountValidity.show()
                            binding.textBestOffer.hide()
                        }

                    }
                    binding.txtSpecialDiscount.show()
                    binding.txtSpecialDiscount.text = discoutText
                } else {
                    binding.txtSpecialDiscount.hide()
                    binding.txtPromoDiscount.hide()
                    binding.txtPromoDiscountValidity.hide()
                }
            } else {
                if (planName != Plan.BASIC.planName) {
                    if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {
                        if (viewModel.isPromoOfferValid()) {
                                binding.txtPromoDiscount.text  =  context?.resources?.getString(R.string.promo_percentage,viewModel.offerPercentage)
                            binding.txtPromoDiscount.show()
                            binding.txtPromoDiscountValidity.show()
                            binding.textBestOffer.hide()
                        }

                    }
                    // Unlike the active-trial branch, this shows the special discount even when
                    // getTrialDiscountText returns blank text.
                    binding.txtSpecialDiscount.show()
                    val discoutText =
                        BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
                    binding.txtSpecialDiscount.text = discoutText
                } else {
                    binding.txtSpecialDiscount.hide()
                    binding.txtPromoDiscount.hide()
                    binding.txtPromoDiscountValidity.hide()
                    // Only this BASIC case also hides the discount protection text.
                    binding.tvDiscountProtection.hide()
                }
            }
        } else {
            // For unauthenticated users the EULA and the protection text depend only on
            // freeTrialPeriod.
            val isEnabled = productDetail?.freeTrialPeriod.isNullOrEmpty().not()
            showEulaText(isEnabled, requireContext())
            val isDiscountEnabled = productDetail?.freeTrialPeriod
                .isNullOrEmpty().not()
            binding.tvDiscountProtection.isVisible = isDiscountEnabled

            val discoutText =
                BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
            if (discoutText.isBlank()) {
                binding.txtSpecialDiscount.hide()
            } else if (planName != Plan.BASIC.planName) {
                if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {

                    if (viewModel.isPromoOfferValid()) {
                        binding.txtPromoDiscount.text  =  context?.resources?.getString(R.string.promo_percentage,viewModel.offerPercentage)
                        binding.txtPromoDiscount.show()
                        binding.txtPromoDiscountValidity.show()
                        binding.textBestOffer.hide()
                    }

                }
                binding.txtSpecialDiscount.show()
                binding.txtSpecialDiscount.text = discoutText
            } else {
                binding.txtPromoDiscount.hide()
                binding.txtPromoDiscountValidity.hide()
                binding.txtSpecialDiscount.hide()
            }
        }

    }


    // Fetches the details of each eligible plan in turn, then observes the price list.
    private fun fetchPlanDetails(plan: String) {
        // Each call observes its own LiveData from getPlanDetails.
        val liveData = viewModel.getPlanDetails(plan)
        liveData.observe(viewLifecycleOwner) { details ->
            viewModel.savePlanDetails(plan, details)
            // The observer is removed after the first result, so later emissions do not save again
            // or start a second chain.
            liveData.removeObservers(viewLifecycleOwner)
            // Plans are compared with last() and indexOf, so a name repeated in eligiblePlans
            // stops early. For [a, b, a], finishing a goes straight to observePlanList. An empty
            // list makes last() throw NoSuchElementException.
            if (eligiblePlans.last() == plan)
                observePlanList()
            else fetchPlanDetails(eligiblePlans[eligiblePlans.indexOf(plan) + 1])
        }
    }

}
