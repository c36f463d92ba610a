/*
 * Fills the two injectable fields of an ActionCaveBountyReceived on behalf of Dagger. The
 * constructor and create only store the providers. Each injectMembers call then asks every
 * provider for a value and passes it to a static setter that writes the field directly, so those
 * fields must be visible inside this package.
 */
package com.zenrivio.vsm.ui.actions;

import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionCaveBountyReceived_MembersInjector implements MembersInjector<ActionCaveBountyReceived> {
  /**
   * The provider is kept rather than a value, so each injection asks it again; whether instances
   * are shared depends on how the provider is scoped.
   */
  private final Provider<ProductSettings> productSettingsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ActionCaveBountyReceived_MembersInjector(Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.productSettingsProvider = productSettingsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ActionCaveBountyReceived> create(
      Provider<ProductSettings> productSettingsProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ActionCaveBountyReceived_MembersInjector(productSettingsProvider, appStateManagerProvider);
  }

  /**
   * Product settings are set before the app state manager, so if the second provider throws, the
   * first field is already set and the second keeps its old value.
   */
  @Override
  public void injectMembers(ActionCaveBountyReceived instance) {
    injectProductSettings(instance, productSettingsProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Can be called alone to set the field from a value already in hand, without a provider; a null
   * is stored as given.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionCaveBountyReceived.productSettings")
  public static void injectProductSettings(ActionCaveBountyReceived instance,
      ProductSettings productSettings) {
    instance.productSettings = productSettings;
  }

  /**
   * The string names the target field, so renaming mAppStateManager means changing both this
   * string and the assignment below.
   */
  @InjectedFieldSignature("com.zenrivio.vsm.ui.actions.ActionCaveBountyReceived.mAppStateManager")
  public static void injectMAppStateManager(ActionCaveBountyReceived instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
