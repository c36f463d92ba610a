/*
 * Event-typed tracker whose setters return EventTracker, so category, action, label and value can
 * be chained without casting back from the base type.
 */
package com.zenrivio.solnovik.api.trackers

import android.content.Context

import com.zenrivio.solnovik.api.Keys

open class EventTracker : AnalyticsTracker {

    @Deprecated("")
    constructor(context: Context?, id: String?) : super(
        context,
        AnalyticsTrackerType.EVENT,
        id
    )

    constructor(id: String?) : super(AnalyticsTrackerType.EVENT, id)

    fun value(value: Int): EventTracker {
        // The number is stored as decimal text, for example 5 becomes "5".
        add(Keys.Event.VALUE.value, value.toString())
        return this
    }

    fun category(category: String?): EventTracker {
        // A null argument throws NullPointerException here, and label and action behave the same
        // way.
        add(Keys.Event.CATEGORY.value, category!!)
        return this
    }

    fun action(action: String?): EventTracker {
        add(Keys.Event.ACTION.value, action!!)
        return this
    }

    fun label(label: String?): EventTracker {
        add(Keys.Event.LABEL.value, label!!)
        return this
    }
}
