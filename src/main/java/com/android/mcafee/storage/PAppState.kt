package com.android.mcafee.storage

/** The states the app passes through, as its state listeners hear them. */
enum class PAppState { SUBSCRIPTIONACTIVECHECK }
