/*
 * Injects four dependencies into an ActionStopWifi: a feature manager, an app state manager, a
 * service invoke handler and an app local state manager. The constructor keeps one provider per
 * field; injectMembers asks each provider for a value at call time and passes it to a static
 * setter that writes the matching field. Unlike the start action's injector, this one sets no
 * ledger manager. injectMembers has to run before the action touches any of these fields.
 */
package com.zenrivio.wifi;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.service.McServiceInvokeHandler;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionStopWifi_MembersInjector implements MembersInjector<ActionStopWifi> {
  /**
   * Final providers fixed at construction; their values are fetched only inside injectMembers.
   */
  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  public ActionStopWifi_MembersInjector(Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.mcServiceInvokeHandlerProvider = mcServiceInvokeHandlerProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
  }

  /**
   * Creates the injector with the providers in constructor order.
   */
  public static MembersInjector<ActionStopWifi> create(
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider) {
    return new ActionStopWifi_MembersInjector(featureManagerProvider, appStateManagerProvider, mcServiceInvokeHandlerProvider, appLocalStateManagerProvider);
  }

  @Override
  public void injectMembers(ActionStopWifi instance) {
    // Fields are set one after another in this order; a failure in one provider's get stops
    // injection and leaves the remaining fields unset.
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMMcServiceInvokeHandler(instance, mcServiceInvokeHandlerProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
  }

  /**
   * Static setters allow direct injection of a single field and overwrite any existing value
   * without checking it.
   */
  @InjectedFieldSignature("com.zenrivio.wifi.ActionStopWifi.featureManager")
  public static void injectFeatureManager(ActionStopWifi instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionStopWifi.mAppStateManager")
  public static void injectMAppStateManager(ActionStopWifi instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionStopWifi.mMcServiceInvokeHandler")
  public static void injectMMcServiceInvokeHandler(ActionStopWifi instance,
      McServiceInvokeHandler mMcServiceInvokeHandler) {
    instance.mMcServiceInvokeHandler = mMcServiceInvokeHandler;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionStopWifi.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(ActionStopWifi instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }
}
