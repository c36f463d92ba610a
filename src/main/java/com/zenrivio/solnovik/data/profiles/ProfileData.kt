package com.zenrivio.solnovik.data.profiles

/** A profile (sink): the plugin class that takes its events, their upload field names and transport. */
class ProfileData(
    val name: String,
    val plugin: String?,
    val dataIndexes: ArrayList<String>?,
    val keyMap: HashMap<String, String>?,
    val transportConfig: TransportConfig?
)
