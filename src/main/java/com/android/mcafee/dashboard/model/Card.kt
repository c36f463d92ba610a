package com.android.mcafee.dashboard.model

/** Base of every dashboard card and card list. */
abstract class Card {
    override fun toString(): String = "Card"
}
