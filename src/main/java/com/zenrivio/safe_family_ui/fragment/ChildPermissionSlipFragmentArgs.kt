/*
 * Carries the optional selected_screen_time argument and moves it to and from a Bundle or a
 * SavedStateHandle under that one key. Both writers always store the key, even when the value is
 * null, and both readers return null when the key is absent.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChildPermissionSlipFragmentArgs(
  val selectedScreenTime: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("selected_screen_time", this.selectedScreenTime)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selected_screen_time", this.selectedScreenTime)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildPermissionSlipFragmentArgs {
      // Setting the class loader before reading lets the bundle unparcel its contents with this
      // class's loader.
      bundle.setClassLoader(ChildPermissionSlipFragmentArgs::class.java.getClassLoader())
      val __selectedScreenTime : String?
      if (bundle.containsKey("selected_screen_time")) {
        __selectedScreenTime = bundle.getString("selected_screen_time")
      } else {
        __selectedScreenTime = null
      }
      return ChildPermissionSlipFragmentArgs(__selectedScreenTime)
    }


    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ChildPermissionSlipFragmentArgs {
      val __selectedScreenTime : String?
      if (savedStateHandle.contains("selected_screen_time")) {
        __selectedScreenTime = savedStateHandle.get<String?>("selected_screen_time")
      } else {
        __selectedScreenTime = null
      }
      return ChildPermissionSlipFragmentArgs(__selectedScreenTime)
    }
  }
}
