package com.android.mcafee.dashboard.impl

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.interfaces.DashboardCommonDetails
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.CardItemColor
import com.android.mcafee.dashboard.model.UnlockAllFeatureCard
import com.android.mcafee.framework.R

/** The label (icon, colours, text) of each card category, from the app's resources. */
internal class DashboardCommonDetailsImpl(private val context: Context) : DashboardCommonDetails {
    private var resources: Resources = context.resources

    override fun updateResources(resources: Resources) {
        this.resources = resources
    }

    override fun getCategoryDetails(category: CardCategory): DashboardCommonDetails.CategoryUIDetails {
        val attention = category == CardCategory.NEED_ATTENTION || category == CardCategory.URGENT_NEED_ATTENTION
        val drawableId = if (attention) R.drawable.img_need_attention else R.drawable.img_recommended
        val colorId = if (attention) R.color.need_attention_text_color else R.color.recommended_text_color
        val textId = if (attention) R.string.label_need_attention else R.string.label_recommended
        val color = ResourcesCompat.getColor(resources, colorId, context.theme)
        return DashboardCommonDetails.CategoryUIDetails(
            category, CardDrawable(drawableId, ResourcesCompat.getDrawable(resources, drawableId, context.theme)),
            CardItemColor(color, color), resources.getString(textId)
        )
    }

    /** No separate "unlock all" card: locked feature cards lead to the plans themselves. */
    fun getUnlockAllDeviceCard(dashboardContext: DashboardContext): UnlockAllFeatureCard? = null
}
