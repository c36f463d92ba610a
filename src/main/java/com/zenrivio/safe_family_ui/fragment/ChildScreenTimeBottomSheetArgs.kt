/*
 * Typed holder for the bottom sheet's two optional string arguments. It converts them to and from
 * a Bundle or a SavedStateHandle under the keys "screen_time" and "selected_screen_time". Both
 * directions use the same keys, so a round trip gives an equal instance. A missing key reads back
 * as null rather than failing.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChildScreenTimeBottomSheetArgs(
  val screenTime: String? = null,
  val selectedScreenTime: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("screen_time", this.screenTime)
    result.putString("selected_screen_time", this.selectedScreenTime)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("screen_time", this.screenTime)
    result.set("selected_screen_time", this.selectedScreenTime)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildScreenTimeBottomSheetArgs {
      bundle.setClassLoader(ChildScreenTimeBottomSheetArgs::class.java.classLoader)
      val __screenTime : String?
      if (bundle.containsKey("screen_time")) {
        __screenTime = bundle.getString("screen_time")
      } else {
        __screenTime = null
      }
      val __selectedScreenTime : String?
      if (bundle.containsKey("selected_screen_time")) {
        __selectedScreenTime = bundle.getString("selected_screen_time")
      } else {
        __selectedScreenTime = null
      }
      return ChildScreenTimeBottomSheetArgs(__screenTime, __selectedScreenTime)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChildScreenTimeBottomSheetArgs {
      val __screenTime : String?
      if (savedStateHandle.contains("screen_time")) {
        __screenTime = savedStateHandle["screen_time"]
      } else {
        __screenTime = null
      }
      val __selectedScreenTime : String?
      if (savedStateHandle.contains("selected_screen_time")) {
        __selectedScreenTime = savedStateHandle["selected_screen_time"]
      } else {
        __selectedScreenTime = null
      }
      return ChildScreenTimeBottomSheetArgs(__screenTime, __selectedScreenTime)
    }
  }
}
