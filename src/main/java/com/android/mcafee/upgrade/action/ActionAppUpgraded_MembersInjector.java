/*
 * Sets the app state manager and feature manager fields of an existing ActionAppUpgraded from two
 * providers captured at creation. injectMembers reads each provider once per call and passes the
 * value to a static setter that writes the matching field. Those setters may also be used directly
 * with values from elsewhere.
 */
package com.android.mcafee.upgrade.action;

import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionAppUpgraded_MembersInjector implements MembersInjector<ActionAppUpgraded> {
  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public ActionAppUpgraded_MembersInjector(Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  /**
   * Static factory that only wraps the constructor, giving generated components one entry point.
   */
  public static MembersInjector<ActionAppUpgraded> create(
      Provider<AppStateManager> appStateManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new ActionAppUpgraded_MembersInjector(appStateManagerProvider, featureManagerProvider);
  }

  @Override
  public void injectMembers(ActionAppUpgraded instance) {
    // The app state manager is assigned before the feature manager; a failing get on the first
    // leaves both fields unassigned by this call.
    injectMAppStateManager(instance, appStateManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.upgrade.action.ActionAppUpgraded.mAppStateManager")
  public static void injectMAppStateManager(ActionAppUpgraded instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }

  @InjectedFieldSignature("com.android.mcafee.upgrade.action.ActionAppUpgraded.featureManager")
  public static void injectFeatureManager(ActionAppUpgraded instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }
}
