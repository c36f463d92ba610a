/*
 * Fills the appStateManager field of an ActionGetEulaDetails instance. create wraps a Provider,
 * and each injectMembers call takes a fresh value from it and assigns it through the static
 * helper.
 */
package com.android.mcafee.activation.eula.action;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionGetEulaDetails_MembersInjector implements MembersInjector<ActionGetEulaDetails> {
  private final Provider<AppStateManager> appStateManagerProvider;

  public ActionGetEulaDetails_MembersInjector(Provider<AppStateManager> appStateManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ActionGetEulaDetails> create(
      Provider<AppStateManager> appStateManagerProvider) {
    return new ActionGetEulaDetails_MembersInjector(appStateManagerProvider);
  }

  @Override
  public void injectMembers(ActionGetEulaDetails instance) {
    // The Provider is queried on every call, so whether separate instances share one
    // AppStateManager depends on how that Provider is scoped.
    injectAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Static and separate from injectMembers, so a value can be assigned directly without a
   * Provider; it writes the field straight, so the field cannot be private.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.eula.action.ActionGetEulaDetails.appStateManager")
  public static void injectAppStateManager(ActionGetEulaDetails instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }
}
