/*
 * Builds the two navigation actions that leave the confirmation dialog, one to the review screen
 * and one to the thanks screen, each carrying the rating in a Bundle under "rating". Callers get
 * them only through the companion factories, because the action classes are private. Each action
 * pairs a fixed resource id with its argument, and two actions of the same class are equal when
 * their ratings compare equal.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.android.mcafee.ui.framework.R

@StabilityInferred(parameters = 0)
class AppRatingConfirmationDialogFragmentDirections private constructor() {
    companion object {
        fun showAppRatingReviewScreen(rating: Float): NavDirections =
            ShowAppRatingReviewScreenAction(rating)

        fun showAppRatingThanksScreen(rating: Float): NavDirections =
            ShowAppRatingThanksScreenAction(rating)
    }

    private class ShowAppRatingReviewScreenAction(
        private val rating: Float
    ) : NavDirections {
        override val actionId: Int = R.id.showAppRatingReviewScreen

        /**
         * A new Bundle is built on every read, so changing a returned Bundle never changes the
         * action.
         */
        override val arguments: Bundle

            get() {
            val result = Bundle()
            result.putFloat("rating", this.rating)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowAppRatingReviewScreenAction) {
                return false
            }
            // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // matches Float.hashCode below, so equal actions always hash alike.
            return this.rating.compareTo(other.rating) == 0
        }

        override fun hashCode(): Int {
            val result = rating.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowAppRatingReviewScreen(rating=$rating)"
        }
    }

    /**
     * This class has the same structure as the review action and differs only in its action id and
     * its toString text.
     */
    private class ShowAppRatingThanksScreenAction(
        private val rating: Float
    ) : NavDirections {
        override val actionId: Int = R.id.showAppRatingThanksScreen

        override val arguments: Bundle

            get() {
            val result = Bundle()
            result.putFloat("rating", this.rating)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowAppRatingThanksScreenAction) {
                return false
            }
            return this.rating.compareTo(other.rating) == 0
        }

        override fun hashCode(): Int {
            val result = rating.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowAppRatingThanksScreen(rating=$rating)"
        }
    }
}
