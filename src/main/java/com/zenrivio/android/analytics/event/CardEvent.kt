package com.zenrivio.android.analytics.event

/** A card hit (a card shown or acted on), with the card's screen in data's "hit_screen". */
class CardEvent(data: Map<String, Any?>) : SendAnalyticsEvent(data)
