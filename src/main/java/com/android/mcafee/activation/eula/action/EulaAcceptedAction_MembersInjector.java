/*
 * Fills five dependency fields on an EulaAcceptedAction instance. The instance gets an app-state
 * manager, a ledger manager, a feature manager, permission utilities and a user-info provider. The
 * constructor or create stores one Provider for each, and each injectMembers call pulls a value
 * from every Provider and passes it to the matching static setter. The setters write the
 * instance's fields directly and can also be called on their own with explicit values.
 */
package com.android.mcafee.activation.eula.action;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.PermissionUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class EulaAcceptedAction_MembersInjector implements MembersInjector<EulaAcceptedAction> {
  /**
   * Each Provider is kept rather than a resolved value, so the dependency is fetched at injection
   * time, once per injectMembers call.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  public EulaAcceptedAction_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  public static MembersInjector<EulaAcceptedAction> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<UserInfoProvider> userInfoProviderProvider) {
    // Same effect as the public constructor; the five arguments must keep this order, since all
    // are Provider instances and a swap could pass the wrong one without a compile error.
    return new EulaAcceptedAction_MembersInjector(appStateManagerProvider, ledgerManagerProvider, featureManagerProvider, permissionUtilsProvider, userInfoProviderProvider);
  }

  @Override
  public void injectMembers(EulaAcceptedAction instance) {
    // Assigns the fields one after another in this order. If any Provider.get throws, the fields
    // after it stay unset, and the ones already written remain on the instance.
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectMPermissionUtils(instance, permissionUtilsProvider.get());
    // The target field is userInfoProvide, so the setter name follows that field and not the
    // Provider's name.
    injectUserInfoProvide(instance, userInfoProviderProvider.get());
  }

  /**
   * Each static setter assigns exactly one field and does nothing else. A second call on the same
   * instance simply overwrites the earlier value.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.EulaAcceptedAction.featureManager")
  public static void injectFeatureManager(EulaAcceptedAction instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.EulaAcceptedAction.mAppStateManager")
  public static void injectMAppStateManager(EulaAcceptedAction instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.EulaAcceptedAction.mLedgerManager")
  public static void injectMLedgerManager(EulaAcceptedAction instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.EulaAcceptedAction.mPermissionUtils")
  public static void injectMPermissionUtils(EulaAcceptedAction instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  /**
   * Writes the userInfoProvide field named in the annotation; renaming that field requires
   * matching this signature string and the assignment below.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.EulaAcceptedAction.userInfoProvide")
  public static void injectUserInfoProvide(EulaAcceptedAction instance,
      UserInfoProvider userInfoProvide) {
    instance.userInfoProvide = userInfoProvide;
  }
}
