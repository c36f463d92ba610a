/*
 * Supplies the FeedbackAppRatingProvider declared by the GetFeedbackManager module. get() pulls an
 * AppStateManager, a UserInfoProvider and a ProductSettings from their providers in that order. It
 * then passes them, with the module, to the static provideGetFeedbackManager, which calls the
 * module method and rejects a null result. The static method can also be called directly with
 * ready-made values, bypassing the providers.
 */
package com.android.mcafee.feedback.dagger;

import com.android.mcafee.feedback.FeedbackAppRatingProvider;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.providers.UserInfoProvider;
import com.android.mcafee.storage.AppStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetFeedbackManager_ProvideGetFeedbackManagerFactory implements Factory<FeedbackAppRatingProvider> {
  /**
   * The module whose provideGetFeedbackManager builds the result; it is held directly, not through
   * a provider, so the same module object serves every call.
   */
  private final GetFeedbackManager module;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  private final Provider<ProductSettings> productSettingsProvider;

  public GetFeedbackManager_ProvideGetFeedbackManagerFactory(GetFeedbackManager module,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<ProductSettings> productSettingsProvider) {
    this.module = module;
    this.appStateManagerProvider = appStateManagerProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
    this.productSettingsProvider = productSettingsProvider;
  }

  /**
   * Each call fetches the three dependencies anew; whether they are shared between calls depends
   * on the scopes of those providers.
   */
  @Override
  public FeedbackAppRatingProvider get() {
    return provideGetFeedbackManager(module, appStateManagerProvider.get(), userInfoProviderProvider.get(), productSettingsProvider.get());
  }

  public static GetFeedbackManager_ProvideGetFeedbackManagerFactory create(
      GetFeedbackManager module, Provider<AppStateManager> appStateManagerProvider,
      Provider<UserInfoProvider> userInfoProviderProvider,
      Provider<ProductSettings> productSettingsProvider) {
    return new GetFeedbackManager_ProvideGetFeedbackManagerFactory(module, appStateManagerProvider, userInfoProviderProvider, productSettingsProvider);
  }

  public static FeedbackAppRatingProvider provideGetFeedbackManager(GetFeedbackManager instance,
      AppStateManager appStateManager, UserInfoProvider userInfoProvider,
      ProductSettings productSettings) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this factory never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetFeedbackManager(appStateManager, userInfoProvider, productSettings));
  }
}
