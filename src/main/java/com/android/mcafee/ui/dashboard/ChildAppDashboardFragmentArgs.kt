/*
 * Holds one required String, CUSTOMDESTINATION, and converts it to and from a Bundle or a
 * SavedStateHandle. It is stored under the key "CUSTOM_DESTINATION", which has an underscore the
 * property name lacks. Both readers reject a missing key or a null value with
 * IllegalArgumentException, so fromBundle on toBundle's output always succeeds.
 */
package com.android.mcafee.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChildAppDashboardFragmentArgs(
  val CUSTOMDESTINATION: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("CUSTOM_DESTINATION", this.CUSTOMDESTINATION)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("CUSTOM_DESTINATION", this.CUSTOMDESTINATION)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildAppDashboardFragmentArgs {
      bundle.setClassLoader(ChildAppDashboardFragmentArgs::class.java.classLoader)
      val __CUSTOMDESTINATION : String?
      if (bundle.containsKey("CUSTOM_DESTINATION")) {
        // getString returns null both when the key maps to null and when it maps to a value that
        // is not a String, so this check covers both cases.
        __CUSTOMDESTINATION = bundle.getString("CUSTOM_DESTINATION")
        if (__CUSTOMDESTINATION == null) {
          throw IllegalArgumentException("Argument \"CUSTOM_DESTINATION\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"CUSTOM_DESTINATION\" is missing and does not have an android:defaultValue")
      }
      return ChildAppDashboardFragmentArgs(__CUSTOMDESTINATION)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChildAppDashboardFragmentArgs {
      val __CUSTOMDESTINATION : String?
      if (savedStateHandle.contains("CUSTOM_DESTINATION")) {
        // For example, a handle holding "CUSTOM_DESTINATION" mapped to null passes the contains
        // check but fails here.
        __CUSTOMDESTINATION = savedStateHandle["CUSTOM_DESTINATION"]
        if (__CUSTOMDESTINATION == null) {
          throw IllegalArgumentException("Argument \"CUSTOM_DESTINATION\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"CUSTOM_DESTINATION\" is missing and does not have an android:defaultValue")
      }
      return ChildAppDashboardFragmentArgs(__CUSTOMDESTINATION)
    }
  }
}
