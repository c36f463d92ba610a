package com.android.mcafee.dashboard.model.helper

import android.os.Bundle
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardContext

/**
 * Handler of one feature card. Card events go to the owning builder's common handling when [owner] is
 * a feature card builder; otherwise the card's own [CardActionHandlerExpanded] defaults answer.
 */
abstract class CardActionHandlerForFeatureCard(
    private val owner: Any?,
    protected val cardContext: CardContext
) : CardActionHandlerExpanded {

    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        val builder = owner as? DashboardFeatureCardBuilder ?: return super.onHandleEvent(cardContext, eventId, extras)
        val result = builder.onHandleCommonEvent(cardContext, eventId, extras)
        return if (result != 0) super.onHandleEvent(cardContext, eventId, extras) else result
    }

    /** Whether the card's task no longer applies (done elsewhere), so the card is gone. */
    open fun isCardRemoved(): Boolean = false

    companion object
}
