package com.zenrivio.solnovik.data.dataItems

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"dataItems": [item, ...]} into items by name. */
class DataItemsDeserializer : JsonDeserializer<DataItems> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DataItems {
        val items = LinkedHashMap<String, DataItemsData>()
        json.asJsonObject.getAsJsonArray("dataItems").forEach {
            val item: DataItemsData = context.deserialize(it, DataItemsData::class.java)
            items[item.name] = item
        }
        return DataItems(items)
    }
}
