package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

class SubscriptionFragment : BaseFragment() {

    private lateinit var _binding: FragmentNewSubscriptionsBinding
    private var retryCount2 = 0
    private var purchase: Purchase? = null
    private var productDetail: ProductDetail? = null
    private lateinit var eligiblePlans: List<String>
    private var analyticsEventName: String = ""
    private var planName2: String = ""

    private lateinit var purchaseTrigger: String

    private lateinit var clickableTermsDetails: ClickableTermsDetails
    private var hasTrialPriceDetails = false

    private lateinit var mViewModel: PlanDetailsViewModel

    private fun checkSubscriptionsBeforePurchase() {
        ProgressBarUtility.showProgress(requireContext())
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            val observer = mViewModel.syncSubscription()
            observer.observe(viewLifecycleOwner) { bundle ->
                val status = bundle?.getString("status")
                when (status) {
                    "success" -> {
                        retryCount2 = 0
                    }

                    "progress" -> {
                        // The spinner stays up while the sync is still running; this observer
                        // fires again when a final status arrives.
                        return@observe
                    }

                    else -> {
                        // Every non-success, non-progress status counts toward retryCount2; only a
                        // "success" resets it to 0.
                        retryCount2 += 1
                        // A missing or empty error code falls back to "1001", so handleSyncFailure
                        // always gets a non-empty code.
                        val errorCode = if (TextUtils.isEmpty(bundle?.getString("error_code"))) {
                            "1001"
                        } else {
                            bundle?.getString("error_code")
                        }
                        handleSyncFailure("$errorCode")
                        return@observe
                    }

                }

                // Reached only after "success"; the other statuses have already returned.
                if (mViewModel.shouldPurchase()) {
                    ProgressBarUtility.hideProgress()
                    checkActivePurchase(productDetail)
                } else {
                    ProgressBarUtility.hideProgress()
                    val navGraphId = R.id.billing_nav_graph
                    // Popping up to billing_nav_graph inclusively removes the billing screens from
                    // the back stack, so Back from home does not return here.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(navGraphId, true)
                        .build()
                    HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                        findNavController(),
                        "DEFAULT",
                        navOptions
                    )
                }
            }
        } else {
            val subscriptionDetails = getString(R.string.subscription_details)
            val uri = NavigationUri.URI_NO_INTERNET.getUri(
                arrayOf(
                    subscriptionDetails,
                    "PURCHASE_SUBSCRIPTION"
                )
            )
            findNavController().navigate(uri)
        }
    }

    private fun fetchPlanDetails(productId: String) {
        val observer = mViewModel.getPlanDetails(productId)
        observer.observe(viewLifecycleOwner) { mPlanDetails ->
            mPlanDetails?.let {
                if (mViewModel.isUserAuthenticated()) {
                    mViewModel.savePlanDetails(productId, it)
                    // Observers are removed before the next fetch so this LiveData cannot call
                    // back again and restart the chain.
                    observer.removeObservers(viewLifecycleOwner)

                    // Plans are fetched one at a time in list order. For [p1, p2, p3], it goes p1,
                    // then p2, then p3, then observeSubscriptionList. A null result stops the
                    // chain with an error dialog.
                    if (eligiblePlans.last() == productId) {
                        observeSubscriptionList()
                    } else {
                        val currentIndex = eligiblePlans.indexOf(productId)
                        fetchPlanDetails(eligiblePlans[currentIndex + 1])
                    }
                } else {
                    mViewModel.savePlanDetails(productId, it)
                    observer.removeObservers(viewLifecycleOwner)

                    if (eligiblePlans.last() != productId) {
                        val currentIndex = eligiblePlans.indexOf(productId)
                        fetchPlanDetails(eligiblePlans[currentIndex + 1])
                    } else {
                        observeSubscriptionList()
                    }
                }
            } ?: showErrorDialog()
        }
    }

    private val dialogClickListener: (DialogInterface, Int) -> Unit = { _, _ -> noOp() }

    private fun invokeDialogClick(listener: (DialogInterface, Int) -> Unit, di: DialogInterface, i: Int) {
        listener.invoke(di, i)
    }

    /**
     * Only the key code is checked; the dialog and event are ignored.
     */
    private fun isBackKeyEvent(di: DialogInterface, i: Int, event: KeyEvent) = i == KeyEvent.KEYCODE_BACK

    private fun startPurchaseFlow() {
        if (mViewModel.isUserAuthenticated()) {
            checkSubscription()
        } else {
            // eligiblePlans must be non-empty here; first() throws on an empty list.
            fetchPlanDetails(eligiblePlans.first())
        }
    }

    private fun showNoRestorePurchaseDialog() {

        val title = getString(R.string.no_restore_purchase_title)
        val message =
            resources.getString(
                R.string.no_restore_purchase_message,
                BillingUIUtils.getAppName(mProductSettings)
            )


        BillingUIUtils.showDialog(
            requireContext(), title, message,
            null, ""
        )
    }

    private fun handleProductDetail(productDetails: ProductDetail?) {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())){
            // With a connection and null product details, nothing happens.
            productDetails?.let { startPurchase(it) }
        }else{
            val subscriptionDetails = getString(R.string.subscription_details)
            val uri = NavigationUri.URI_NO_INTERNET.getUri(
                arrayOf(
                    subscriptionDetails,
                    "PURCHASE_SUBSCRIPTION"
                )
            )
            findNavController().navigate(uri)
        }
    }

    // Intentionally does nothing; used where a dialog action needs no handling.
    private fun noOp() {}

}
