/*
 * Sets the five injectable fields of an ActionStartVSMService for Dagger: ledger manager, feature
 * manager, app state manager, service invoke handler and permission utilities. Construction,
 * through create or the constructor, only stores one provider per field. injectMembers then calls
 * get on each provider in a fixed order and passes the result to a matching static setter, which
 * assigns the package-visible field. Each setter is public and static, so a value obtained
 * elsewhere can be written into one field without touching the others.
 */
package com.zenrivio.vsm.ui.actions;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.service.McServiceInvokeHandler;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionStartVSMService_MembersInjector implements MembersInjector<ActionStartVSMService> {
  /**
   * Each field keeps a provider rather than an object, so every injection asks the provider again;
   * sharing of the result depends on the provider's scope.
   */
  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * The parameter order here is the order create passes its arguments; a new dependency needs a
   * parameter, a field and a line in injectMembers.
   */
  public ActionStartVSMService_MembersInjector(Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.mcServiceInvokeHandlerProvider = mcServiceInvokeHandlerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  /**
   * All five parameter types differ, so passing two providers in swapped order fails to compile
   * instead of injecting the wrong object.
   */
  public static MembersInjector<ActionStartVSMService> create(
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<McServiceInvokeHandler> mcServiceInvokeHandlerProvider,
      Provider<PermissionUtils> permissionUtilsProvider) {
    return new ActionStartVSMService_MembersInjector(ledgerManagerProvider, featureManagerProvider, appStateManagerProvider, mcServiceInvokeHandlerProvider, permissionUtilsProvider);
  }

  /**
   * Fields are written in this order, one get per field. For example, if the third provider
   * throws, the ledger and feature managers are already set while the last three fields keep their
   * earlier values.
   */
  @Override
  public void injectMembers(ActionStartVSMService instance) {
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMMcServiceInvokeHandler(instance, mcServiceInvokeHandlerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
  }

  /**
   * Writes the field as given, null included, and does no check on the value.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionStartVSMService.mLedgerManager")
  public static void injectMLedgerManager(ActionStartVSMService instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionStartVSMService.mFeatureManager")
  public static void injectMFeatureManager(ActionStartVSMService instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionStartVSMService.mAppStateManager")
  public static void injectMAppStateManager(ActionStartVSMService instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * The annotation string must match the field name used in the assignment below; renaming one
   * without the other leaves them out of step.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionStartVSMService.mMcServiceInvokeHandler")
  public static void injectMMcServiceInvokeHandler(ActionStartVSMService instance,
      McServiceInvokeHandler mMcServiceInvokeHandler) {
    instance.mMcServiceInvokeHandler = mMcServiceInvokeHandler;
  }

  /**
   * Set last, so it is the only field still unset if the permission utilities provider throws.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionStartVSMService.mPermissionUtils")
  public static void injectMPermissionUtils(ActionStartVSMService instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }
}
