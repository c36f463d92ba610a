/*
 * Holds the two required string arguments for NoInternetFragment and converts them to and from a
 * Bundle or a SavedStateHandle. It uses the keys "TOOLBAR_TITLE" and "EXTRA_DATA", the same keys
 * the fragment reads from its arguments. toBundle and fromBundle round-trip each other, as do
 * toSavedStateHandle and fromSavedStateHandle. Both from methods reject a missing or null value
 * with IllegalArgumentException, so neither value is optional here, although the fragment reads
 * them as nullable.
 */
package com.android.mcafee.ui.nointernet.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NoInternetFragmentArgs(
  val TOOLBARTITLE: String,
  val EXTRADATA: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("TOOLBAR_TITLE", this.TOOLBARTITLE)
    result.putString("EXTRA_DATA", this.EXTRADATA)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("TOOLBAR_TITLE", this.TOOLBARTITLE)
    result.set("EXTRA_DATA", this.EXTRADATA)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoInternetFragmentArgs {
      // The class loader is set before any lookup so that unparcelling the bundle's contents
      // resolves classes through this class's loader.
      bundle.classLoader = NoInternetFragmentArgs::class.java.classLoader
      val __toolbarTitle : String?
      if (bundle.containsKey("TOOLBAR_TITLE")) {
        __toolbarTitle = bundle.getString("TOOLBAR_TITLE")
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"TOOLBAR_TITLE\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TOOLBAR_TITLE\" is missing and does not have an android:defaultValue")
      }
      val __extraData : String?
      if (bundle.containsKey("EXTRA_DATA")) {
        __extraData = bundle.getString("EXTRA_DATA")
        if (__extraData == null) {
          throw IllegalArgumentException("Argument \"EXTRA_DATA\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"EXTRA_DATA\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here because every null path above throws.
      return NoInternetFragmentArgs(__toolbarTitle, __extraData)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoInternetFragmentArgs {
      val __toolbarTitle : String?
      if (savedStateHandle.contains("TOOLBAR_TITLE")) {
        __toolbarTitle = savedStateHandle["TOOLBAR_TITLE"]
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"TOOLBAR_TITLE\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TOOLBAR_TITLE\" is missing and does not have an android:defaultValue")
      }
      val __extraData : String?
      if (savedStateHandle.contains("EXTRA_DATA")) {
        __extraData = savedStateHandle["EXTRA_DATA"]
        if (__extraData == null) {
          throw IllegalArgumentException("Argument \"EXTRA_DATA\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"EXTRA_DATA\" is missing and does not have an android:defaultValue")
      }
      return NoInternetFragmentArgs(__toolbarTitle, __extraData)
    }
  }
}
