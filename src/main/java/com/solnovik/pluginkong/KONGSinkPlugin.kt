/*
 * Plugs an event sink into the analytics profile framework: posted event maps are stored as JSON
 * through EventAggregator and later uploaded by EventsUploadManager. initPlugin must run before
 * post, because it creates the aggregator and upload manager. Until then post finds a null
 * aggregator and drops events without an error. Uploads are queued on one background thread, and
 * uninitialize stops the three upload schedulers and removes the lifecycle listener. The
 * companion's uninitialized flag is shared by every instance and exposed through
 * isUninitialized().
 */
package com.solnovik.pluginkong

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.profile.ProfileBaseHelper
import com.zenrivio.solnovik.profile.protocol.IProfile
import com.zenrivio.solnovik.storage.SharedPrefUtils
import com.solnovik.pluginkong.data.CSPKongMigrator
import com.solnovik.pluginkong.data.DBManager
import com.solnovik.pluginkong.data.EventAggregator
import com.solnovik.pluginkong.data.PluginProperties
import com.solnovik.pluginkong.listeners.AnalyticsActivityLifeCycleListener
import com.solnovik.pluginkong.scheduler.KongRecurringEventUploadWorker
import com.solnovik.pluginkong.scheduler.KongSinkPluginBackgroundUploadWorker
import com.solnovik.pluginkong.scheduler.KongSinkPluginUploadWorker
import com.solnovik.pluginkong.upload.EventsUploadManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class KONGSinkPlugin : ProfileBaseHelper(), IProfile {
    private var dbManager: DBManager? = null
    private var eventAggregator: EventAggregator? = null
    private var uploadManager: EventsUploadManager? = null
    private var lifecycleListener: AnalyticsActivityLifeCycleListener? = null
    private val tag = KONGSinkPlugin::class.java.simpleName

    /**
     * With a single worker thread, queued uploads run one at a time in submission order and never
     * overlap with each other.
     */
    private val executor = Executors.newFixedThreadPool(1)

    private fun submitToExecutor(r:Runnable){
        executor.execute(r)
    }

    companion object{
        /**
         * Set by uninitialize and cleared by initPlugin; this flag is the same for every instance.
         */
        private val uninitialized = AtomicBoolean(false)
        fun isUninitialized():AtomicBoolean{
            return uninitialized
        }

        /**
         * Relies on uploadManager already being set, which initPlugin does before any upload can
         * be queued.
         */
        private fun uploadEventsTask(plugin: KONGSinkPlugin) {
            plugin.uploadManager!!.uploadEvents()
        }

    }

    /**
     * Per-instance guard that makes repeated initPlugin calls no-ops until uninitialize clears it.
     */
    private val initialized =
        AtomicBoolean(false)


    /*
    *Limitation: Can send only string data
     */
    override fun getPluginAttributes(): MutableMap<String, String>? {
        AnalyticsLogging.d(tag, "Inside attach additional data")
        // No extra attributes are attached to events.
        return null
    }

    override fun initPlugin(globalConfig: HashMap<String, Any>?) {
        AnalyticsLogging.d(tag, "Initializing plugin with config : $globalConfig")
        // This is cleared before the early return. uninitialize() resets initialized, so a
        // later call runs the setup again.
        uninitialized.set(false)
        if (initialized.get()) {
            AnalyticsLogging.d(tag, "Plugin already initialized")
            return
        }
        AnalyticsLogging.d(tag, "Inside initPlugin")
        // Components are built before the lifecycle listener is registered, and initialized is set
        // ahead of migration and the pending-upload check.
        try{
            KongRecurringEventUploadWorker.startScheduler(context)
            dbManager = getDbManager()
            eventAggregator = getEventAggregator(dbManager!!)
            uploadManager = getUploadManager()
            registerActivityLifecycleCallback()
            initialized.set(true)
            CSPKongMigrator(context).migrateCSPDataToKong()
            uploadEventsIfPending()
            KongSinkPluginBackgroundUploadWorker.startScheduler(context)
        }catch (e:Exception){
            // Any failure in setup is rethrown as InitializationException carrying only the
            // original message.
            throw InitializationException(msg = e.message)
        }
    }

    @VisibleForTesting
    internal fun getUploadManager(): EventsUploadManager{
        return EventsUploadManager.getInstance(context)
    }



    @VisibleForTesting
    internal fun getEventAggregator(dbManager: DBManager): EventAggregator{
        return EventAggregator(
            dbManager
        )
    }

    @VisibleForTesting
    internal fun getDbManager(): DBManager{
        // Reuses the cached manager, so calling this after initPlugin returns the same instance it
        // stored.
        if (dbManager == null)
             dbManager = DBManager.getInstance(context)
        return dbManager!!
    }

    /**
     * Override setAppInstallStatus implementation in all profiles
     */
    override fun setAppInstallStatus(appInstallStatus: String) {
        AnalyticsLogging.d(tag, "Inside Set app install status with $appInstallStatus")
    }

    /**
     * Override setEmailId implementation in all profiles
     */
    override fun setEmailId(emailId: String) {
        AnalyticsLogging.d(tag, "Setting email id $emailId")
    }

    /**
     * Override de initPlugin implementation in all profiles
     */
    override fun uninitialize() {
        AnalyticsLogging.d(tag, "Uninitialize()")
        uninitialized.set(true)
        initialized.set(false)
        KongSinkPluginBackgroundUploadWorker.stopScheduler(context)
        KongRecurringEventUploadWorker.stopScheduler(context)
        // All three schedulers are stopped, including the upload worker that initPlugin does not
        // start here.
        KongSinkPluginUploadWorker.stopScheduler(context)
        unregisterActivityLifeCycleCallback()
    }

    private fun unregisterActivityLifeCycleCallback(){
        AnalyticsLogging.d(tag, "inside unregisterActivityLifeCycleCallback()")
        if (context is Application) {
            AnalyticsLogging.d(tag, "unregistering activity lifecycle")
            lifecycleListener?.let { (context as Application).unregisterActivityLifecycleCallbacks(it) }
            // Cleared so that a later registration creates a fresh listener.
            lifecycleListener = null
        }
    }

    private fun uploadEventsIfPending(){
        // A missing timestamp defaults to now, so on a first run the difference is about zero and
        // no upload happens.
        val lastUploadTime = SharedPrefUtils.getLong(
            context,
            "kong.event.uploaded.last.time",
            System.currentTimeMillis()
        )
        // For example, a last upload 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000
        // and queues an upload.
        if ((System.currentTimeMillis()-lastUploadTime)>86400000L)
        {
            AnalyticsLogging.d(tag, "24 hours over. uploading now..")
            uploadToServer()
        }

    }


    override fun post(profileName: String, eventData: HashMap<String, String>) {
        AnalyticsLogging.d(tag, "Inside post event with eventData :$eventData")
        val profile = getTransportConfig(profileName)
        // Events for a profile without a transport config are discarded.
        if (profile == null) {
            AnalyticsLogging.e(tag, "Transport config not found. returning...")
            return
        }
        // The string map becomes a JSON object, e.g. {"k":"v"}.
        val event = Gson().toJson(eventData)
        eventAggregator?.let {
            val totalEvents =  it.add(event, profileName)
            AnalyticsLogging.d(tag, "Total events count = $totalEvents")
            // Uploads are triggered only in the foreground once the stored count reaches the batch
            // size, e.g. 150 or more with the default threshold. Background uploads are left to
            // the scheduled workers.
            if (AnalyticsActivityLifeCycleListener.isAppInForeGround() && totalEvents>= getBatchSize()){
                // Skips queuing another upload while one is already running.
                if (!EventsUploadManager.isUploading()){
                    AnalyticsLogging.d(tag, "Trying uploading")
                    uploadToServer()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun getBatchSize() : Int{
        return PluginProperties.getBatchCountSize()
    }

    private fun uploadToServer() {
        submitToExecutor(Runnable { uploadEventsTask(this) })

    }

    @VisibleForTesting
    internal fun registerActivityLifecycleCallback() {
        AnalyticsLogging.d(tag, "inside registerActivityLifecycleCallback()")
        // Registration needs an Application context; otherwise no listener is kept and unregister
        // does nothing.
        if (context is Application) {
            AnalyticsLogging.d(tag, "registering activity lifecycle")
            (context as Application).registerActivityLifecycleCallbacks(
                AnalyticsActivityLifeCycleListener(
                    context
                ).also { lifecycleListener = it }
            )
        }
    }

}
