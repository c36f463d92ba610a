/*
 * Holds the one required navigation argument, isApp, and converts it to and from a Bundle or
 * SavedStateHandle under the key "isApp". Both readers throw IllegalArgumentException when the key
 * is absent, because no default exists.
 */
package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FilteringListFragmentArgs(
  val isApp: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isApp", this.isApp)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isApp", this.isApp)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilteringListFragmentArgs {
      bundle.setClassLoader(FilteringListFragmentArgs::class.java.classLoader)
      val __isApp : Boolean
      // getBoolean returns false for a missing key, so the explicit check is what makes a missing
      // argument fail instead of reading as false.
      if (bundle.containsKey("isApp")) {
        __isApp = bundle.getBoolean("isApp")
      } else {
        throw IllegalArgumentException("Required argument \"isApp\" is missing and does not have an android:defaultValue")
      }
      return FilteringListFragmentArgs(__isApp)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FilteringListFragmentArgs {
      val __isApp : Boolean?
      if (savedStateHandle.contains("isApp")) {
        // A handle can hold null under a present key, so presence alone is not enough; a null is
        // rejected rather than passed to the non-null Boolean field.
        __isApp = savedStateHandle["isApp"]
        if (__isApp == null) {
          throw IllegalArgumentException("Argument \"isApp\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isApp\" is missing and does not have an android:defaultValue")
      }
      return FilteringListFragmentArgs(__isApp)
    }
  }
}
