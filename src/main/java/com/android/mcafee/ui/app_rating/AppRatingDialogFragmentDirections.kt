/*
 * Builds the one navigation action from the star picker to the confirmation screen, putting the
 * rating into a Bundle under "rating" for the confirmation arguments to read. Equality and hashing
 * depend only on the rating, through Float.compareTo and Float.hashCode, so two actions with the
 * same rating are interchangeable.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.android.mcafee.ui.framework.R

@StabilityInferred(parameters = 0)
class AppRatingDialogFragmentDirections private constructor() {
    companion object {
        fun showAppRatingConfirmationScreen(rating: Float): NavDirections =
            ShowAppRatingConfirmationScreenAction(rating)
    }

    private class ShowAppRatingConfirmationScreenAction(
        private val rating: Float
    ) : NavDirections {
        override val actionId: Int = R.id.showAppRatingConfirmationScreen

        override val arguments: Bundle

            get() {
            val result = Bundle()
            // The Bundle key must match the "rating" key that the confirmation arguments read, or
            // their fromBundle throws.
            result.putFloat("rating", this.rating)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowAppRatingConfirmationScreenAction) {
                return false
            }
            return this.rating.compareTo(other.rating) == 0
        }

        override fun hashCode(): Int {
            val result = rating.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowAppRatingConfirmationScreen(rating=$rating)"
        }
    }
}
