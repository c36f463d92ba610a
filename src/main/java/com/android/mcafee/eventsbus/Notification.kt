/*
 * Converts events to and from JSON and rebuilds Event objects by reflection from a class name.
 * serialize writes the event's qualified class name under "event" and then lets the event add its
 * own fields. deserialize and the JSON constructor keep that object as userInfo. toEvent then
 * resolves the named class and calls its primary constructor, trying the shared Bundle LiveData as
 * the argument first and no arguments second. It then replays userInfo through the event's
 * deserialize and caches the result.
 */
package com.android.mcafee.eventsbus

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.fw.eventbus.debug.Debug
import com.android.mcafee.fw.eventbus.reflection.ReflectionService
import kotlin.reflect.KFunction
import kotlin.reflect.full.primaryConstructor
import org.json.JSONObject

class Notification(val event: String) {
    companion object {
        const val KEY_EVENT = "event"
        /**
         * One LiveData shared by every Notification in the process; each event built through the
         * one-argument path receives this same instance.
         */
        private val bundleLiveData = MutableLiveData<Bundle>()

        fun deserialize(json: JSONObject): Event? {
            return Notification(json.getString("event")).also {
                it.userInfo = json
            }.toEvent()
        }

        fun serialize(e: Event): JSONObject {
            return JSONObject().also { json ->
                json.put(KEY_EVENT, e.javaClass.kotlin.qualifiedName)
                e.serialize(json)
            }
        }
        fun serializeAsString(e: Event): String {
            return serialize(e).toString()
        }
    }

    var userInfo: JSONObject? = null
    private var cachedEvent: Event? = null
    /**
     * Caching the given event lets toEvent hand back this exact instance without any reflection.
     */
    constructor(evt: Event) : this(evt.toStringId()) {
        userInfo = serialize(evt)
        cachedEvent = evt
    }

    constructor(json: JSONObject) : this(json.getString("event")) {
        userInfo = json
    }
    /**
     * The LiveData call is tried only when the constructor declares parameters. If it yields null,
     * or there are no parameters, a no-argument call is tried. Null is returned when both fail.
     */
    private fun instantiateEvent(constructor: KFunction<*>): Event? {
        var evt = if (constructor.parameters.isNotEmpty()) {
            instantiateWithLiveData(constructor)
        } else {
            null
        }
        if (evt == null) {
            try {
                evt = constructor.call() as Event
            } catch (e: Exception) {
                Debug.e("Notification", "[ERROR] Cannot create Event:" + e)
                evt = null
            }
        }
        return evt
    }

    private fun instantiateWithLiveData(constructor: KFunction<*>): Event? {
        try {
            // Only IllegalArgumentException, as thrown for a parameter type or count mismatch, is
            // turned into null here.
            val evt: Event = constructor.call(bundleLiveData) as Event
            if (evt !is EventWithLiveData) Debug.w("Notification",
                "[WARNING] Event is not inheriting EventWithLiveData: ${evt.toStringId()}")
            return evt
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Debug.e("Notification", "[ERROR] Cannot create Event with livedata:" + e)
            return null
        }
    }

    /**
     * Returns the cached event when present. Otherwise it looks up the class named by event,
     * treating a throwing primaryConstructor lookup as absent, then instantiates it and fills it
     * from userInfo before caching. A null result is not cached, so each later call repeats the
     * reflection.
     */
    fun toEvent(): Event? {
        cachedEvent?.let { return it }
        val constructor =
            ReflectionService.getClassFromString(event)?.let {
                try {
                    it.primaryConstructor
                } catch (e: Exception) {
                    null
                }
            }
        constructor?.let {
            instantiateEvent(it)?.let { evt ->
                userInfo?.let { json ->  evt.deserialize(json) }
                cachedEvent = evt
                return evt
            }
        }
        Debug.e("Notification", "[ERROR] toEvent: event:$event, not present")
        return null
    }
}
