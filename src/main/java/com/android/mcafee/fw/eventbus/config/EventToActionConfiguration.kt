package com.android.mcafee.fw.eventbus.config

import com.android.mcafee.eventsbus.AndroidContext
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.fw.eventbus.Action
import com.android.mcafee.fw.eventbus.debug.Debug
import com.android.mcafee.fw.eventbus.reflection.ReflectionService
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which actions run for which event. A mapping file is a JSON object from the event's qualified
 * class name to the array of its actions' qualified class names, in the order they run.
 */
class EventToActionConfiguration private constructor() {
    companion object {
        private const val TAG = "EventToActionConfig"
        private val INSTANCE = EventToActionConfiguration()
        @JvmStatic fun getInstance() = INSTANCE
    }

    private val mapping = ConcurrentHashMap<String, MutableList<String>>()

    /** Adds the bindings of one mapping file's content. */
    fun load(json: String) {
        val root = JSONObject(json)
        for (event in root.keys()) {
            val actions = root.getJSONArray(event)
            for (i in 0 until actions.length()) bind(event, actions.getString(i))
        }
    }

    fun bind(event: String, action: String) {
        val list = mapping.getOrPut(event) { CopyOnWriteArrayList() }
        if (!list.contains(action)) list.add(action)
    }

    fun clear() = mapping.clear()

    fun getActionNames(event: String): List<String> = mapping[event]?.toList() ?: emptyList()

    /** A new instance of each action bound to the command's class. */
    fun getActionsForEvent(command: Command, context: AndroidContext?): List<Action> {
        val names = getActionNames(command.javaClass.name)
        if (names.isEmpty()) Debug.w(TAG, "No action for ${command.javaClass.name}")
        val app = context?.application ?: return emptyList()
        return names.mapNotNull { ReflectionService.createAction(it, app, command) }
    }
}
