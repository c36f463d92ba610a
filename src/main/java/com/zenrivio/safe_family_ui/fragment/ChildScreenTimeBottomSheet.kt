/*
 * Bottom sheet that lets the user pick one of four screen time lengths and sends the choice back
 * to the permission slip screen. onViewCreated decodes the "screen_time" argument, and setAdapter
 * preselects the option whose localized text equals it. The adapter callback then moves the single
 * selection and, after a short pause, navigates back with the tapped label. selectedIndex is the
 * state shared by the initial build and the click handler.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import com.zenrivio.safe_family_ui.R
import com.zenrivio.safe_family_ui.adapter.ScreenTimeAdapter
import com.zenrivio.safe_family_ui.model.ScreenTimeModel
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChildScreenTimeBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var screenTimeAdapter: ScreenTimeAdapter
    private lateinit var rvScreenTime : RecyclerView
    /**
     * -1 means no option is selected; otherwise it is an index from 0 to 3 into the list built in
     * setAdapter.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.screen_time_bottom_sheet, container, false)
    }
    // Builds the screen time options, marks the decoded one as selected and sets the adapter
    private fun setAdapter(decodedString: String) {
        val list = arrayOf(
            requireActivity().getString(R.string.mins_15),
            requireActivity().getString(R.string.mins_30),
            requireActivity().getString(R.string.mins_45),
            requireActivity().getString(R.string.hour_1)
        ).mapIndexed { index, text ->
            val selected = decodedString == text
            if (selected) {
                selectedIndex = index
            }
            ScreenTimeModel(text, selected)
        }.toTypedArray()

        screenTimeAdapter = ScreenTimeAdapter(list, requireActivity()) { cardName, clickedIndex ->
            if (selectedIndex != -1) {
                list[selectedIndex].isSelected = false
                screenTimeAdapter.notifyItemChanged(selectedIndex)
            }
            list[clickedIndex].isSelected = true
            selectedIndex = clickedIndex
            screenTimeAdapter.notifyItemChanged(clickedIndex)

            // Tied to the view lifecycle, so the pending navigation is dropped if the view is
            // destroyed during the 300 ms pause that lets the new highlight show before leaving.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                delay(300)
                val action = ChildScreenTimeBottomSheetDirections.actionChildScreenTimeBottomSheetToChildPermissionSlipFragment(cardName)
                findNavController().navigate(action)
            }

        }
        rvScreenTime.adapter = screenTimeAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvScreenTime = view.findViewById(R.id.rv_screen_time)
        // A missing or null argument becomes "0" before decoding.
        val screenTime = arguments?.getString("screen_time") ?: "0"
        setAdapter(DeepLinkEncoderUtil.decode(screenTime))
    }
}
