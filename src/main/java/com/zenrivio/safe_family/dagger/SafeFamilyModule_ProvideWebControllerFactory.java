/*
 * Produces a WebController from SafeFamilyModule.provideWebController, giving it the Application
 * resolved from a provider. get() resolves the provider and forwards to the static method, which
 * calls the module and fails on a null result.
 */
package com.zenrivio.safe_family.dagger;

import android.app.Application;

import com.zenrivio.core.webmonitor.WebController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.zenrivio.safe_family.dagger.SafeFamilyScope")
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyModule_ProvideWebControllerFactory implements Factory<WebController> {
  private final SafeFamilyModule module;

  private final Provider<Application> applicationProvider;

  public SafeFamilyModule_ProvideWebControllerFactory(SafeFamilyModule module,
      Provider<Application> applicationProvider) {
    // Only stores references; building is deferred until get().
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebController get() {
    // Each call resolves the Application and calls the module again, because nothing is stored
    // between calls.
    return provideWebController(module, applicationProvider.get());
  }

  public static SafeFamilyModule_ProvideWebControllerFactory create(SafeFamilyModule module,
      Provider<Application> applicationProvider) {
    // Mirrors the constructor, so wiring code can build this factory through a static call.
    return new SafeFamilyModule_ProvideWebControllerFactory(module, applicationProvider);
  }

  public static WebController provideWebController(SafeFamilyModule instance,
      Application application) {
    // The null check turns a missing controller into an immediate NullPointerException where it is
    // provided.
    return Preconditions.checkNotNullFromProvides(instance.provideWebController(application));
  }
}
