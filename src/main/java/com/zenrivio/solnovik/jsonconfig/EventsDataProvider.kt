/*
 * Parses a JSON source into an Events object, registering deserializers for both Events and Event,
 * and keeps the result for getData. isValid stores the parsed value and returns true, or returns
 * false when parsing throws; the reader overload also logs the exception message. Each call builds
 * its Gson afresh, so no parser state carries over between calls.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.events.Event
import com.zenrivio.solnovik.data.events.EventDeserializer
import com.zenrivio.solnovik.data.events.Events
import com.zenrivio.solnovik.data.events.EventsDeserializer
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class EventsDataProvider : IDataProvider {

    private val TAG: String = EventsDataProvider::class.java.simpleName

    /**
     * Uninitialized until the first successful isValid, and getData throws
     * UninitializedPropertyAccessException until then.
     */
    private lateinit var events: Events

    override fun isValid(dataSource: String): Boolean {
        return try {
            events = getEventsProviderBuilder().create().fromJson(dataSource, Events::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isValid(dataSource: InputStreamReader): Boolean {
        return try {
            events = getEventsProviderBuilder().create().fromJson(dataSource, Events::class.java)
            true
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): Events {
        return events
    }

    private fun getEventsProviderBuilder() : GsonBuilder {
        val builder = GsonBuilder()
        // Gson picks these adapters by exact type whenever it is asked to build an Event or
        // Events.
        builder.registerTypeAdapter(Event::class.java, EventDeserializer())
        builder.registerTypeAdapter(Events::class.java, EventsDeserializer())
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "events.json"
    }
}
