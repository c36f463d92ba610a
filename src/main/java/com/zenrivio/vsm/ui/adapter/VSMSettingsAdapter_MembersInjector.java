/*
 * Sets the single app state manager field of a VSMSettingsAdapter for Dagger. A provider is stored
 * when the injector is built, and each injectMembers call asks it for a value and assigns it
 * through the static setter.
 */
package com.zenrivio.vsm.ui.adapter;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class VSMSettingsAdapter_MembersInjector implements MembersInjector<VSMSettingsAdapter> {
  private final Provider<AppStateManager> appStateManagerProvider;

  /**
   * Stores only the provider; no value is fetched until injectMembers runs.
   */
  public VSMSettingsAdapter_MembersInjector(Provider<AppStateManager> appStateManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<VSMSettingsAdapter> create(
      Provider<AppStateManager> appStateManagerProvider) {
    return new VSMSettingsAdapter_MembersInjector(appStateManagerProvider);
  }

  /**
   * Each call fetches anew from the provider, so injecting twice may give different objects,
   * depending on scope.
   */
  @Override
  public void injectMembers(VSMSettingsAdapter instance) {
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.vsm.ui.adapter.VSMSettingsAdapter.mAppStateManager")
  public static void injectMAppStateManager(VSMSettingsAdapter instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
