/*
 * Runs the data-sync foreground service that resolves real-time feature implementations. For each
 * requested feature it asks the injected factory for a builder and stores the resulting
 * implementation in the inherited realTimeFeatureResolver. It injects dependencies in onCreate and
 * then registers itself, so it becomes initialized.
 */
package com.android.mcafee.service

import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import com.android.mcafee.factory.RealTimeFeatureBuilderFactory
import com.android.mcafee.service.impl.McForegroundService
import com.zenrivio.android.debug.McLog
import dagger.android.AndroidInjection
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class PPSChildForegroundService : McForegroundService() {
    companion object {}

    override fun getLogTag(): String = "PPSChildForegroundService"

    override fun getServiceType(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The -1 value for older releases is never used by ForegroundService, which reads the
            // type only on Q and later.
            FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            -1
        }

    @Inject
    lateinit var realTimeFeatureBuilderFactory: RealTimeFeatureBuilderFactory

    override fun loadFeatureImpl(realTimeFeatures: RealTimeFeatures) {
        val builder = realTimeFeatureBuilderFactory.getRealTimeFeatureBuilder(realTimeFeatures)

        val impl = builder?.getRealTimeFeatureImpl()

        McLog.d(
            getLogTag(),
            "loadFeatureImpl realTimeFeature = ${realTimeFeatures.name} featureImpl = $impl"
        )

        // If the factory has no builder or the builder yields no implementation, the resolver is
        // left unchanged.
        impl?.let {
            realTimeFeatureResolver.updateRealTimeFeatureImpl(realTimeFeatures, it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before registerForegroundService, which uses the injected
        // mMcServiceInvokeHandler.
        AndroidInjection.inject(this)
        registerForegroundService()
    }
}
