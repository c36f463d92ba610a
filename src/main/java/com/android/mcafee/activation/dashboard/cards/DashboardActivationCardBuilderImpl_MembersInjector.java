/*
 * Fills the ledger manager and app state manager fields of a DashboardActivationCardBuilderImpl
 * from two providers given at construction. injectMembers takes one value from each provider on
 * every call and passes it to the matching static setter, which assigns the field directly. Each
 * setter can also be called on its own to set just that field.
 */
package com.android.mcafee.activation.dashboard.cards;

import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DashboardActivationCardBuilderImpl_MembersInjector implements MembersInjector<DashboardActivationCardBuilderImpl> {
  /**
   * Held for the injector's lifetime; get() is called on it once per injectMembers call.
   */
  private final Provider<LedgerManager> ledgerManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public DashboardActivationCardBuilderImpl_MembersInjector(
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.ledgerManagerProvider = ledgerManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  /**
   * Static shorthand for the constructor, taking the same two providers in the same order.
   */
  public static MembersInjector<DashboardActivationCardBuilderImpl> create(
      Provider<LedgerManager> ledgerManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new DashboardActivationCardBuilderImpl_MembersInjector(ledgerManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(DashboardActivationCardBuilderImpl instance) {
    // The ledger manager is set before the app state manager, so if this provider throws, the
    // later field stays unset.
    injectMLedgerManager(instance, ledgerManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.activation.dashboard.cards.DashboardActivationCardBuilderImpl.mLedgerManager")
  public static void injectMLedgerManager(DashboardActivationCardBuilderImpl instance,
      LedgerManager mLedgerManager) {
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.dashboard.cards.DashboardActivationCardBuilderImpl.mAppStateManager")
  public static void injectMAppStateManager(DashboardActivationCardBuilderImpl instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
