/*
 * Fills the appstatemanger field of a LaunchSubscriptionExpiredAction with an AppStateManager
 * taken from a Provider, following Dagger's MembersInjector contract. create wraps the provider,
 * and injectMembers asks the provider for a value and hands it to the static injectAppstatemanger,
 * which does the assignment.
 */
package com.android.mcafee.ui.framework.action;

import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LaunchSubscriptionExpiredAction_MembersInjector implements MembersInjector<LaunchSubscriptionExpiredAction> {
  private final Provider<AppStateManager> appstatemangerProvider;

  public LaunchSubscriptionExpiredAction_MembersInjector(Provider<AppStateManager> appstatemangerProvider) {
    this.appstatemangerProvider = appstatemangerProvider;
  }

  public static MembersInjector<LaunchSubscriptionExpiredAction> create(
      Provider<AppStateManager> appstatemangerProvider) {
    return new LaunchSubscriptionExpiredAction_MembersInjector(appstatemangerProvider);
  }

  @Override
  public void injectMembers(LaunchSubscriptionExpiredAction instance) {
    // Provider.get runs on every injection, so whether instances are shared depends on the
    // provider's binding scope, not on this class.
    injectAppstatemanger(instance, appstatemangerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.ui.framework.action.LaunchSubscriptionExpiredAction.appstatemanger")
  public static void injectAppstatemanger(LaunchSubscriptionExpiredAction instance,
      AppStateManager appstatemanger) {
    instance.appstatemanger = appstatemanger;
  }
}
