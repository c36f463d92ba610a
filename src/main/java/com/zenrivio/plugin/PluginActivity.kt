package com.zenrivio.plugin

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. [overriddenResourcesSupported] says whether the screens it hosts may
 * use add-on plugin resources and assets in place of the app's; subclasses may decide per screen.
 */
open class PluginActivity(private val overriddenResourcesSupported: Boolean) : AppCompatActivity() {

    open fun isOverriddenResourcesSupported(): Boolean = overriddenResourcesSupported
}
