/*
 * Supplies the Dagger bindings that build the VSM manager and the capability tree around it.
 * Resource settings from ResourceUtils and an instance id from the app state go into VSMSDKConfig,
 * which provideVsmManager uses to set up the manager; the separate detection log is then built on
 * top of that manager. Two composite capabilities are each put together from three same-typed
 * providers, and both composites are registered with the capability manager. Named qualifiers keep
 * those same-typed bindings apart, and every binding except the SDK config is Singleton, so each
 * one is built once per component.
 */
package com.zenrivio.vsm.dagger

import android.app.Application
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.asf.applicationsecurity.ASFApplicationSecurityProvider
import com.zenrivio.asf.filesystemsecurity.AsfFileChangeMonitorProvider
import com.zenrivio.capability.CapabilityManager
import com.zenrivio.capability.CapabilityManagerImpl
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapability
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapabilityImpl
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapabilityStrategy
import com.zenrivio.capability.applicationsecurity.DefaultAppPreInstallationMonitorCapabilityStrategy
import com.zenrivio.capability.filesystemsecurity.DefaultFileChangeMonitorCapabilityStrategy
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapability
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapabilityImpl
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapabilityStrategy
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.builder.VSMSDKConfig
import com.zenrivio.sdk.vsm.builder.VsmSdkManager
import com.zenrivio.systemprovider.pkginstall.SystemApplicationSecurityProvider
import com.zenrivio.vsm.fw.builder.DefaultSDKVSMInitBuilder
import com.zenrivio.vsm.fw.debug.separate.VsmSeparateDetectionLog
import com.zenrivio.vsm.fw.utils.ResourceUtils
import com.zenrivio.vsm.impl.capability.VSMMediaFileChangeMonitorProvider
import com.zenrivio.vsm.provider.ExternalDependencyProvider
import com.zenrivio.vsm.provider.ExternalDependencyProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class VSMManagerModule {

    /**
     * Unscoped, so each request builds a new config. The encryption flag, raw resource id and
     * config key are read from ResourceUtils, and the instance id from ExternalDependencyProvider,
     * at the time of that request.
     */
    @Provides
    fun getVSMSdkConfig(aResourceUtils: ResourceUtils, externalDependencyProvider: ExternalDependencyProvider): VSMSDKConfig {
        return VSMSDKConfig(aResourceUtils.isFileEncrypted, aResourceUtils.rawResourceId,
            aResourceUtils.configKey, externalDependencyProvider.instanceId)
    }

    /**
     * The qualifier separates this provider from the system provider and the composite, which
     * share its return type; without it Dagger would report a duplicate binding.
     */
    @Provides
    @Named("asfAppSecProvider")
    @Singleton
    fun provideASFApplicationSecurityProvider(application: Application): AppPreInstallationMonitorCapability {
        return ASFApplicationSecurityProvider(application)
    }

    /**
     * Composite binding: the strategy and both providers are added as items to a single
     * AppPreInstallationMonitorCapabilityImpl. The qualified parameters resolve to the Singleton
     * ASF and system providers declared in this module.
     */
    @Provides
    @Named("appPreInstallCapability")
    @Singleton
    fun provideAppPreInstallationMonitorCapability(application: Application,
                                                   appCapStrategy: AppPreInstallationMonitorCapabilityStrategy,
                                                   @Named("asfAppSecProvider") asfProvider: AppPreInstallationMonitorCapability,
                                                   @Named("sysAppSecProvider") sysProvider: AppPreInstallationMonitorCapability): AppPreInstallationMonitorCapability {
        val appPreInstallCapabilityImpl = AppPreInstallationMonitorCapabilityImpl(application)

        with(appPreInstallCapabilityImpl) {

            addItem(appCapStrategy)
            addItem(asfProvider)
            addItem(sysProvider)
        }

        return appPreInstallCapabilityImpl
    }

    @Provides
    @Singleton
    fun provideAppPreInstallationMonitorCapabilityStrategy(): AppPreInstallationMonitorCapabilityStrategy {
        return DefaultAppPreInstallationMonitorCapabilityStrategy()
    }

    @Provides
    @Named("AsfMedia")
    @Singleton
    fun provideAsfFileChangeMonitorCapability(application: Application): FileChangeMonitorCapability {
        return AsfFileChangeMonitorProvider(application)
    }

    /**
     * Depends on the two composites rather than on the individual providers, so requesting the
     * capability manager builds the whole tree: the media composite with its three items and the
     * pre-installation composite with its three items.
     */
    @Provides
    @Singleton
    fun provideCapabilityManager(application: Application, @Named("MediaFileCapability") mediaCapability: FileChangeMonitorCapability,
                                 @Named ("appPreInstallCapability") appPreInstallCapability: AppPreInstallationMonitorCapability): CapabilityManager {
        val capabilityManagerImpl = CapabilityManagerImpl(application)

        capabilityManagerImpl.addItem(mediaCapability)
        capabilityManagerImpl.addItem(appPreInstallCapability)

        return capabilityManagerImpl
    }

    /**
     * Singleton, so every VSMSDKConfig built by getVSMSdkConfig reads its instance id through the
     * same provider, backed by the injected AppStateManager.
     */
    @Provides
    @Singleton
    fun provideExternalDependencyProvider(appStateManager: AppStateManager): ExternalDependencyProvider {
        return ExternalDependencyProviderImpl(appStateManager)
    }

    /**
     * The "Media" and "AsfMedia" qualifiers resolve to the VSMMediaFileChangeMonitorProvider and
     * AsfFileChangeMonitorProvider bindings in this module, which are added after the default
     * strategy.
     */
    @Provides
    @Named("MediaFileCapability")
    @Singleton
    fun provideFileChangeMonitorCapability(application: Application,
                                       fileCngMmonitor: FileChangeMonitorCapabilityStrategy,
                                       @Named ("Media") mediaMonitor: FileChangeMonitorCapability,
                                       @Named ("AsfMedia") asfMedia: FileChangeMonitorCapability): FileChangeMonitorCapability {

        val mediaFileChangeMonitorCapabilityImpl = FileChangeMonitorCapabilityImpl(application)

        with (mediaFileChangeMonitorCapabilityImpl) {
            addItem(fileCngMmonitor)
            addItem(mediaMonitor)
            addItem(asfMedia)
        }

        return mediaFileChangeMonitorCapabilityImpl
    }

    @Provides
    @Singleton
    fun provideFileChangeMonitorCapabilityStrategy(): FileChangeMonitorCapabilityStrategy {
        return DefaultFileChangeMonitorCapabilityStrategy()
    }

    @Provides
    @Named("Media")
    @Singleton
    fun provideMediaFileChangeMonitorCapability(application: Application): FileChangeMonitorCapability {
        return VSMMediaFileChangeMonitorProvider(application)
    }

    /**
     * Despite the method name, this provides only ResourceUtils, which getVSMSdkConfig reads for
     * the SDK config values.
     */
    @Provides
    @Singleton
    fun provideResourceFileChangeMonitorCapabilityUtils(application: Application): ResourceUtils {
        return ResourceUtils(application)
    }

    /**
     * Requires VSMManager, so building the log first runs provideVsmManager if it has not yet run
     * in this component.
     */
    @Provides
    @Singleton
    fun provideSeparateDetectionLog(application: Application, vsmManager: VSMManager): VsmSeparateDetectionLog {
        return VsmSeparateDetectionLog(application, vsmManager)
    }

    @Provides
    @Named("sysAppSecProvider")
    @Singleton
    fun provideSystemApplicationSecurityProvider(application: Application): AppPreInstallationMonitorCapability {
        return SystemApplicationSecurityProvider(application)
    }

    /**
     * Singleton, so the setup below runs at most once per component instance, the first time
     * VSMManager is requested.
     */
    @Provides
    @Singleton
    fun provideVsmManager(application: Application, vsmSdkConfig: VSMSDKConfig): VSMManager {
        McLog.d("VSMManagerModule", "provideVsmManager called")
        // The manager comes from the SDK's static getInstance rather than a constructor, and it is
        // configured here before being returned.
        val vsmManager = VsmSdkManager.getInstance(application)

        val builder = DefaultSDKVSMInitBuilder()
        // The config is applied together with a fresh DefaultSDKVSMInitBuilder, and the builder
        // receives the manager reference only after initializeConfig returns.
        vsmManager.initializeConfig(vsmSdkConfig, builder)
        builder.setVSMManager(vsmManager)

        McLog.d("VSMManagerModule", "provideVsmManager returning $vsmManager")

        return vsmManager
    }

    companion object {
    }
}
