/*
 * Holds the single required "isAppFilters" flag for AppWebFiltersDisplayFragment and converts it
 * to and from a Bundle or a SavedStateHandle. The writers store the flag under the same key the
 * readers look up, and the fragment reads that key directly from its arguments. Neither reader
 * supplies a default value.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AppWebFiltersDisplayFragmentArgs(
  val isAppFilters: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isAppFilters", this.isAppFilters)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isAppFilters", this.isAppFilters)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppWebFiltersDisplayFragmentArgs {
      bundle.setClassLoader(AppWebFiltersDisplayFragmentArgs::class.java.classLoader)
      val __isAppFilters : Boolean
      // containsKey separates an absent key from a stored false, which getBoolean alone would
      // return as false in both cases.
      if (bundle.containsKey("isAppFilters")) {
        __isAppFilters = bundle.getBoolean("isAppFilters")
      } else {
        throw IllegalArgumentException("Required argument \"isAppFilters\" is missing and does not have an android:defaultValue")
      }
      return AppWebFiltersDisplayFragmentArgs(__isAppFilters)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppWebFiltersDisplayFragmentArgs {
      val __isAppFilters : Boolean?
      if (savedStateHandle.contains("isAppFilters")) {
        // The handle stores untyped values, so a key that is present but holds null is rejected
        // separately from a missing key.
        __isAppFilters = savedStateHandle["isAppFilters"]
        if (__isAppFilters == null) {
          throw IllegalArgumentException("Argument \"isAppFilters\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isAppFilters\" is missing and does not have an android:defaultValue")
      }
      return AppWebFiltersDisplayFragmentArgs(__isAppFilters)
    }
  }
}
