/*
 * Handles the result of fetching one plan's details, and is used as the callback for a LiveData of
 * plan details. The fragment's eligible plans are fetched one at a time: each handler saves its
 * plan, stops observing its LiveData, and then either asks the fragment for the next plan or,
 * after the last one, fetches the subscription list. A null result ends the chain.
 */
package com.zenrivio.billingui.fragment

import androidx.lifecycle.LiveData
import com.android.mcafee.purchase.data.PlanDetails
import com.zenrivio.android.debug.McLog

class PlanDetailsHandler(
    private val plan: String,
    private val fragment: ProtectionPlanComparisonFragment,
    private val liveData: LiveData<PlanDetails>
) : (PlanDetails?) -> Unit {
    override fun invoke(planDetails: PlanDetails?) {
        handlePlanDetails(planDetails)
    }

    private fun handlePlanDetails(result: PlanDetails?) {
        if (null != result) {
            McLog.d("ProtectionPlanFragment", "Fetch Plan Details started:$plan")
            val viewModel = fragment.viewModel
            if (viewModel.isUserAuthenticated()) {
                viewModel.savePlanDetails(plan, result)
                // Removing observers before the next fetch means this handler is not called again
                // for this plan's LiveData.
                liveData.removeObservers(fragment.viewLifecycleOwner)
                // With eligiblePlans [A, B, C], plan B fetches C (index 1 + 1), while plan C moves
                // on to the subscription list.
                if (fragment.eligiblePlans.last() == plan) {
                    fragment.fetchSubscriptionList()
                } else {
                    //Fetch next plan details
                    fragment.fetchPlanDetails(
                        fragment.eligiblePlans[fragment.eligiblePlans.indexOf(
                            plan
                        ) + 1]
                    )
                }
            } else {
                viewModel.savePlanDetails(plan, result)
                liveData.removeObservers(fragment.viewLifecycleOwner)
                if (fragment.eligiblePlans.last() == plan) {
                    fragment.fetchSubscriptionList()
                } else {
                    //Fetch next plan details
                    fragment.fetchPlanDetails(
                        fragment.eligiblePlans[fragment.eligiblePlans.indexOf(
                            plan
                        ) + 1]
                    )
                }
            }
        } else {
            // On a null result, the error dialog is shown, progress is hidden, and the view-model
            // flags are set to show the comparison screen and stop the loading indicator.
            fragment.showErrorDialog()
            fragment.hideProgress()
            fragment.viewModel.showPlanComparisonScreen.value = true
            fragment.viewModel.showAppsFlyerLoading.value = false
        }
    }
}
