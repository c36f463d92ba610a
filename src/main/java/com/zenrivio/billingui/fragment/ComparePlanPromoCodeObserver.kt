/*
 * On each resume, this picks up a promo code left in the back-stack entry's saved state, passes it
 * uppercased to ComparePlanFragment's view model, then removes it and refreshes the plans.
 */
package com.zenrivio.billingui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.zenrivio.android.debug.McLog

internal class ComparePlanPromoCodeObserver(
        private val entry: NavBackStackEntry,
        private val fragment: ComparePlanFragment
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains("promo_code")) {
            McLog.d("PlanDetailsFragment",
                "Promo Code Received:${entry.savedStateHandle.get<Any>("promo_code")}")
            fragment.mViewModel.setPromoCode(
                entry.savedStateHandle.get<String>("promo_code")?.uppercase())

            // Removing the key stops the next resume from applying the same code again.
            entry.savedStateHandle.remove<Any>("promo_code")
            fragment.refreshPlans(fragment.selectedPlan)
        }
    }
}
