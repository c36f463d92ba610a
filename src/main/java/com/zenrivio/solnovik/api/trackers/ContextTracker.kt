package com.zenrivio.solnovik.api.trackers

import com.zenrivio.solnovik.api.Keys

/** Reports that a context attribute changed, as the event "analytics_context_change". */
class ContextTracker : EventTracker("analytics_context_change") {
    fun send(key: String, oldValue: String, newValue: String) {
        add(Keys.TRIGGER.value, key)
            .add(Keys.Event.LABEL1.value, oldValue)
            .add(Keys.Event.LABEL2.value, newValue)
        finish()
    }
}
