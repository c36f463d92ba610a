/*
 * Dagger uses this class to set the app state manager and feature manager fields of an
 * ActionPerformAVAppScan. The providers are stored when the injector is built. Every injectMembers
 * call takes one value from each provider and hands it to a static setter that assigns the field
 * directly, so the fields cannot be private.
 */
package com.zenrivio.vsm.ui.actions;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionPerformAVAppScan_MembersInjector implements MembersInjector<ActionPerformAVAppScan> {
  /**
   * Holds the provider rather than a value, so repeated injections each call get again.
   */
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public ActionPerformAVAppScan_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  public static MembersInjector<ActionPerformAVAppScan> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new ActionPerformAVAppScan_MembersInjector(appStateManagerProvider, featureManagerProvider);
  }

  /**
   * Order matters only when a provider fails: if the feature manager provider throws, the app
   * state manager field has already been written.
   */
  @Override
  public void injectMembers(ActionPerformAVAppScan instance) {
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectMFeatureManager(instance, featureManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionPerformAVAppScan.mAppStateManager")
  public static void injectMAppStateManager(ActionPerformAVAppScan instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  /**
   * Sets the field directly from a given value, bypassing the providers; a null argument leaves
   * the field null.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionPerformAVAppScan.mFeatureManager")
  public static void injectMFeatureManager(ActionPerformAVAppScan instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }
}
