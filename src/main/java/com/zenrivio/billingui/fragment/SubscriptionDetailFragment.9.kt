/*
 * Runs the plan details screen. Once the view model's error message is null, it waits for the
 * product list and takes the first annual (P1Y) and first monthly (P1M) product. It picks one of
 * them for the view model using the eligible plan list, then fills in prices, feature lists and
 * the upgrade button. A separate subscription fetch is observed, and its result leads to the
 * thank-you screen, the no-internet screen, a retry or an error dialog. Fields such as
 * isDataLoaded, retryCount, errorDialog and eligiblePlans carry state between these callbacks, and
 * every observer is tied to viewLifecycleOwner, which throws when the fragment has no view.
 */
package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import org.json.JSONObject
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Screen state lives in mutable fields and is rebound from LiveData callbacks, so every method
 * here assumes the lateinit mBinding and mViewModel were assigned before it runs.
 */
@StabilityInferred(parameters = 0)
class SubscriptionDetailFragment : BaseFragment() {

    companion object {
        private const val TAG = "SubscriptionDetailFragment"
        /**
         * Caps the extra fetches after an unknown billing error; retryCount is compared against it
         * before being incremented, so counts 0, 1 and 2 still retry.
         */
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * Used here only to check the network before the subscription fetch starts.
     */
    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    /**
     * Lateinit, so any view access below throws UninitializedPropertyAccessException if it runs
     * before the binding is assigned.
     */
    internal lateinit var mBinding: FragmentNewPlanDetailsBinding
    lateinit var mViewModel : PlanDetailsViewModel
    private var animationDuration: Int = 700

    /**
     * Kept so a Loading emission can dismiss an open dialog and showErrorDialog can refuse to
     * stack a second one; the click listener clears it.
     */
    private var errorDialog: AlertDialog? = null
    private var planDetail : PlanDetailsData? = null

    /**
     * The getter reads the binding on each access rather than caching the view, so it follows
     * whatever binding is current.
     */
    private val mImgPageLoad: LottieAnimationView get() = mBinding.imgLoadPage.root
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    /**
     * Filled only by validateEligiblePlans and never reset to null, so an earlier non-empty list
     * stays in effect if a later one is empty or null.
     */
    private var eligiblePlans: List<String>? = null
    private var isMonthlySelected = false
    /**
     * Set by bindPriceDetails to whether a trial or introductory price text was produced for the
     * monthly product.
     */
    private var hasFreeTrialPrice = false
    /**
     * Makes the full view binding in subscribeObserver happen once; later product emissions only
     * update the view model.
     */
    private var isDataLoaded: Boolean = false
    private var analyticsSource: String = ""
    private var analyticsMedium: String = ""
    /**
     * Shared by all failure callbacks of the subscription fetch; set back to zero on success and
     * when retries run out.
     */
    private var retryCount = 0

    @Inject
    internal lateinit var mAppStateManager : AppStateManager

    /**
     * Stores the plan and rebinds the screen; prices can be deferred to the view's message queue
     * while features and benefits are refreshed at once.
     */
    fun setPlanDetails(planDetail: PlanDetailsData, isDelayedRefreshRequired: Boolean) {
        this.planDetail = planDetail
        if (isDelayedRefreshRequired) {
            // With no view the post is skipped by the safe call, so prices are not loaded at all
            // in that case.
            view?.post { updatePlanPrices() }
        } else {
            updatePlanPrices()
        }
        updateIncludedFeatures()
        updateBenefits()
        view?.postInvalidate()
    }

    /**
     * Starts the chain that ends in subscribeObserver; the product list is observed only after the
     * error LiveData emits null.
     */
    private fun updatePlanPrices() {
        // This observer is bound to the view's lifecycle, and each call replaces the one added
        // before. Any non-null error message closes this screen instead of loading products.
        mViewModel.getErrorMessage(0)?.removeObservers(viewLifecycleOwner)
        mViewModel.getErrorMessage(0)?.observe(
            viewLifecycleOwner) { errorMessage: String? ->
            if (errorMessage != null) {
                // Leaving the screen is the only handling here for a load error; no dialog is
                // shown on this path.
                findNavController().popBackStack()
                return@observe
            }
            this.subscribeObserver()
        }
    }

    /**
     * Binds the annual and monthly products to the screen the first time a product list arrives.
     * It also chooses which product the view model treats as selected.
     */
    private fun subscribeObserver() {
        // updatePlanPrices calls this on every null error emission, so old observers are removed
        // first to keep a single callback.
        mViewModel.productDetails.removeObservers(viewLifecycleOwner)
        mViewModel.productDetails.observe(
            viewLifecycleOwner
        ) { value: List<ProductDetail>? ->
            if (mViewModel.getErrorMessage(0).value != null) return@observe
            mViewModel.setProductDetails(value)
            mViewModel.setDataLoaded(true)

            //Hide next day popup if user comes from RS/Dashboard
            mViewModel.hideNextDayUpsellPopup(false)

            // Everything above runs on each emission; everything below runs only for the first
            // one.
            if (isDataLoaded) {
                return@observe
            }

            // Set before the list is checked, so if the first list is empty or lacks a P1Y or P1M
            // product, no later list is bound to the views.
            isDataLoaded = true
            if (value.isNullOrEmpty()) {
                McLog.e(TAG, "Product List is null or empty: " + value?.size)
                return@observe
            }

            // Only the first product per period is used; if either period is missing, the method
            // stops before any view is changed, so the loader keeps showing.
            val annualProduct = value.firstOrNull { product ->
                product.period == "P1Y"
            } ?: run {
                McLog.e(TAG, "Annual product is missing")
                return@observe
            }

            val monthlyProduct = value.firstOrNull { product ->
                product.period == "P1M"
            } ?: run {
                McLog.e(TAG, "Monthly product is missing")
                return@observe
            }
            
            // Refreshes eligiblePlans from the view model before the choice below.
            validateEligiblePlans()
            // With a null list the annual product is chosen. With [monthlyId] or [monthlyId,
            // annualId] the monthly one is chosen. With [annualId] alone the monthly one is chosen
            // but logged as a monthly CTA click. With [otherId] the annual one is chosen.
            if (eligiblePlans != null) {
                if (!eligiblePlans!!.contains(annualProduct.productId)
                    || eligiblePlans!!.contains(monthlyProduct.productId)
                ) {
                    if (eligiblePlans!!.contains(monthlyProduct.productId)) {
                        mViewModel.logUpsellToYearlySubCtaClick(analyticsSource)
                        mViewModel.onItemClicked(monthlyProduct)
                    } else {
                        mViewModel.logUpsellToYearlySubCtaClick(analyticsSource)
                        mViewModel.onItemClicked(annualProduct)
                    }
                } else {
                    mViewModel.logMonthlySubCtaClick(analyticsSource)
                    mViewModel.onItemClicked(monthlyProduct)
                }
            } else {
                mViewModel.logUpsellToYearlySubCtaClick(analyticsSource)
                mViewModel.onItemClicked(annualProduct)
            }

            //Hide spinner and display button and logo
            hideLoadingAnimation()
            // The buttons are enabled only after both products are known, so the user can't
            // subscribe against a missing price.
            enableSubscribeButtons()
            mBinding.upgrade.visibility = View.VISIBLE

            mBinding.textSubscribeYear.text = BillingUIUtils.getAnnualYearlyFormattedPrice(
                requireContext(),
                annualProduct
            )

            mBinding.textSubscribeYear.contentDescription =
                BillingUIUtils.getAnnualYearlyFormattedPrice(
                    requireContext(), annualProduct
                ) + getString(
                    R.string.button_talkback
                )

            // fromHtml turns the formatted HTML pricing into styled text; the same string is built
            // again below to decide visibility.
            mBinding.textSubDetailYearlyPrice.text = Html.fromHtml(
                BillingUIUtils.getAnnualYearlyFormattedPricing(
                    requireContext(), annualProduct, false
                )
            )

            // The pricing line is hidden when its HTML renders to no visible text, so no empty row
            // takes up space.
            if (TextUtils.isEmpty(
                    Html.fromHtml(
                        BillingUIUtils.getAnnualYearlyFormattedPricing(
                            requireContext(), annualProduct, false
                        )
                    )
                )
            ) {
                mBinding.textSubDetailYearlyPrice.visibility = View.GONE
            } else {
                mBinding.textSubDetailYearlyPrice.visibility = View.VISIBLE
            }

            mBinding.textSubYearlyTitle.visibility = View.VISIBLE
            mBinding.textSubYearlyTitle.text = BillingUIUtils.getAnnualYearlyFormattedTitle(
                requireContext(), annualProduct
            )

            // Authentication state feeds the trial-price check, and trial status feeds the
            // unauthenticated upgrade check.
            val enableFlow = mViewModel.isUserAuthenticated()
            val trialAvailable = mViewModel.isTrialUser()
            val mUpgradeCTATrackingID = "Plan details"
            // All three branches buy the annual product; they differ only in the button text and
            // in which analytics event fires.
            if (BillingUIUtils.isFreeTrialPriceAvailable(enableFlow)) {
                mBinding.upgrade.text = BillingUIUtils.getTrialPeriod(
                    requireContext(), annualProduct
                )
                mBinding.upgrade.setOnClickListener {
                    mViewModel.logUpgradeTrialCtaClick(mUpgradeCTATrackingID)
                    mViewModel.onItemClicked(annualProduct)
                }
            } else if (BillingUIUtils.isUnAuthUpgradeTrialFlow(
                    BillingUIUtils.isFreeTrialPriceAvailable(enableFlow),
                    trialAvailable
                )
            ) {
                // The first argument passed above is always false on this path, because the first
                // branch has already failed that same check.
                mBinding.upgrade.text = getString(R.string.upgrade_free_trial_upgrade)
                mBinding.upgrade.setOnClickListener {
                    mViewModel.logUpgradeCtaClick(mUpgradeCTATrackingID)
                    mViewModel.onItemClicked(annualProduct)
                }
            } else {
                mBinding.upgrade.text = getString(R.string.upgrade_auth_upgrade)
                mBinding.upgrade.setOnClickListener {
                    mViewModel.logUpgradeCtaClick(mUpgradeCTATrackingID)
                    mViewModel.onItemClicked(annualProduct)
                }
            }

            // Stores a new mutable copy of the list, replacing the one set at the top of this
            // callback.
            mViewModel.setProductDetails(value.toMutableList())

            // The monthly product drives the monthly button, the introductory labels and
            // hasFreeTrialPrice.
            bindPriceDetails(monthlyProduct)

            mViewModel.logPlanDetailsView(
                analyticsSource, analyticsMedium, false,
                isMonthlyPriceExist = true, isYearlyPriceExist = true, monthlyProduct.productId, annualProduct.productId
            )

            // The feature list comes from the monthly product only, and one adapter instance backs
            // both feature views.
            val featuresList = monthlyProduct.iconTexts!!.toTypedArray()
            val adapter = IncludedFeaturesAdapter(requireContext(), featuresList)
            mBinding.viewIncludedFeatures.adapter = adapter
            mBinding.viewIncludedFeatures2.adapter = adapter

            // The analytics call is skipped when the joined string is null.
            StringUtils.toDotSeparatedString(featuresList)?.let { mViewModel.logIncludedFeaturesClick(it) }
        }
    }

    /**
     * Only a non-empty list from the view model replaces the field; null or empty leaves the
     * previous value.
     */
    private fun validateEligiblePlans() {
        mViewModel.getEligiblePlanList()?.let { eligiblePlans ->
            if (eligiblePlans.isNotEmpty()) {
                this.eligiblePlans = eligiblePlans
            }
        }
    }

    private fun observeSubscription() {
        // Without a network, no fetch or observer is started and the buttons are just re-enabled.
        if (!commonPhoneUtils.isNetworkConnected()) {
            /*Handle no network scenario*/
            enableSubscribeButtons()
            return
        }

        // The fetch is started before the observer is added; the observer then gets the LiveData's
        // latest value and later updates.
        mViewModel.getSubscriptions()
        mViewModel.subscriptionLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Loading -> {
                    // A retry reaches Loading again, so a dialog left from an earlier failure is
                    // closed before the progress bar shows.
                    errorDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                    ProgressBarUtility.showProgressBar(requireActivity(), true)
                }

                is Success -> {
                    ProgressBarUtility.hideProgress()
                    setAnalytics()
                    mBinding.upgrade.visibility = View.GONE
                    // A success ends the retry sequence, so a later unknown error gets the full
                    // three retries again.
                    retryCount = 0
                    // The success payload is cast to DetailedSubscriptionStatus; a payload of
                    // another type throws ClassCastException.
                    findNavController().navigate(
                        SubscriptionDetailFragmentDirections.actionSubscriptionDetailsFragmentToThankyouFragment(
                            it.data as DetailedSubscriptionStatus
                        )
                    )
                }

                is ErrorResults.Failure -> {
                    McLog.e( "SUBSCRIPTION_FETCH_TAG", it.exception.localizedMessage ?: "")
                    ProgressBarUtility.hideProgress()
                    var appStateResponse = ""
                    // Every failure is assumed to carry a BillingException; any other exception
                    // type throws here.
                    val ex = it.exception as BillingException
                    // An unknown error is fetched again up to MAX_RETRY_COUNT times, so there are
                    // at most four fetches in all. When retries run out, the counter resets and
                    // the error dialog is shown.
                    if (ex.errorCode == BillingUIConstants.UNKNOWN_ERROR) {
                        if (retryCount < MAX_RETRY_COUNT) {
                            retryCount++
                            McLog.e(
                                "SUBSCRIPTION_FETCH_TAG",
                                "Unknown error getting subsciption details retry count= $retryCount"
                            )
                            mViewModel.getSubscriptions()
                        } else {
                            McLog.e(
                                "SUBSCRIPTION_FETCH_TAG",
                                "Unknown error getting subsciption details retry terminated"
                            )
                            retryCount = 0
                            showErrorDialog()
                        }
                    } else {
                        //Log the subscription fetch case in case of any error ,to the display the subscription_list screen
                        appStateResponse =
                            mAppStateManager.getStringAppState(AppStateManager.SUBSCRIPTION_RESULT)
                        // A stored subscription result gets the error code and message added and
                        // is written back. Nothing is stored or logged when the state is empty.
                        if (appStateResponse != null && !appStateResponse.isEmpty()) {
                            val statusResponse = JSONObject(appStateResponse)
                            statusResponse.put("errorCode", ex.errorCode)
                            statusResponse.put("errorMessage", ex.localizedMessage)
                            McLog.e(
                                TAG,
                                ex.localizedMessage,
                                ex
                            )
                            mAppStateManager.putStringAppState(
                                AppStateManager.SUBSCRIPTION_RESULT,
                                statusResponse.toString()
                            )
                            // The analytics event is built from the string read before the error
                            // fields were added, so it lacks them.
                            mViewModel.logPurchaseFailedEventWhilePurchaseSubscriptionAPIFailure(
                                JSONObject(appStateResponse),
                                analyticsMedium,
                                analyticsSource
                            )
                        }

                        // Lost internet leaves both app states in place and passes the stored
                        // result to the no-internet screen. appStateResponse stays empty when
                        // nothing was stored.
                        if (BillingUIConstants.RESULT_LOST_INTERNET == (it.exception as BillingException).errorCode) {
                            /*
                            Navigate the user to NoInternetScreen Fragment
                            Pass the appstate status along with the bundle to the No Internet Fragment
                          */
                            findNavController().navigate(
                                R.id.noInternetFragmentLayout,
                                bundleOf(
                                    BillingUIConstants.NO_INTERNET_EXTRA_DATA_KEY to
                                            BillingUIConstants.SUBMIT_ISP_SDK,
                                    BillingUIConstants.SUBSCRIPTION_STATE_STATUS_KEY to
                                            appStateResponse.toString()
                                )
                            )
                            return@observe
                        }

                        // On other errors the stored subscription result and product list are
                        // cleared before the failure is reported.
                        mAppStateManager.removeAppState(AppStateManager.SUBSCRIPTION_RESULT)
                        mAppStateManager.removeAppState(AppStateManager.PRODUCT_LIST)

                        // The event payload has the shape {subscription: {errorCode}}; putOpt
                        // leaves out the code when it is null.
                        val payloadJSON = JSONObject()
                        val subscriptionPayloadJSON = JSONObject()
                        subscriptionPayloadJSON.putOpt(BillingUIConstants.ERROR_CODE_KEY, ex.errorCode)
                        payloadJSON.put(BillingUIConstants.SUBSCRIPTION_KEY, subscriptionPayloadJSON)
                        mViewModel.logPurchaseFailedEventWhilePurchaseSubscriptionAPIFailure(
                            payloadJSON,
                            analyticsMedium,
                            analyticsSource
                        )
                        // Marks the purchase status unknown, and the dialog then takes the user
                        // back.
                        mViewModel.updatePurchaseStatus(McLibraryExtras.DETAILED_SUBSCRIPTION_STATUS_UNKNOWN)
                        showErrorDialog()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a non-cancelable error dialog whose button closes this screen.
     */
    private fun showErrorDialog() {
        McLog.d(TAG, "Error to get product list ")

        // Stops a second dialog while one is open, for example when several failures arrive
        // together.
        if (errorDialog?.isShowing == true) return

        errorDialog = BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.monetization_logoutErrorTitle),
            getString(R.string.something_went_wrong_msg),
            null,
            "",
            false,
            dialogClickListener
        )
    }

    /**
     * Any button press clears the stored dialog so a later failure can show a new one, then leaves
     * the screen.
     */
    private val dialogClickListener: (DialogInterface, Int) -> Unit = { _, _ ->
        errorDialog = null
        findNavController().popBackStack()
    }

    /**
     * Observes the no-internet bundle in the saved state and, once the network is
     * available again, resumes the request named by its extra data.
     */
    private fun observeNoInternetResult() {
        // Reads the result that the no-internet screen leaves in this entry's saved state.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("NO_INTERNET_BUNDLE")
            ?.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer { bundle ->
                    if (bundle != null) {
                        // A bundle without network availability is ignored and stays stored.
                        val result = bundle.getBoolean("NET_AVAILABLE", false)
                        if (result) {
                            val extraData = bundle.getString("EXTRA_DATA", "")
                            // The stored bundle is removed before dispatch, so the same result is
                            // not handled again from the saved state.
                            findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("NO_INTERNET_BUNDLE")
                            if (TextUtils.isEmpty(extraData)) {
                                return@Observer
                            }

                            // Each key resumes one request; "GET_SUBSCRIPTION_LIST" restarts the
                            // subscription fetch, and an unknown key does nothing.
                            when (extraData) {
                                "GET_ACTIVE_PURCHASE" -> {
                                    observeRestoredPurchase(true)
                                }

                                "SUBMIT_ISP_SDK" -> {
                                    submitPurchase(true)
                                }

                                "GET_SUBSCRIPTION_LIST" -> {
                                    observeSubscription()
                                }
                            }
                        }
                    }
                }
            )
    }




    /**
     * Authenticated trial users and unauthenticated users see the product's trial period;
     * authenticated users without a trial see the plain upgrade text.
     */
    private

    fun updateUpgradeButtonText(mSelectedProductDetail: ProductDetail) {
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialUser()) {
                mBinding.btnUpgrade.text = BillingUIUtils.getTrialPeriod(
                    requireContext(), mSelectedProductDetail
                )
            } else {
                mBinding.btnUpgrade.text = resources.getString(R.string.upgrade_sub)
            }
        } else {
            mBinding.btnUpgrade.text = BillingUIUtils.getTrialPeriod(
                requireContext(), mSelectedProductDetail
            )
        }
    }

    /**
     * Swaps the loading animation for the content and stops the animation so it doesn't keep
     * running while hidden.
     */
    private

    fun hideLoadingAnimation() {
        mBinding.bestSeller.visibility = View.VISIBLE
        mBinding.nestedScroll.visibility = View.VISIBLE
        mImgPageLoad.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(mImgPageLoad)
    }

    /**
     * Used both when the products are bound and when there is no network, so the restore link and
     * both subscribe buttons become usable.
     */
    private

    fun enableSubscribeButtons() {
        ProgressBarUtility.hideProgress()
        mBinding.txtRestorePurchase.visibility = View.VISIBLE
        mBinding.textSubscribeYear.isEnabled = true
        mBinding.textSubscribeMonth.isEnabled = true
    }

    /**
     * Fills in the monthly button and the price detail text, and sets hasFreeTrialPrice; a null
     * product or a missing context clears the flag and changes no views.
     */
    private fun bindPriceDetails(productDetail: ProductDetail?) {
        var formattedButtonText: SpannableStringBuilder? = null
        val green = getContext()?.resources?.let { resources ->
            resources.getColor(
                com.android.mcafee.framework.R.color.gray_900,
                getContext()?.theme
            )
        }
        val fontBold = getContext()?.resources?.let { resources ->
            resources.getColor(
                com.android.mcafee.framework.R.color.gray_900,
                getContext()?.theme
            )
        }
        // getContext() is null once the fragment is detached, so no colors can be read and the
        // method returns early.
        if (green == null || fontBold == null) {
            hasFreeTrialPrice = false
            return
        }
        if (productDetail != null) {
            // Introductory pricing shows three extra views, using a single space when the
            // introductory price is null.
            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.tvSubscribeMonthIntroductory.visibility = View.VISIBLE
                mBinding.tvSubscribeMonthIntroductory.text =
                    productDetail.introductoryPrice ?: " "
                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text =
                    productDetail.introductoryPrice ?: " "
                mBinding.subDetailMonthIntroOffset.visibility = View.VISIBLE
                val price = productDetail.price
                // With a null regular price, no detail text or button text is built on this path.
                if (price != null) {
                    val priceDetails = BillingUIUtils.getFreeTrialPriceDetails(
                        mViewModel.isUserAuthenticated(),
                        mViewModel.isTrialUser(),
                        requireContext(),
                        productDetail,
                        true,
                        true
                    )
                    if (priceDetails.isNotEmpty()) {
                        mBinding.textSubDetailMonthlyPriceDetails.text = priceDetails
                    } else {
                        val introductoryPriceCycle = BillingUIUtils.getMonthlyIntroPricePeriod(
                            productDetail.introductoryPricePeriod, productDetail.introductoryPriceCycles
                        )
                        // A computed cycle count of 3 picks the multiple-month string with "3"; a
                        // count of 1 or less picks the one-month string.
                        if (introductoryPriceCycle > 1) {
                            mBinding.textSubDetailMonthlyPriceDetails.text = getString(
                                R.string.sub_intro_multiple_month_price_details,
                                productDetail.introductoryPrice,
                                introductoryPriceCycle.toString(),
                                price
                            )
                        } else {
                            mBinding.textSubDetailMonthlyPriceDetails.text = getString(
                                R.string.sub_intro_one_month_price_details,
                                productDetail.introductoryPrice,
                                price
                            )
                        }
                    }
                    // On this path the flag is true even when the detail text came from the
                    // fallback strings above.
                    hasFreeTrialPrice = true
                    // The span runs from 0 to price.length, so it covers the whole price string.
                    formattedButtonText = BillingUIUtils.formatNewMonthlyPrice(
                        requireContext(), 0, price.length, price, green
                    )
                }
            } else {
                // Without introductory pricing the intro views are hidden, and the flag depends
                // only on whether trial details text was produced.
                mBinding.tvSubscribeMonthIntroductory.visibility = View.GONE
                mBinding.textSinglePlanIntroductory.visibility = View.GONE
                mBinding.subDetailMonthIntroOffset.visibility = View.GONE
                val priceDetails = BillingUIUtils.getFreeTrialPriceDetails(
                    mViewModel.isUserAuthenticated(),
                    mViewModel.isTrialUser(),
                    requireContext(),
                    productDetail,
                    true,
                    false
                )
                if (priceDetails.isNotEmpty()) {
                    mBinding.textSubDetailMonthlyPriceDetails.text = priceDetails
                    hasFreeTrialPrice = true
                } else {
                    hasFreeTrialPrice = false
                }

                val monthlyPrice = productDetail.price
                // A null price is formatted as an empty string.
                formattedButtonText = BillingUIUtils.formatNewMonthlyButton(
                    requireContext(), monthlyPrice ?: "", green, fontBold
                )
            }
            adjustSubscribeMonthMargins(productDetail)

            // The same text fills both the monthly button and the single-plan view; the talkback
            // suffix goes only on the button's description.
            mBinding.textSubscribeMonth.text = formattedButtonText
            mBinding.textSubscribeMonth.contentDescription = formattedButtonText.toString() +
                    getString(R.string.button_talkback)
            setBasicContentDescription(productDetail = productDetail)
            mBinding.textSinglePlan.text = formattedButtonText
        } else {
            hasFreeTrialPrice = false
        }
    }

    /**
     * Checks for the stored "user_authenticated" state; the price and button code above ask the
     * view model instead.
     */
    private fun isUserAuthenticated(): Boolean {
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    /**
     * Adds top and bottom margins to the title and a bottom margin to the button row after the
     * base adjustments.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // getDimension returns pixels as a float and toInt drops the fraction, so 27.5 becomes 27.
        adjustMarginAndPadding(
            mBinding.tvTitle1,
            ViewAdjustmentUtils.Margin.Builder().setTop(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_10dp
                ).toInt()
            )
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt())
                .build()
        )
        adjustMarginAndPadding(
            mBinding.llButton,
            bottomMarginDimenId = com.android.mcafee.framework.R.dimen.dimen_19dp
        )
    }

    /**
     * Gives the base fragment the two title text view ids whose text size it resizes.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(
            R.id.tv_title1,
            R.id.tv_title2
        )
    }
}
