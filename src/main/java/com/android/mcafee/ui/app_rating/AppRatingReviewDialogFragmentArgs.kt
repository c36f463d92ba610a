/*
 * Holds the review dialog's one required float, rating, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "rating". Both readers throw IllegalArgumentException when the
 * key is absent. A round trip therefore gives back an equal instance: rating 4.5 written by
 * toBundle and read by fromBundle compares equal to the original, since equality comes from the
 * data class.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AppRatingReviewDialogFragmentArgs(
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
    fun fromBundle(bundle: Bundle): AppRatingReviewDialogFragmentArgs {
      // The class loader is set on the bundle before any read, so values in it are unparcelled
      // with this class's loader.
      bundle.setClassLoader(AppRatingReviewDialogFragmentArgs::class.java.classLoader)
      val __rating : Float
      if (bundle.containsKey("rating")) {
        __rating = bundle.getFloat("rating")
      } else {
        throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
      }
      return AppRatingReviewDialogFragmentArgs(__rating)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppRatingReviewDialogFragmentArgs {
      val __rating : Float?
      if (savedStateHandle.contains("rating")) {
        // The key can be present but map to null, which a float cannot hold, so that case gets its
        // own error.
        __rating = savedStateHandle["rating"]
        if (__rating == null) {
          throw IllegalArgumentException("Argument \"rating\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
      }
      return AppRatingReviewDialogFragmentArgs(__rating)
    }
  }
}
