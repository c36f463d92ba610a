package com.zenrivio.solnovik.data.events

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zenrivio.solnovik.data.AttributeConfig
import java.lang.reflect.Type

/** {"id": "...", "profiles": ["..."], "attributes": {"name": {rule}}} */
class EventDeserializer : JsonDeserializer<Event> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val obj = json.asJsonObject
        val profiles = obj.getAsJsonArray("profiles")?.map { it.asString } ?: emptyList()
        val attributes = HashMap<String, AttributeConfig>()
        obj.getAsJsonObject("attributes")?.entrySet()?.forEach { (name, rule) ->
            attributes[name] = context.deserialize(rule, AttributeConfig::class.java)
        }
        return Event(obj.get("id").asString, profiles, attributes)
    }
}
