/*
 * Keeps the process-wide analytics SDK state in one lazily created singleton. The first initialize
 * call made while neither flag is set stores the caller's key map in encrypted preferences, builds
 * shared components such as configuration, scheduler, API service, database, event processor and
 * job queue, then delegates to SolnoVikInitializer. Most getters return lateinit fields, so they
 * throw before that setup; unInitialize tears components down and clears the flags so setup can
 * run again.
 */
package com.zenrivio.solnovik

import android.content.Context
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.database.SolnoVikDB
import com.zenrivio.solnovik.dataenrichment.ContextChangeListener
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.jsonconfig.JsonConfiguration
import com.zenrivio.solnovik.messagequeue.JobQueue
import com.zenrivio.solnovik.network.core.ApiService
import com.zenrivio.solnovik.network.core.RetrofitBuilder
import com.zenrivio.solnovik.processor.EventProcessor
import com.zenrivio.solnovik.profile.ProfilePluginManager
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils
import com.zenrivio.solnovik.worker.core.CoreWorkerManager
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.HashMap

/**
 * The private constructor leaves Holder.INSTANCE as the only instance, reached through instance or
 * getInstance.
 */
class AnalyticsContext private constructor() {

    /**
     * initialize only reads these flags, and unInitialize clears them.
     */
    var isInitialized: Boolean = false
    var isInitStarted: Boolean = false

    var reInitInProgress: Boolean = false

    private val TAG = AnalyticsContext::class.java.simpleName

    private object Holder {
        val INSTANCE = AnalyticsContext()
    }

    lateinit var context: Context

    lateinit var jsonConfiguration: JsonConfiguration
    lateinit var scheduleManager: CoreWorkerManager
    lateinit var apiService: ApiService
    lateinit var profilePluginManager: ProfilePluginManager
    lateinit var database: SolnoVikDB
    lateinit var eventProcessor: EventProcessor
    lateinit var jobQueue: JobQueue

    private lateinit var solnoVikInitializer: SolnoVikInitializer

    /**
     * JvmName gives Java callers distinct names, since Kotlin already emits getScheduleManager,
     * getProfilePluginManager, isInitStarted and getContext as property accessors, and equal JVM
     * signatures would clash.
     */
    @JvmName("scheduleManagerOf") fun getScheduleManager() = scheduleManager
    @JvmName("profilePluginManagerOf") fun getProfilePluginManager() = profilePluginManager
    @JvmName("initStartedOf") fun isInitStarted() = isInitStarted
    @JvmName("contextOf") fun getContext(): Context? = if (this::context.isInitialized) context else null

    companion object {
        val instance: AnalyticsContext by lazy { Holder.INSTANCE }
        @JvmName("instanceOf") fun getInstance(): AnalyticsContext = instance
    }

    /**
     * Runs before SolnoVikInitializer is created, so these fields are set by the time
     * mcInitialized runs.
     */
    private fun createSharedInstances(context: Context) {
        jsonConfiguration = JsonConfiguration.getInstance(context)
        scheduleManager = CoreWorkerManager.getInstance(context)
        val rb = RetrofitBuilder(context)
        apiService = rb.getRetrofit().create(ApiService::class.java)
        profilePluginManager = ProfilePluginManager.getInstance()
        database = SolnoVikDB.getDatabase(context)
        eventProcessor = EventProcessor()
        jobQueue = JobQueue()
    }

    /**
     * Returns every stored entry whose key contains x-api-key, so "x-api-key" and "prod_x-api-key"
     * both match; each value is reread with getString, defaulting to empty.
     */
    fun getApiKeys(context: Context): MutableMap<String, Any?> {
        val allApiKeys: MutableMap<String, Any?> = HashMap()
        val allSecureValues: MutableMap<String, *> = EncryptedSharedPrefUtils.getAll(context)
        for (symapEntry in allSecureValues) {
            if (symapEntry.key.contains("x-api-key")) {
                val apiKey = EncryptedSharedPrefUtils.getString(context, symapEntry.key, "")
                allApiKeys.put(symapEntry.key, apiKey)
            }
        }
        return allApiKeys
    }

