package com.zenrivio.solnovik.data.events

/** events.json: the defined events by id. */
class Events(val events: Map<String, Event>) {
    fun getEvent(id: String?): Event? = if (id == null) null else events[id]
}
