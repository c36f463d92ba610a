package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.os.Bundle
import androidx.lifecycle.Observer

/**
 * Hands the parent-email answer to its consumer. A data class, so an observer built with the same
 * consumer equals the registered one and removeObserver finds it.
 */
data class ParentEmailObserver(private val parentResponseConsumer: (Bundle) -> Unit) : Observer<Bundle> {
    override fun onChanged(value: Bundle) = parentResponseConsumer(value)
}
