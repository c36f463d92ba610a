package com.zenrivio.solnovik.data.profiles

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** A flat object into a map: strings stay text, numbers become Long or Double, other values stay JSON. */
class TransportConfigDeserializer : JsonDeserializer<TransportConfig> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TransportConfig {
        val config = HashMap<String, Any>()
        for ((key, value) in json.asJsonObject.entrySet()) {
            if (value.isJsonNull) continue
            val p = if (value.isJsonPrimitive) value.asJsonPrimitive else null
            config[key] = when {
                p == null -> value
                p.isNumber -> p.asNumber.let { n -> if (n.toString().contains('.')) n.toDouble() else n.toLong() }
                p.isBoolean -> p.asBoolean
                else -> p.asString
            }
        }
        return TransportConfig(config)
    }
}
