package com.zenrivio.solnovik.data.events

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"events": [event, ...]} into events by id. */
class EventsDeserializer : JsonDeserializer<Events> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Events {
        val events = LinkedHashMap<String, Event>()
        json.asJsonObject.getAsJsonArray("events").forEach {
            val event: Event = context.deserialize(it, Event::class.java)
            events[event.id] = event
        }
        return Events(events)
    }
}
