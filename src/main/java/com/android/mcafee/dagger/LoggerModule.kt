/*
 * Supplies logging pieces: a singleton cipher logger writing under the app's log directory, the
 * clear policy it uses, and a named OkHttp interceptor. The policy is picked from two named ones
 * by AppStateManager.supportEnabled. Because the logger is a singleton, it keeps whichever policy
 * was chosen when it was first built, so toggling support later does not change it.
 */
package com.android.mcafee.dagger

import android.app.Application
import com.android.mcafee.debug.monitor.debug.McLogCipherAction
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.CipherLogger
import com.zenrivio.android.debug.CipherLoggerExt
import com.zenrivio.android.debug.FileLogger
import com.zenrivio.oauth.interceptor.PPSLoggingInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor

@Module
class LoggerModule {

    @Provides
    @Singleton
    fun getCipher(application: Application, clearPolicy: FileLogger.ClearPolicy): CipherLogger {
        val cipherLogger =
            CipherLoggerExt(McLogCipherAction.getLogDir(application), "cpl", clearPolicy)
        // Logging is switched on as soon as the logger is created, whichever clear policy was
        // chosen.
        cipherLogger.enable(true)

        return cipherLogger
    }
    @Provides
    fun getClearPolicy(
        appStateManager: AppStateManager,
        @Named("Default") clearPolicy: FileLogger.ClearPolicy,
        @Named("EnabledClearPolicy") enabledClearPolicy: FileLogger.ClearPolicy
    ): FileLogger.ClearPolicy {
        return if (appStateManager.supportEnabled) { enabledClearPolicy } else { clearPolicy }
    }

    @Provides
    @Named("Default")
    fun getDefaultClearPolicy(): FileLogger.ClearPolicy {
        return FileLogger.ClearPolicy(FileLogger.ClearMode.MAX_FILE_COUNT, 20, -1, -1)
    }

    @Provides
    @Named("EnabledClearPolicy")
    fun getClearPolicyOnEnabledLogging(): FileLogger.ClearPolicy {
        return FileLogger.ClearPolicy(FileLogger.ClearMode.MAX_DAYS_TO_KEEP, 10, 2, 20)
    }

    @Provides
    @Named("okhttp_logging")
    fun getPpsLoggingInterceptor() : Interceptor {
        return PPSLoggingInterceptor()
    }


}
