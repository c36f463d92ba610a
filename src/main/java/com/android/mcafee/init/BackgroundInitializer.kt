package com.android.mcafee.init

import android.app.Application
import com.android.mcafee.bootstrap.BootstrapEventBus
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.csp.messaging.MessagingAPI
import com.zenrivio.csp.messaging.fcm.FCMChannel
import javax.inject.Inject

/**
 * The app's state objects, ready once background initialization is done. Splash, BaseActivity and
 * the onboarding navigation wait on it through [register].
 */
class BackgroundInitializer(private val application: Application) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscription: Subscription

    interface OnInitializeListener {
        fun onInitializeCompleted()
    }

    private val listeners = ArrayList<OnInitializeListener>()

    @Volatile
    private var initialized = false

    @Volatile
    private var started = false

    fun isInitialized(): Boolean = initialized

    /**
     * Fills the state objects from the framework component, then starts the event bus on a
     * background worker and tells every waiting listener there. Runs once.
     */
    @Synchronized
    fun initialize() {
        if (started) return
        started = true
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        BackgroundWorker.submit {
            val start = System.currentTimeMillis()
            BootstrapEventBus(application).initialize()
            // The ledger is read once here so that later checks on the main thread find it loaded.
            mLedgerManager.isStatePresent("eula_accepted")
            val pending: List<OnInitializeListener>
            synchronized(listeners) {
                initialized = true
                pending = ArrayList(listeners)
                listeners.clear()
            }
            McLog.d(TAG, "Initialized in ${System.currentTimeMillis() - start} ms, notifying ${pending.size}")
            pending.forEach { it.onInitializeCompleted() }
            // The CSP messaging module with its FCM channel: init records its receiver, which the
            // CSP core starts (on the first push) to fetch and acknowledge pending commands.
            MessagingAPI.Builder(application).addChannel(FCMChannel.INSTANCE).build().init(application)
        }
    }

    /** Calls [listener] once initialization is done: at once if it already is. */
    fun register(listener: OnInitializeListener) {
        synchronized(listeners) {
            if (!initialized) {
                listeners.add(listener)
                return
            }
        }
        listener.onInitializeCompleted()
    }

    fun unregister(listener: OnInitializeListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    companion object {
        private const val TAG = "BackgroundInitializer"
    }
}
