/*
 * Builds the ChildDeleteAccountAPI binding by passing a Retrofit, taken from its provider, to the
 * module's getDeleteAccountApi. get() does no caching itself. The SafeFamilyUIScope recorded in
 * the scope metadata is applied by the component that wraps this factory, so the API is reused
 * only within that scope.
 */
package com.zenrivio.safe_family_ui.dagger;

import com.zenrivio.safe_family_ui.networkservice.api.ChildDeleteAccountAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("com.zenrivio.safe_family_ui.dagger.SafeFamilyUIScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ChildDeleteAccountModule_GetDeleteAccountApiFactory implements Factory<ChildDeleteAccountAPI> {
  private final ChildDeleteAccountModule module;

  /**
   * Which Retrofit arrives here is chosen by the component's wiring, where the Named qualifier
   * noted on this class applies.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ChildDeleteAccountModule_GetDeleteAccountApiFactory(ChildDeleteAccountModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChildDeleteAccountAPI get() {
    return getDeleteAccountApi(module, retrofitProvider.get());
  }

  public static ChildDeleteAccountModule_GetDeleteAccountApiFactory create(
      ChildDeleteAccountModule module, Provider<Retrofit> retrofitProvider) {
    return new ChildDeleteAccountModule_GetDeleteAccountApiFactory(module, retrofitProvider);
  }

  /**
   * Throws a NullPointerException if the module method returns null, because a provided binding
   * may not be null.
   */
  public static ChildDeleteAccountAPI getDeleteAccountApi(ChildDeleteAccountModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getDeleteAccountApi(retrofit));
  }
}
