/*
 * Supplies the navigation action toward the thanks screen and puts the rating into the action's
 * arguments under the key "rating". The private constructor leaves the companion factory as the
 * only way to get an action.
 */
package com.android.mcafee.ui.app_rating

import android.os.Bundle
import androidx.navigation.NavDirections
import com.android.mcafee.ui.framework.R

class AppRatingReviewDialogFragmentDirections private constructor() {
  companion object {
    fun showAppRatingThanksScreen(rating: Float): NavDirections =
        ShowAppRatingThanksScreenAction(rating)
  }

  private class ShowAppRatingThanksScreenAction(
    private val rating: Float
  ) : NavDirections {
    override val actionId: Int = R.id.showAppRatingThanksScreen

    /**
     * A fresh Bundle is built on each read, so a caller that changes it does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putFloat("rating", this.rating)
        return result
      }

    /**
     * Equality and hash depend only on rating, so two actions built with 3.0 are equal.
     */
    override fun equals(other: kotlin.Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ShowAppRatingThanksScreenAction

      if (rating != other.rating) return false

      return true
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