    /**
     * Throws UninitializedPropertyAccessException before initialize stores a context; getContext
     * returns null instead.
     */
    val applicationContext: Context
        get() = context


    /**
     * Throws UninitializedPropertyAccessException if initialize has not yet created
     * solnoVikInitializer.
     */
    @Throws(InterruptedException::class)
    fun getDeviceID(): String? {
        return solnoVikInitializer.getDeviceID()
    }

    /**
     * Keys are saved on every call that has a context, even after setup, so a repeat call still
     * overwrites stored values and still throws when no x-api-key key is given. With a null
     * context and either flag set, it returns true and saves nothing.
     */
    @Synchronized
    @Throws(InitializationException::class)
    fun initialize(context: Context?, map: Map<String, Any?>): Boolean {
        AnalyticsLogging.d(TAG, "init sdk")
        if (context != null) {
            saveInitializationKeys(context, map)
        }

        if ((!isInitialized) && (!isInitStarted)) {

            System.currentTimeMillis()
            if (context == null) {
                throw InitializationException("Context cannot be null")
            }
            this.context = context
            createSharedInstances(context)
            solnoVikInitializer = SolnoVikInitializer()
            return mcInitialized(context, map)
        } else {
            AnalyticsLogging.e(TAG, "SDK already initialized " + isInitialized + " ,isInitStarted " + isInitStarted + " ")
            return true;
        }
    }

    @Throws(InitializationException::class)
    fun mcInitialized(context: Context, map: Map<String, Any?>): Boolean {
        return solnoVikInitializer.initialize(context, map)
    }

    /**
     * Save the values in the encrypted shared preference
     * @param map key/value pairs to store; must contain an x-api-key entry
     */
    @Throws(InitializationException::class)
    fun saveInitializationKeys(context: Context, map: Map<String, Any?>) {
        // Entries are written as they are read, before the key check, so they stay stored even
        // when the method then throws.
        try {
            var apiKeyAvailable = false
            val keySet: Iterator<Map.Entry<String, *>> = map.entries.iterator()
            while (keySet.hasNext()) {
                val item: Map.Entry<String, *> = keySet.next()
                // Only key names are checked, so an x-api-key key with an empty or null value
                // still counts.
                if (item.key.contains("x-api-key")) {
                    apiKeyAvailable = true;
                }
                // Only String, Int, Boolean and Long values are stored; other types and null are
                // skipped silently.
                if (item.value is String) {
                    EncryptedSharedPrefUtils.setString(context, item.key, item.value as String)
                } else if (item.value is Int) {
                    EncryptedSharedPrefUtils.setInt(context, item.key, item.value as Int)
                } else if (item.value is Boolean) {
                    EncryptedSharedPrefUtils.setBoolean(context, item.key, item.value as Boolean)
                } else if (item.value is Long) {
                    EncryptedSharedPrefUtils.setLong(context, item.key, item.value as Long)
                }
            }
            if(!apiKeyAvailable){
                throw InitializationException("Manadatory key missing or value is empty x-api-key")
            }
        } catch (e: GeneralSecurityException) {
            throw InitializationException(
                "GeneralSecurityException : " + e.localizedMessage
            )
        } catch (e: IOException) {
            throw InitializationException("IOException : " + e.localizedMessage)
        }


    }

    /**
     * Touches lateinit fields, so it needs a prior initialize; clearing both flags lets the next
     * initialize call rebuild every shared instance.
     */
    fun unInitialize() {
        ContextChangeListener.unregisterListenersAndObservers();
        jsonConfiguration.unitialize();
        profilePluginManager.unitialize();
        eventProcessor.uninitialize();
        isInitialized = false
        isInitStarted = false
    }
}
