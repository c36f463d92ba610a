/*
 * Shows a bottom sheet where the user enters a promo code. The apply button turns on only while
 * the field has text. On apply, the trimmed code is stored under "promo_code" in the saved state
 * of the comparePlanFragment back-stack entry, so that screen can read it, and then the sheet
 * closes.
 */
package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.android.mcafee.widget.indicator.MFETextWatcher
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentPromoCodeBinding

class PromoCodeBottomSheet : BaseBottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView. Using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPromoCodeBinding
    /**
     * Gives the base class the promo title view's id as the only header whose text size it may
     * resize.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(R.id.tw_promo_title)
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // getDimension returns pixels as a float, and toInt truncates it to a whole-pixel top
        // margin.
        binding.twPromoTitle.adjustMarginAndPadding(
            margin = ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()).build()
        )
        binding.promoCodeParent.adjustMarginAndPadding(
            padding = getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPromoCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.promoEditText.addTextChangedListener(MFETextWatcher(binding.promoEditText,
            object : MFETextWatcher.IMFETextWatcher {
                override fun afterTextChanged(v: View?, s: Editable?) {
                    // Enabled and clickable are always switched together, so the button's look
                    // matches whether it responds.
                    if (s.toString().isNotEmpty()) {
                        binding.applyButton.isEnabled = true
                        binding.applyButton.isClickable = true
                    } else {
                        binding.applyButton.isEnabled = false
                        binding.applyButton.isClickable = false
                    }
                }
            }))
        binding.applyButton.setOnClickListener {
            val promoCode = binding.promoEditText.text.toString().trim()
            // getBackStackEntry throws IllegalArgumentException if comparePlanFragment is not on
            // the back stack. Writing to its savedStateHandle passes the code back to that screen
            // without a direct reference to it.
            findNavController().getBackStackEntry(R.id.comparePlanFragment).savedStateHandle.set(
                "promo_code", promoCode
            )
            // Allowing state loss lets the sheet close even if the fragment state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }
}
