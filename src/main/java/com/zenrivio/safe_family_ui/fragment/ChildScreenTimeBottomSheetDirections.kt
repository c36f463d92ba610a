/*
 * Builds the navigation request back from the screen time bottom sheet to the permission slip
 * screen. It carries only the chosen label under "selected_screen_time", and
 * ChildScreenTimeBottomSheet passes the tapped card's text here.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class ChildScreenTimeBottomSheetDirections private constructor() {
  private data class ActionChildScreenTimeBottomSheetToChildPermissionSlipFragment(
    val selectedScreenTime: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_childScreenTimeBottomSheet_to_childPermissionSlipFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Only this key is sent; "screen_time" is not part of the return trip.
        result.putString("selected_screen_time", this.selectedScreenTime)
        return result
      }
    }

  companion object {
    fun actionChildScreenTimeBottomSheetToChildPermissionSlipFragment(selectedScreenTime: String?
        = null): NavDirections =
        ActionChildScreenTimeBottomSheetToChildPermissionSlipFragment(selectedScreenTime)
  }
}
