/*
 * Describes how a card category is shown. Implementations return a CategoryUIDetails (category,
 * drawable, color and text) for each category and can be given new resources.
 */
package com.android.mcafee.dashboard.interfaces

import android.content.res.Resources
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.CardItemColor

interface DashboardCommonDetails {
    fun updateResources(resources: Resources)
    fun getCategoryDetails(category: CardCategory): CategoryUIDetails

    data class CategoryUIDetails(val category: CardCategory, val cardDrawable: CardDrawable,
                                 val cardItemColor: CardItemColor, val text: String) {
        /**
         * Null never matches. Otherwise category and text must be equal, while drawable and color
         * use their own isSame. toString leaves out the color.
         */
        fun isSame(other: CategoryUIDetails?): Boolean {
            return when (other) {
                null -> false
                else -> {
                    category == other.category &&
                            cardDrawable.isSame(other.cardDrawable) &&
                            cardItemColor.isSame(other.cardItemColor) && text == other.text
                }
            }
        }

        override fun toString(): String {
            return "CategoryUI[$category,$cardDrawable,$text]"
        }
    }
}
