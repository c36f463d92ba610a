/*
 * Dagger members injector that fills the injected fields of a PPSChildForegroundService after the
 * service object already exists. It holds six providers; injectMembers resolves each once and
 * hands the values to static field setters. The ForegroundService_MembersInjector setter runs
 * first, then the four McForegroundService_MembersInjector setters, then this class's own setter
 * for the field PPSChildForegroundService declares.
 */
package com.android.mcafee.service;

import com.android.mcafee.factory.RealTimeFeatureBuilderFactory;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.service.impl.McForegroundService_MembersInjector;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PPSChildForegroundService_MembersInjector implements MembersInjector<PPSChildForegroundService> {
  /**
   * Providers are held rather than values, so each injectMembers call resolves values at that
   * time.
   */
  private final Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider;

  private final Provider<RealTimeFeatureResolver> realTimeFeatureResolverProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<RealTimeFeatureRequestHandler> realTimeFeatureRequestHandlerProvider;

  private final Provider<RealTimeFeatureBuilderFactory> realTimeFeatureBuilderFactoryProvider;

  public PPSChildForegroundService_MembersInjector(
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<RealTimeFeatureResolver> realTimeFeatureResolverProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<RealTimeFeatureRequestHandler> realTimeFeatureRequestHandlerProvider,
      Provider<RealTimeFeatureBuilderFactory> realTimeFeatureBuilderFactoryProvider) {
    this.mcServiceInvokeHandlerProvider = mcServiceInvokeHandlerProvider;
    this.realTimeFeatureResolverProvider = realTimeFeatureResolverProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.realTimeFeatureRequestHandlerProvider = realTimeFeatureRequestHandlerProvider;
    this.realTimeFeatureBuilderFactoryProvider = realTimeFeatureBuilderFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<PPSChildForegroundService> create(
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<RealTimeFeatureResolver> realTimeFeatureResolverProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<RealTimeFeatureRequestHandler> realTimeFeatureRequestHandlerProvider,
      Provider<RealTimeFeatureBuilderFactory> realTimeFeatureBuilderFactoryProvider) {
    // Argument order is positional and mirrors the constructor's parameter list.
    return new PPSChildForegroundService_MembersInjector(mcServiceInvokeHandlerProvider, realTimeFeatureResolverProvider, appStateManagerProvider, ledgerManagerProvider, realTimeFeatureRequestHandlerProvider, realTimeFeatureBuilderFactoryProvider);
  }

  @Override
  public void injectMembers(PPSChildForegroundService instance) {
    // Each provider's get() is called exactly once per injection; a throwing provider stops
    // injection with the later fields still unset.
    ForegroundService_MembersInjector.injectMMcServiceInvokeHandler(instance, mcServiceInvokeHandlerProvider.get());
    McForegroundService_MembersInjector.injectRealTimeFeatureResolver(instance, realTimeFeatureResolverProvider.get());
    McForegroundService_MembersInjector.injectMAppStateManager(instance, appStateManagerProvider.get());
    McForegroundService_MembersInjector.injectMLedgerManager(instance, ledgerManagerProvider.get());
    McForegroundService_MembersInjector.injectMRealTimeFeatureRequestHandler(instance, realTimeFeatureRequestHandlerProvider.get());
    // The only field set by this class's own setter.
    injectRealTimeFeatureBuilderFactory(instance, realTimeFeatureBuilderFactoryProvider.get());
  }

  /**
   * The annotation names the target field; the setter assigns it directly from another class, so
   * that field cannot be private.
   */
  @InjectedFieldSignature("com.android.mcafee.service.PPSChildForegroundService.realTimeFeatureBuilderFactory")
  public static void injectRealTimeFeatureBuilderFactory(PPSChildForegroundService instance,
      RealTimeFeatureBuilderFactory realTimeFeatureBuilderFactory) {
    instance.realTimeFeatureBuilderFactory = realTimeFeatureBuilderFactory;
  }
}
