package com.zenrivio.solnovik.data.dataset

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"datasets": [{"name": "...", "dataItems": ["..."]}, ...]} */
class DatasetCatalogDeserializer : JsonDeserializer<DatasetCatalog> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DatasetCatalog {
        val sets = LinkedHashMap<String, List<String>>()
        json.asJsonObject.getAsJsonArray("datasets").forEach {
            val obj = it.asJsonObject
            sets[obj.get("name").asString] = obj.getAsJsonArray("dataItems")?.map { e -> e.asString } ?: emptyList()
        }
        return DatasetCatalog(sets)
    }
}
