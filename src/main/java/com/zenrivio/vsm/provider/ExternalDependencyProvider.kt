package com.zenrivio.vsm.provider

/** What the VSM SDK needs from the app. */
interface ExternalDependencyProvider {
    /** This install's id. */
    val instanceId: String
}
