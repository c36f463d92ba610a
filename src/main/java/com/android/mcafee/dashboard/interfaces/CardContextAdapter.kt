package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.model.CardContext

/** Something that names a card (an enum of card contexts) and turns into its CardContext. */
interface CardContextAdapter {
    fun toCardContext(any: Any? = null, extras: Map<String, Any>? = null): CardContext
}
