/*
 * Injects five dependencies into an ActionInitWifi: a ledger manager, a feature manager, an app
 * state manager, a service invoke handler and an app local state manager. Providers are captured
 * once at construction, and each injectMembers call reads every one of them and passes the result
 * to a static setter that writes the instance's field directly. Because values are fetched at
 * injection time rather than construction time, the providers may resolve lazily. The target
 * object is usable only after injectMembers has run.
 */
package com.zenrivio.wifi;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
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
public final class ActionInitWifi_MembersInjector implements MembersInjector<ActionInitWifi> {
  /**
   * Holds providers rather than values, so nothing is resolved until injection.
   */
  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  public ActionInitWifi_MembersInjector(Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider) {
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.mcServiceInvokeHandlerProvider = mcServiceInvokeHandlerProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
  }

  /**
   * Convenience factory that passes its five providers straight to the constructor in the same
   * order.
   */
  public static MembersInjector<ActionInitWifi> create(Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider) {
    return new ActionInitWifi_MembersInjector(ledgerManagerProvider, featureManagerProvider, appStateManagerProvider, mcServiceInvokeHandlerProvider, appLocalStateManagerProvider);
  }

  @Override
  public void injectMembers(ActionInitWifi instance) {
    // Order of assignment is ledger, feature, app state, service handler, local state; an
    // exception from one get leaves every later field unassigned.
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMMcServiceInvokeHandler(instance, mcServiceInvokeHandlerProvider.get());
    injectMAppLocalStateManager(instance, appLocalStateManagerProvider.get());
  }

  /**
   * Each static setter assigns exactly one field and does no checks, so a null value is stored as
   * is.
   */
  @InjectedFieldSignature("com.zenrivio.wifi.ActionInitWifi.mLedgerManager")
  public static void injectMLedgerManager(ActionInitWifi instance, LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  /**
   * Unlike the other targets, this field is named featureManager without the m prefix, and the
   * signature string records that exact name.
   */
  @InjectedFieldSignature("com.zenrivio.wifi.ActionInitWifi.featureManager")
  public static void injectFeatureManager(ActionInitWifi instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionInitWifi.mAppStateManager")
  public static void injectMAppStateManager(ActionInitWifi instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionInitWifi.mMcServiceInvokeHandler")
  public static void injectMMcServiceInvokeHandler(ActionInitWifi instance,
      McServiceInvokeHandler mMcServiceInvokeHandler) {
    instance.mMcServiceInvokeHandler = mMcServiceInvokeHandler;
  }

  @InjectedFieldSignature("com.zenrivio.wifi.ActionInitWifi.mAppLocalStateManager")
  public static void injectMAppLocalStateManager(ActionInitWifi instance,
      AppLocalStateManager mAppLocalStateManager) {
    instance.mAppLocalStateManager = mAppLocalStateManager;
  }
}
