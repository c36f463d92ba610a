package com.android.mcafee.ui.dashboard.cards

import com.android.mcafee.ui.dashboard.model.BaseCardModel

/** Turns a card id of the child dashboard into the model its card view shows. */
interface IDashboardCardFactory {
    fun getCardModelForCard(cardId: String): BaseCardModel
}
