package com.android.mcafee.fw.eventbus.reflection

import android.content.Context
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.fw.eventbus.Action
import com.android.mcafee.fw.eventbus.debug.Debug
import kotlin.reflect.KClass

/** Resolves the class names of the mapping files. */
object ReflectionService {
    private const val TAG = "ReflectionService"

    @JvmStatic
    fun getClassFromString(name: String): KClass<*>? = try {
        Class.forName(name).kotlin
    } catch (e: ClassNotFoundException) {
        Debug.e(TAG, "No class $name")
        null
    }

    /**
     * Creates the action [name] for [command] through its (Application or Context, event) constructor;
     * null when the class or a fitting constructor is missing.
     */
    @JvmStatic
    fun createAction(name: String, context: Context, command: Command): Action? {
        try {
            val cls = Class.forName(name)
            for (c in cls.constructors) {
                val p = c.parameterTypes
                if (p.size == 2 && p[0].isInstance(context) && p[1].isInstance(command)) {
                    return c.newInstance(context, command) as Action
                }
            }
            Debug.e(TAG, "No constructor of $name takes ${command.javaClass.name}")
        } catch (e: Exception) {
            Debug.e(TAG, "Cannot create $name: $e")
        }
        return null
    }
}
