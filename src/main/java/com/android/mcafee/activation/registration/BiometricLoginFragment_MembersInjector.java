/*
 * Fills the mAppStateManager field of a BiometricLoginFragment that has already been created
 * elsewhere. create wraps the Provider. injectMembers resolves the provider and hands the value to
 * the static injectMAppStateManager, which writes the field directly. That write needs the field
 * to be visible from this package.
 */
package com.android.mcafee.activation.registration;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BiometricLoginFragment_MembersInjector implements MembersInjector<BiometricLoginFragment> {
  private final Provider<AppStateManager> appStateManager;

  public BiometricLoginFragment_MembersInjector(Provider<AppStateManager> appStateManager) {
    this.appStateManager = appStateManager;
  }

  public static MembersInjector<BiometricLoginFragment> create(
      Provider<AppStateManager> appStateManager) {
    return new BiometricLoginFragment_MembersInjector(appStateManager);
  }

  @Override
  public void injectMembers(BiometricLoginFragment instance) {
    // The provider is asked again on every injection, so injecting the same fragment twice
    // replaces the field with whatever the second get returns.
    injectMAppStateManager(instance, appStateManager.get());
  }

  @InjectedFieldSignature("com.android.mcafee.activation.registration.BiometricLoginFragment.mAppStateManager")
  public static void injectMAppStateManager(BiometricLoginFragment instance,
      AppStateManager mAppStateManager) {
    // Plain assignment with no null check: a null argument leaves the field null.
    instance.mAppStateManager = mAppStateManager;
  }
}
