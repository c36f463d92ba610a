package com.zenrivio.solnovik.data.profiles

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"profiles": [{"name", "plugin", "dataIndexes", "keyMap", "transportConfig"}, ...]} into profiles by name. */
class ProfileDeserializer : JsonDeserializer<Profiles> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Profiles {
        val profiles = LinkedHashMap<String, ProfileData>()
        json.asJsonObject.getAsJsonArray("profiles").forEach { element ->
            val obj = element.asJsonObject
            val name = obj.get("name").asString
            profiles[name] = ProfileData(
                name,
                obj.get("plugin")?.takeIf { !it.isJsonNull }?.asString,
                obj.getAsJsonArray("dataIndexes")?.mapTo(ArrayList()) { it.asString },
                obj.getAsJsonObject("keyMap")?.entrySet()?.associateTo(HashMap()) { it.key to it.value.asString },
                obj.get("transportConfig")?.let { context.deserialize<TransportConfig>(it, TransportConfig::class.java) }
            )
        }
        return Profiles(profiles)
    }
}
