/*
 * Shows a subscription plan's details and runs its purchase flow on top of PlanDetailsViewModel,
 * which supplies legal and support URLs, starts purchases and records analytics. Clickable spans
 * open the license agreement or privacy notice in a viewer app, and the privacy dialog and EULA
 * text are built from them. A purchase is started through the view model and its LiveData result
 * is observed: success sends events and passes the purchases on, a cancel is tracked, and any
 * other code sends an unsuccessful-purchase analytics event. Sync errors show a retry popup until
 * retryCount passes three, then navigate to the error support screen. mBinding and mViewModel must
 * be assigned before any of these methods or spans run.
 */
package com.zenrivio.billingui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.StringUtils
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.PurchaseFailureCodes
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import java.lang.ref.WeakReference

class SubscriptionDetailFragment : BaseFragment() {
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * the loading state and the EULA text write to its views.
     */
    lateinit var mBinding: FragmentNewPlanDetailsBinding
    /**
     * Every span, dialog and purchase path reads this, so it must be assigned before the view can
     * be tapped.
     */
    lateinit var mViewModel: PlanDetailsViewModel
    /**
     * Read only in the failed-purchase branch of startPurchase2, so it must be set before a
     * failing billing result arrives.
     */
    private lateinit var planDetail: PlanDetailsData
    private var productDetail: ProductDetail? = null
    /**
     * Compared against 3 in showSyncSubscriptionError: values 0 to 3 show the retry popup, and 4
     * or more go to the error support screen.
     */
    private var retryCount: Int = 0
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    /**
     * Chooses the monthly or yearly SKU for failure analytics and is passed to the
     * purchase-started event.
     */
    private var isMonthlySelected = false
    private var delayMillis = 700
    /**
     * These three analytics fields default to empty strings and are sent unchanged when nothing
     * assigns them.
     */
    private var analyticsMedium: String = ""
    private var analyticsSource: String = ""
    private var entryPoint: String = ""

