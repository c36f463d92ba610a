/*
 * Screen-typed tracker. The screen name serves both as the unique identifier and as the SCREEN
 * entry, which each constructor writes after the base type and id. Its setters repeat those of
 * EventTracker but return ScreenTracker.
 */
package com.zenrivio.solnovik.api.trackers

import android.content.Context

import com.zenrivio.solnovik.api.Keys

class ScreenTracker : AnalyticsTracker {

    @Deprecated("")
    constructor(context: Context?, screenName: String) : super(
        context,
        AnalyticsTrackerType.SCREEN,
        screenName
    ) {
        // The base constructor already stored the name as the identifier, and this call writes it
        // again under the SCREEN key.
        screen(screenName)
    }

    constructor(screenName: String) : super(AnalyticsTrackerType.SCREEN, screenName) {
        screen(screenName)
    }

    fun value(value: Int): ScreenTracker {
        // The value is stored as text, for example 12 becomes "12".
        add(Keys.Event.VALUE.value, value.toString())
        return this
    }

    fun category(category: String?): ScreenTracker {
        // A null argument throws NullPointerException, and the same holds for action and label.
        add(Keys.Event.CATEGORY.value, category!!)
        return this
    }

    fun action(action: String?): ScreenTracker {
        add(Keys.Event.ACTION.value, action!!)
        return this
    }

    fun label(label: String?): ScreenTracker {
        add(Keys.Event.LABEL.value, label!!)
        return this
    }
}
