/*
 * Carries the one required float argument, under the key "rating", into the confirmation dialog,
 * converting it to and from a Bundle or a SavedStateHandle. The two factories reject an absent key
 * with IllegalArgumentException, and the state-handle path also rejects a stored null, while the
 * two writers put the same key back, so a round trip gives an equal instance.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for AppRatingConfirmationDialogFragment.
 */
@StabilityInferred(parameters = 0)
data class AppRatingConfirmationDialogFragmentArgs(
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
        fun fromBundle(bundle: Bundle): AppRatingConfirmationDialogFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(AppRatingConfirmationDialogFragmentArgs::class.java.classLoader)
            val __rating : Float
            // getFloat alone would return 0f for an absent key, so this containsKey check is what
            // makes the argument required.
            if (bundle.containsKey("rating")) {
                __rating = bundle.getFloat("rating")
            } else {
                throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
            }
            return AppRatingConfirmationDialogFragmentArgs(__rating)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AppRatingConfirmationDialogFragmentArgs {
            val __rating : Float?
            if (savedStateHandle.contains("rating")) {
                __rating = savedStateHandle["rating"]
                // The key can exist with a null value, which a non-null Float cannot hold, so that
                // case fails instead of defaulting.
                if (__rating == null) {
                    throw IllegalArgumentException("Argument \"rating\" of type float " +
                            "does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
            }
            return AppRatingConfirmationDialogFragmentArgs(__rating)
        }
    }
}
