package com.android.mcafee.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.android.mcafee.init.BackgroundInitializer
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * The app's base: sets up the basic components on create and starts the background
 * initialization in the app's own process.
 */
open class BaseApplication : Application() {

    @Inject
    lateinit var mBackgroundInitializer: BackgroundInitializer

    /** Subclasses add their components here; they are set up before the background init starts. */
    open fun initializeBasicComponents() {
        McLog.d(TAG, "initializeBasicComponents, process: ${currentProcessName()}")
    }

    /** True in a process other than the app's main one (a service declared with android:process). */
    fun isBranchedOutProcess(): Boolean {
        val name = currentProcessName() ?: return false
        return name != packageName
    }

    private fun currentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    override fun onCreate() {
        super.onCreate()
        initializeBasicComponents()
        if (!isBranchedOutProcess()) {
            mBackgroundInitializer.initialize()
        }
    }

    companion object {
        private const val TAG = "BaseApplication"
    }
}
