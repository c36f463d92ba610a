package com.android.mcafee.ui.dashboard.model

/** One entry of a card's options sheet: the option type, the card it acts on, its icon and its label. */
data class CardOptionsListItemModel(val type: Int, val cardId: String, val imageResource: Int, val actionName: String)
