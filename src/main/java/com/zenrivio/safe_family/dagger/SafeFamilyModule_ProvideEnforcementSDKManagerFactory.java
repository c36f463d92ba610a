/*
 * Produces an EnforcementSDKManager by passing the Application from a provider into
 * SafeFamilyModule.provideEnforcementSDKManager. get() resolves the provider and delegates to the
 * static method, which calls the module and checks the result for null.
 */
package com.zenrivio.safe_family.dagger;

import android.app.Application;

import com.zenrivio.enforcementsdk.EnforcementSDKManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zenrivio.safe_family.dagger.SafeFamilyScope")
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyModule_ProvideEnforcementSDKManagerFactory implements Factory<EnforcementSDKManager> {
  private final SafeFamilyModule module;

  private final Provider<Application> applicationProvider;

  public SafeFamilyModule_ProvideEnforcementSDKManagerFactory(SafeFamilyModule module,
      Provider<Application> applicationProvider) {
    // The module and provider are kept as given; the Application is not resolved yet.
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EnforcementSDKManager get() {
    // No instance is cached here, so every get() runs the module method again with a freshly
    // resolved Application.
    return provideEnforcementSDKManager(module, applicationProvider.get());
  }

  public static SafeFamilyModule_ProvideEnforcementSDKManagerFactory create(
      SafeFamilyModule module, Provider<Application> applicationProvider) {
    // Equivalent to the constructor, as a static entry point for wiring code.
    return new SafeFamilyModule_ProvideEnforcementSDKManagerFactory(module, applicationProvider);
  }

  public static EnforcementSDKManager provideEnforcementSDKManager(SafeFamilyModule instance,
      Application application) {
    // A null return from the module becomes a NullPointerException at this point, not at a later
    // call on the manager.
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementSDKManager(application));
  }
}
