package com.zenrivio.billingui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrivio.billingui.event.LaunchPurchaseEvent

/**
 * The destination of the purchase link (uri_launch_purchase): it has no view; it hands the link's arguments to
 * the purchase launch (LaunchPurchaseEvent), which opens the store's plan screens or the web purchase pop-up, and
 * leaves the back stack.
 */
class LaunchPurchaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            LaunchPurchaseEvent(
                arguments?.getString("trigger") ?: "",
                arguments?.getString("target_url") ?: "",
                arguments?.getBoolean("showAdvancedPlan") ?: false,
                requireActivity()
            ).publish()
        }
        findNavController().popBackStack()
    }
}
