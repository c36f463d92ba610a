/*
 * Populates a DeleteChildAccountAction with its ConfigProvider and ChildDeleteAccountAPI. The
 * injector keeps one provider per field. injectMembers asks each provider for a value, config
 * first and then the API, and hands it to a static setter that writes the field. Those setters can
 * also be used without an injector instance.
 */
package com.zenrivio.safe_family_ui.action;

import com.zenrivio.safe_family_ui.networkservice.api.ChildDeleteAccountAPI;
import com.zenrivio.safe_family_ui.networkservice.provider.ConfigProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeleteChildAccountAction_MembersInjector implements MembersInjector<DeleteChildAccountAction> {
  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<ChildDeleteAccountAPI> deleteAccountAPIProvider;

  /**
   * Each call fetches fresh values from both providers. Injecting the same action again may
   * therefore replace its fields with different objects, depending on how the providers are
   * scoped.
   */
  @Override
  public void injectMembers(DeleteChildAccountAction instance) {
    injectConfigProvider(instance, configProviderProvider.get());
    injectDeleteAccountAPI(instance, deleteAccountAPIProvider.get());
  }

  public DeleteChildAccountAction_MembersInjector(Provider<ConfigProvider> configProviderProvider,
      Provider<ChildDeleteAccountAPI> deleteAccountAPIProvider) {
    this.configProviderProvider = configProviderProvider;
    this.deleteAccountAPIProvider = deleteAccountAPIProvider;
  }

  public static MembersInjector<DeleteChildAccountAction> create(
      Provider<ConfigProvider> configProviderProvider,
      Provider<ChildDeleteAccountAPI> deleteAccountAPIProvider) {
    return new DeleteChildAccountAction_MembersInjector(configProviderProvider, deleteAccountAPIProvider);
  }

  /**
   * Writes the field directly with no null check, so whatever the provider returned is stored as
   * is.
   */
  @InjectedFieldSignature("com.zenrivio.safe_family_ui.action.DeleteChildAccountAction.configProvider")
  public static void injectConfigProvider(DeleteChildAccountAction instance,
      ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }

  @InjectedFieldSignature("com.zenrivio.safe_family_ui.action.DeleteChildAccountAction.deleteAccountAPI")
  public static void injectDeleteAccountAPI(DeleteChildAccountAction instance,
      ChildDeleteAccountAPI deleteAccountAPI) {
    instance.deleteAccountAPI = deleteAccountAPI;
  }
}
