package com.android.mcafee.framework

/** Where a flow was started from; its text form is what analytics and navigation arguments carry. */
enum class Trigger(private val value: String) {
    SETTINGS("settings");

    override fun toString() = value
}
