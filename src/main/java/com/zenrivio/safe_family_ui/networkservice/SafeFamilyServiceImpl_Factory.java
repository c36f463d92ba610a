/*
 * Builds SafeFamilyServiceImpl objects for Dagger from three providers: a ConfigProvider, an
 * AppStateManager and an OkHttpClient. get() resolves all three and passes them to newInstance,
 * which calls the constructor. create wraps the providers, and newInstance can be used alone when
 * the three values are already at hand.
 */
package com.zenrivio.safe_family_ui.networkservice;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SafeFamilyServiceImpl_Factory implements Factory<SafeFamilyServiceImpl> {
  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SafeFamilyServiceImpl_Factory(Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.configProviderProvider = configProviderProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call builds a new SafeFamilyServiceImpl and asks each provider again, so this class keeps
   * no instance; any reuse of one service across callers has to happen outside this class.
   */
  @Override
  public SafeFamilyServiceImpl get() {
    return newInstance(configProviderProvider.get(), appStateManagerProvider.get(), okHttpClientProvider.get());
  }

  public static SafeFamilyServiceImpl_Factory create(Provider<ConfigProvider> configProviderProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SafeFamilyServiceImpl_Factory(configProviderProvider, appStateManagerProvider, okHttpClientProvider);
  }

  /**
   * Arguments go to the constructor in the same order they arrive.
   */
  public static SafeFamilyServiceImpl newInstance(ConfigProvider configProvider,
      AppStateManager appStateManager, OkHttpClient okHttpClient) {
    return new SafeFamilyServiceImpl(configProvider, appStateManager, okHttpClient);
  }
}
