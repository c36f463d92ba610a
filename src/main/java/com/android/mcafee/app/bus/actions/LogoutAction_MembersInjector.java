/*
 * Fills the four dependency fields of a LogoutAction from four Providers that are stored when the
 * injector is created. A component builds the injector through create or the constructor, then
 * calls injectMembers on an action that already exists. Each provider is asked for its value only
 * at that moment, so the action must not read these fields before injection has run. The static
 * inject methods can also be called on their own to set a single field.
 */
package com.android.mcafee.app.bus.actions;

import com.android.mcafee.ruleengine.AppLocalStateManager;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.CommonPhoneUtils;
import com.zenrivio.android.security.store.MMSSecureKeyStore;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LogoutAction_MembersInjector implements MembersInjector<LogoutAction> {
  /**
   * The provider is kept rather than its value, so resolution waits until injectMembers runs; the
   * same holds for the three providers below.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<AppLocalStateManager> appLocalStateManagerProvider;

  private final Provider<CommonPhoneUtils> commonPhoneUtilsProvider;

  private final Provider<MMSSecureKeyStore> mmsSecureKeyStoreProvider;

  public LogoutAction_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<MMSSecureKeyStore> mmsSecureKeyStoreProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.appLocalStateManagerProvider = appLocalStateManagerProvider;
    this.commonPhoneUtilsProvider = commonPhoneUtilsProvider;
    this.mmsSecureKeyStoreProvider = mmsSecureKeyStoreProvider;
  }

  /**
   * Does the same as the constructor and checks none of the arguments, so a null provider only
   * fails later, when injectMembers calls get() on it.
   */
  public static MembersInjector<LogoutAction> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<AppLocalStateManager> appLocalStateManagerProvider,
      Provider<CommonPhoneUtils> commonPhoneUtilsProvider,
      Provider<MMSSecureKeyStore> mmsSecureKeyStoreProvider) {
    return new LogoutAction_MembersInjector(appStateManagerProvider, appLocalStateManagerProvider, commonPhoneUtilsProvider, mmsSecureKeyStoreProvider);
  }

  /**
   * Calls get() once on each provider per call, in the fixed order app state, local state, phone
   * utilities, key store, and writes each result straight into the instance. Calling it again
   * resolves all four again and overwrites the fields.
   */
  @Override
  public void injectMembers(LogoutAction instance) {
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectAppLocalStateManager(instance, appLocalStateManagerProvider.get());
    injectCommonPhoneUtils(instance, commonPhoneUtilsProvider.get());
    injectMmsSecureKeyStore(instance, mmsSecureKeyStoreProvider.get());
  }

  /**
   * The assignment below writes the action's field directly, so appStateManager must stay visible
   * from this package; the same holds for the other three inject methods.
   */
  @InjectedFieldSignature("com.android.mcafee.app.bus.actions.LogoutAction.appStateManager")
  public static void injectAppStateManager(LogoutAction instance, AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.app.bus.actions.LogoutAction.appLocalStateManager")
  public static void injectAppLocalStateManager(LogoutAction instance,
      AppLocalStateManager appLocalStateManager) {
    instance.appLocalStateManager = appLocalStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.app.bus.actions.LogoutAction.commonPhoneUtils")
  public static void injectCommonPhoneUtils(LogoutAction instance,
      CommonPhoneUtils commonPhoneUtils) {
    instance.commonPhoneUtils = commonPhoneUtils;
  }

  /**
   * Sets only the key store field and leaves the other three fields as they are.
   */
  @InjectedFieldSignature("com.android.mcafee.app.bus.actions.LogoutAction.mmsSecureKeyStore")
  public static void injectMmsSecureKeyStore(LogoutAction instance,
      MMSSecureKeyStore mmsSecureKeyStore) {
    instance.mmsSecureKeyStore = mmsSecureKeyStore;
  }
}
