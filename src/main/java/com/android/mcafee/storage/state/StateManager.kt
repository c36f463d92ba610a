package com.android.mcafee.storage.state

/** A typed key-value state store; StateManagerImpl is the one over encrypted settings. */
interface StateManager
