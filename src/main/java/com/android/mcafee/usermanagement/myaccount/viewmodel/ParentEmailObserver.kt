package com.android.mcafee.usermanagement.myaccount.viewmodel

import android.os.Bundle
import androidx.lifecycle.Observer

/**
 * Hands each parent-email response to [parentResponseConsumer]. Observers with the same consumer
 * are equal, so one made anew removes an earlier one from its LiveData.
 */
data class ParentEmailObserver(val parentResponseConsumer: (Bundle) -> Unit) : Observer<Bundle> {
    override fun onChanged(value: Bundle) {
        parentResponseConsumer(value)
    }
}
