package com.android.mcafee.dashboard.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * Illustration related details.
 */
data class CardDrawable(@DrawableRes val drawableResId: Int, val drawable: Drawable?) {

    /**
     * Compares if this drawable is same as other drawable.
     * @return : true: if other drawable is same as this one else false.
     */
    fun isSame(other: CardDrawable?) : Boolean {
        if (other == null) {
            return false
        }

        // Only the resource id is compared, so two instances with the same id but different
        // Drawable objects count as the same.
        return this.drawableResId == other.drawableResId
    }

    /**
     * Prints the resource id only, never the Drawable.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Drawable[redId:")
            .append(this.drawableResId)
            .append("]")
        return builder.toString()
    }
}
