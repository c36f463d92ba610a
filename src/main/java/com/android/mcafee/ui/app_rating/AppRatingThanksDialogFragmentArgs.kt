/*
 * Holds the thanks dialog's one required float, rating, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "rating". Each reader throws IllegalArgumentException when the
 * key is missing. As a result, a value written by toBundle, for example 5.0, comes back from
 * fromBundle as an equal instance.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AppRatingThanksDialogFragmentArgs(
  val rating: Float
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putFloat("rating", this.rating)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("rating", this.rating)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppRatingThanksDialogFragmentArgs {
      // The class loader is set before reading, so the bundle's contents are unparcelled with this
      // class's loader.
      bundle.setClassLoader(AppRatingThanksDialogFragmentArgs::class.java.classLoader)
      val __rating : Float
      if (bundle.containsKey("rating")) {
        __rating = bundle.getFloat("rating")
      } else {
        throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
      }
      return AppRatingThanksDialogFragmentArgs(__rating)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppRatingThanksDialogFragmentArgs {
      val __rating : Float?
      if (savedStateHandle.contains("rating")) {
        // A present key with a null value passes the contains check, so null is rejected here,
        // because the float property cannot hold it.
        __rating = savedStateHandle["rating"]
        if (__rating == null) {
          throw IllegalArgumentException("Argument \"rating\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
      }
      return AppRatingThanksDialogFragmentArgs(__rating)
    }
  }
}
