/*
 * Wraps a value so that only the first getContentIfNotHandled call returns it, and every later
 * call returns null.
 */
package com.android.mcafee.activation.common

/**
 *  Event that consumes only once
 */
class LiveDataEvent<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
