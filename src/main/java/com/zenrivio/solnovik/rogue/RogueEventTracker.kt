/*
 * Reports an undefined event as an error-category tracker hit: the constructor sets the fixed
 * feature, category and action fields, and each send call adds the trigger and failure labels
 * before calling finish().
 */
package com.zenrivio.solnovik.rogue

import com.zenrivio.solnovik.api.Keys
import com.zenrivio.solnovik.api.trackers.EventTracker

class RogueEventTracker : EventTracker("rogue_event") {
    init {
        add(Keys.FEATURE.value, "rogue_event")
            .add(Keys.Event.CATEGORY.value, "error")
            .add(Keys.Event.ACTION.value, "rogue_event")
    }

    fun send(hitEngagementInteractive: String?, hitScreen: String?, eventId: String?) {
        add(Keys.TRIGGER.value, eventId ?: "NA")
            .add(Keys.Event.LABEL.value, "failure")
            .add(Keys.Event.LABEL1.value, "Event is not defined")
            .add(Keys.Event.LABEL2.value, "Event is not defined")
        // Null or empty screen and interactive values are left out rather than sent blank.
        hitScreen?.takeIf { it.isNotEmpty() }?.let { add(Keys.SCREEN.value, it) }
        hitEngagementInteractive?.takeIf { it.isNotEmpty() }
            ?.let { add(Keys.Engagement.INTERACTIVE.value, it) }
        finish()
    }
}
