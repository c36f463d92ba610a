package com.zenrivio.android.analytics.utils

import kotlin.reflect.KFunction
import kotlin.reflect.KParameter

/** Converts a hit value to the type of the tracker function's value parameter (text, number or flag). */
class ValueAdapterImpl(private val function: KFunction<*>) {
    fun getValue(value: Any?): Any? {
        val parameter = function.parameters.firstOrNull { it.kind == KParameter.Kind.VALUE } ?: return value
        val text = value?.toString()
        return when (parameter.type.classifier) {
            String::class -> text
            Int::class -> (value as? Number)?.toInt() ?: text?.toIntOrNull() ?: 0
            Long::class -> (value as? Number)?.toLong() ?: text?.toLongOrNull() ?: 0L
            Boolean::class -> value as? Boolean ?: (text == "1" || text.toBoolean())
            else -> value
        }
    }
}
