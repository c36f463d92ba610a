package com.zenrivio.solnovik.data.dataItems

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zenrivio.solnovik.data.AttributeConfig
import java.lang.reflect.Type

/** {"name": "...", "encrypted": false, "rule": {...}} */
class DataItemsDataDeserializer : JsonDeserializer<DataItemsData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DataItemsData {
        val obj = json.asJsonObject
        return DataItemsData(
            obj.get("name").asString,
            obj.get("encrypted")?.asBoolean ?: false,
            obj.get("rule")?.let { context.deserialize<AttributeConfig>(it, AttributeConfig::class.java) }
        )
    }
}