    /**
     * Opens the license agreement URL with ACTION_VIEW; it is passed as a format argument to the
     * EULA message.
     */
    private val termsClickableSpan = object : ClickableSpan() {

        override fun onClick(view: View) {
            val uri = Uri.parse(mViewModel.getLicenseAgreementURL())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            view.context.startActivity(intent)
        }

        // super applies the paint's link colour and underline, then the underline is cleared, so
        // the link keeps its colour with no underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Opens the privacy notice URL; handed to BillingUIUtils.privacyText for the privacy dialog.
     */
    private val privacyClickableSpan = object : ClickableSpan() {

        override fun onClick(view: View) {
            val uri = Uri.parse(mViewModel.getPrivacyNoticeURL())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            view.context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Also opens the license agreement URL; it is the licence link in the privacy dialog message.
     */
    private val licenceClickableSpan = object : ClickableSpan() {

        override fun onClick(view: View) {
            val uri = Uri.parse(mViewModel.getLicenseAgreementURL())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            view.context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Nothing is shown if either colour lookup yields null. primaryTextColor is stored as
     * primaryColor and the primaryColor resource as primaryDarkColor, and both are passed to
     * privacyText in that order.
     */
    private fun showPrivacyDialog(context: Context, title: String, pText: String, pListener: (DialogInterface, Int) -> Unit) {
        val primaryColor: Int?
        val primaryDarkColor: Int?
        val resources1: Resources? = context.resources
        primaryColor = resources1?.getColor(com.android.mcafee.framework.R.color.primaryTextColor, context.theme)
        val resources2: Resources? = context.resources
        primaryDarkColor = resources2?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)
        if (primaryColor != null && primaryDarkColor != null) {

            val privacyMessage =
                BillingUIUtils.privacyText(context, mProductSettings, primaryColor, primaryDarkColor, licenceClickableSpan, privacyClickableSpan)

            // The positive button forwards its dialog and button index to pListener; with
            // setCancelable(false), tapping outside does not close the dialog.
            val dialogBuilder = AlertDialog.Builder(context).setPositiveButton(pText) { dialog, which -> pListener(dialog, which) }
                .setTitle(title).setMessage(privacyMessage).setCancelable(false)
                .enableSpannableWithHyperLinkMsg(true)
            // Swallow the back key so the dialog can only be closed with its button
            dialogBuilder.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK })
            dialogBuilder.show()
        }
    }

    private fun showNoRestorePurchaseDialog() {
        // The message is filled with the app name from mProductSettings, and an empty
        // negativeButtonText is passed.
        BillingUIUtils.showDialog(
            requireContext(), getString(R.string.no_restore_purchase_title), resources.getString(R.string.no_restore_purchase_message, BillingUIUtils.getAppName(mProductSettings)), negativeButtonText = ""

        )
    }


    /**
     * Disabling both subscribe buttons and hiding restore keeps them from being tapped while the
     * progress indicator is up.
     */
    private fun showPurchaseLoading() {
        ProgressBarUtility.showProgress(requireContext())
        mBinding.txtRestorePurchase.visibility = View.GONE
        mBinding.textSubscribeYear.isEnabled = false
        mBinding.textSubscribeMonth.isEnabled = false
    }

    /**
     * Shows the error support screen once the retries are used up, otherwise an error popup
     * that lets the user try again.
     * @param errorCode the error code returned by the sync subscription call
     */
    private fun showSyncSubscriptionError(errorCode: String) {
        val retryAttempt: Int = 3
        if (retryCount > retryAttempt) {
            McLog.d("SubscriptionDetailFragment", "syncSubscription failure case apiErrorCode: $errorCode")
            // inclusive=false keeps this fragment on the back stack below the error screen; the
            // NavOptions with inclusive=true travel inside the JSON for the error screen's own
            // navigation.
            val navOptions: NavOptions = NavOptions.Builder().setPopUpTo(R.id.subscriptionDetailFragment, false).build()
            val jsonData = ErrorSupportData(
                errorCode, getString(R.string.plan_details), getString(com.android.mcafee.framework.R.string.go_to_settings), ErrorAnalyticsSupportData(
                    "my_subscription_error_api_call_fail", "my_subscription_error_api_call_fail", "", "life_cycle", "setting"

                ), NavigationUri.URI_SUBSCRIPTION_DETAIL_SCREEN.getUri().toString(), NavOptions.Builder().setPopUpTo(R.id.subscriptionDetailFragment, true).build()
            ).toJson()

            // Navigation is posted to the UI thread.
            UIThreadHandler.runOnUIThread {
                navigateToErrorSupport(this, jsonData, navOptions)
            }
        } else {
            // The error code is put into the format string, e.g. "E42" becomes part of the support
            // description.
            val errorMessage = String.format(getString(R.string.plan_detail_sync_subs_api_error_code), errorCode)
            PopupUtility.showPopup(
                requireContext(), getString(com.android.mcafee.framework.R.string.popup_api_error_title), SupportDescriptionSpannableUtil(requireContext(), mViewModel.getMcafeeSupportURL()).getDescription(
                    getString(R.string.plan_detail_sync_subs_error_desc), getString(R.string.plan_detail_sync_subs_support_text), errorMessage
                ), getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText), getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText), object : PopupUtility.OnClickListener {
                    // The popup's action re-runs observeSubscription; retryCount is not changed
                    // here.
                    override fun onClick() {
                        observeSubscription()
                    }
                })
        }
    }

