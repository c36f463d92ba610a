package com.zenrivio.solnovik.profile

import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.profile.protocol.IProfile

/** Creates the plugin class each profile of profile.json names and hands it that profile's hits. */
class ProfilePluginManager private constructor() {
    private val TAG = ProfilePluginManager::class.java.simpleName
    private val plugins = LinkedHashMap<String, IProfile>()

    /** Creates and initializes the plugins; one plugin class serves every profile that names it. */
    @Synchronized
    fun initialize() {
        val byClass = HashMap<String, IProfile>()
        plugins.values.forEach { byClass[it.javaClass.name] = it }
        val globalConfig = HashMap<String, Any>()
        AnalyticsContext.getInstance().jsonConfiguration.globalConfig.data.profiles?.let { globalConfig.putAll(it) }
        for (profile in AnalyticsContext.getInstance().jsonConfiguration.profiles.profiles.values) {
            val className = profile.plugin ?: continue
            try {
                val plugin = byClass.getOrPut(className) {
                    Class.forName(className).getDeclaredConstructor().newInstance() as IProfile
                }
                plugin.initPlugin(globalConfig)
                plugins[profile.name] = plugin
            } catch (e: Exception) {
                AnalyticsLogging.e(TAG, "Plugin $className of ${profile.name} not started: ${e.message}")
            }
        }
    }

    fun getPlugin(profileName: String): IProfile? = synchronized(this) { plugins[profileName] }

    /** Gives the hit to the plugin of profileName, with that plugin's own attributes added. */
    fun post(profileName: String, eventData: HashMap<String, String>) {
        val plugin = getPlugin(profileName)
        if (plugin == null) {
            AnalyticsLogging.e(TAG, "No plugin for profile $profileName")
            return
        }
        plugin.getPluginAttributes()?.let { eventData.putAll(it) }
        plugin.post(profileName, eventData)
    }

    fun setUserEmailId(emailId: String) {
        synchronized(this) { plugins.values.toSet() }.forEach { it.setEmailId(emailId) }
    }

    fun setAppInstallStatus(appInstallStatus: String) {
        synchronized(this) { plugins.values.toSet() }.forEach { it.setAppInstallStatus(appInstallStatus) }
    }

    @Synchronized
    fun unitialize() {
        plugins.values.toSet().forEach { it.uninitialize() }
        plugins.clear()
    }

    companion object {
        private val INSTANCE by lazy { ProfilePluginManager() }
        fun getInstance(): ProfilePluginManager = INSTANCE
    }
}
