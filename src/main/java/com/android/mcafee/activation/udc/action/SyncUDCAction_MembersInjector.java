/*
 * Sets the UDCManager, FeatureManager and EntitledFeatures fields of a SyncUDCAction from three
 * providers. injectMembers pulls one value from each provider in that order and hands it to a
 * static method that assigns the field directly. Each static method can also set its one field
 * alone.
 */
package com.android.mcafee.activation.udc.action;

import com.android.mcafee.activation.udc.UDCManager;
import com.android.mcafee.entitlement.EntitledFeatures;
import com.android.mcafee.features.FeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SyncUDCAction_MembersInjector implements MembersInjector<SyncUDCAction> {
  private final Provider<UDCManager> udcManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<EntitledFeatures> entitledFeaturesProvider;

  /**
   * No null checks are made here, and each provider is used only when injectMembers runs.
   */
  public SyncUDCAction_MembersInjector(Provider<UDCManager> udcManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<EntitledFeatures> entitledFeaturesProvider) {
    this.udcManagerProvider = udcManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.entitledFeaturesProvider = entitledFeaturesProvider;
  }

  public static MembersInjector<SyncUDCAction> create(Provider<UDCManager> udcManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<EntitledFeatures> entitledFeaturesProvider) {
    return new SyncUDCAction_MembersInjector(udcManagerProvider, featureManagerProvider, entitledFeaturesProvider);
  }

  /**
   * The UDCManager field is set first, then the feature manager, then the entitled features. If
   * any get() throws, the remaining fields are left untouched.
   */
  @Override
  public void injectMembers(SyncUDCAction instance) {
    injectMUDCManagerImpl(instance, udcManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
    injectMEntitledFeatures(instance, entitledFeaturesProvider.get());
  }

  /**
   * The signature string and the assignment both name the target field, so renaming
   * mEntitledFeatures in SyncUDCAction requires updating both. Direct assignment needs the field
   * to be reachable from this package.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.udc.action.SyncUDCAction.mEntitledFeatures")
  public static void injectMEntitledFeatures(SyncUDCAction instance,
      EntitledFeatures mEntitledFeatures) {
    instance.mEntitledFeatures = mEntitledFeatures;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.udc.action.SyncUDCAction.mFeatureManager")
  public static void injectMFeatureManager(SyncUDCAction instance, FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }

  /**
   * The value from udcManagerProvider, typed UDCManager, goes into the field named
   * mUDCManagerImpl.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.udc.action.SyncUDCAction.mUDCManagerImpl")
  public static void injectMUDCManagerImpl(SyncUDCAction instance, UDCManager mUDCManagerImpl) {
    instance.mUDCManagerImpl = mUDCManagerImpl;
  }
}
