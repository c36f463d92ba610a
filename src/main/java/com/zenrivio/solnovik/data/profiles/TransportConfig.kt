package com.zenrivio.solnovik.data.profiles

/** Where and how a profile's events are sent: url, group, subGroup, eventFormat, ... */
class TransportConfig(val map: HashMap<String, Any>)
