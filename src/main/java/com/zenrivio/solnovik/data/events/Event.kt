package com.zenrivio.solnovik.data.events

import com.zenrivio.solnovik.data.AttributeConfig

/** An event the configuration defines: the profiles (sinks) it goes to and the rules of its attributes. */
class Event(
    val id: String,
    val profiles: List<String>,
    val attributes: Map<String, AttributeConfig>
)
