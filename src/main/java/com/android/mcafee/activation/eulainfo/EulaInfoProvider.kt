package com.android.mcafee.activation.eulainfo

interface EulaInfoProvider {
    /** Stores the EULA and privacy versions and urls (from prepare.json once), then publishes ReadSuccess. */
    fun readEulaFromFile()
}
