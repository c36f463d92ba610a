/*
 * Builds the navigation request from the permission slip screen to the screen time bottom sheet.
 * The companion factory wraps two optional strings in a private NavDirections. Its bundle carries
 * them under "screen_time" and "selected_screen_time", the keys the sheet and
 * ChildScreenTimeBottomSheetArgs read back.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class ChildPermissionSlipFragmentDirections private constructor() {
  private data class ActionChildPermissionSlipFragmentToChildScreenTimeBottomSheet(
    val screenTime: String? = null,
    val selectedScreenTime: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_childPermissionSlipFragment_to_childScreenTimeBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null values are still put, so the key exists with a null value, and the sheet's
        // getString then yields null and falls back to "0".
        result.putString("screen_time", this.screenTime)
        result.putString("selected_screen_time", this.selectedScreenTime)
        return result
      }
    }

  companion object {
    fun actionChildPermissionSlipFragmentToChildScreenTimeBottomSheet(
      screenTime: String? = null,
      selectedScreenTime: String? = null,
    ): NavDirections =
        ActionChildPermissionSlipFragmentToChildScreenTimeBottomSheet(screenTime, selectedScreenTime)
  }
}