    private fun navigateToErrorSupport(fragment: SubscriptionDetailFragment, jsonData: String, backButtonBehavior: NavOptions) {
        // The JSON payload is encoded into the ERROR_SUPPORT URI, and backButtonBehavior decides
        // what is popped.
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData), backButtonBehavior)
    }

    private fun showEulaText(isTrialUser: Boolean, context: Context) {
        // Trial users get the trial message and others the upgrading message; both take the
        // license URL, privacy URL and termsClickableSpan as format arguments, in that order.
        val stringEulaContent =
            if (isTrialUser) String.format(getString(R.string.subscription_trail_message), mViewModel.getLicenseAgreementURL(), mViewModel.getPrivacyNoticeURL(), termsClickableSpan)
            else String.format(getString(R.string.subscription_upgrading_message), mViewModel.getLicenseAgreementURL(), mViewModel.getPrivacyNoticeURL(), termsClickableSpan)
        McLog.d("SubscriptionDetailFragment", "stringEulaContent = $stringEulaContent")
        mBinding.privacyNotice.setLinkTextColor(
            resources.getColor(
                com.android.mcafee.framework.R.color.primaryActionTextColor,
                context.theme
            )
        )
        // A transparent highlight stops a tapped link from keeping a coloured background.
        mBinding.privacyNotice.setHighlightColor(Color.TRANSPARENT)
        mBinding.privacyNotice.setText(StringUtils.getSpannableStringWithUrl(requireContext(), stringEulaContent))
        // Without LinkMovementMethod the text view does not send taps to the URL spans.
        mBinding.privacyNotice.movementMethod = LinkMovementMethod.getInstance()
        setPrivacyText(isTrialUser, context)

    }

    /**
     * Starts the purchase of the given product and handles the billing result.
     * @param item the product to purchase
     */
    private fun startPurchase2(item: ProductDetail) {
        // The activity is passed only as a WeakReference, so the view model does not hold it
        // strongly.
        val purchaseLiveData = mViewModel.startPurchase(item.sku, item.type, WeakReference(activity))
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed; each
        // call to this method adds a new observer to the LiveData it returns.
        purchaseLiveData.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                // A missing key yields -1, which is not 0, so a bundle without a code never counts
                // as success.
                val responseCode = it.getInt("billingResponseCode", -1)
                if (responseCode == 0) {
                    // May be null if the bundle lacks "purchaseProduct"; it is passed to
                    // onPurchasesRestored as is.
                    val purchaseList = it.getParcelableArrayList<Purchase>("purchaseProduct")
                    // Trial-start purchases and paid purchases send different event names.
                    if (mViewModel.isFreeTrailStartPeriod(item)) {
                        mViewModel.sendPurchaseAppsFlyerEvents("Trial_start_all_in_client")
                    } else {
                        mViewModel.sendPurchaseAppsFlyerEvents("purchase_all_in_client")
                    }
                    mViewModel.sendPurchaseStartedAmplitudeEvents(item, false, entryPoint, isMonthlySelected)
                    onPurchasesRestored(purchaseList)

                }  else if (responseCode == PurchaseFailureCodes.USER_CANCELED.purchaseCode) {
                    trackPurchaseCancel()
                } else {
                    // Reads the same key again, so this equals responseCode.
                    val errorMessage = BillingUIUtils.getPurchaseErrorMessage(it.getInt("billingResponseCode", -1))
                    val skuDetails = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
                    // When no SKU detail exists for the chosen period, billing cycle and price are
                    // sent as empty strings.
                    val billingCycle: String = skuDetails?.let { billingCycle-> BillingUIUtils.getBillingCycle(billingCycle) }?:""
                    val price: String = skuDetails?.let { price-> BillingUIUtils.getPrice(price) }?:""
                    mViewModel.sendPurchaseActionAnalyticsEvent(PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId, analyticsSource,analyticsMedium,
                        billingCycle, price, AnalyticsUtil.getSubscriptionTier(planDetail.plan), "failure", errorMessage
                    )
                    McLog.d("SubscriptionDetailFragment", "Error to get product list ")
                }
            }
        }
    }


    private fun savePromoJson(promoJSON: String) {
        // Hands the promo JSON to the view model to store.
        mViewModel.storePromoJSON(promoJSON)
    }
}
