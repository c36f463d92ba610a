/*
 * Fills the config manager and split config manager fields of a
 * DashboardSubscriptionCardBuilderImpl from two providers given at construction. injectMembers
 * pulls one value from each provider per call and passes it to the matching static setter, which
 * assigns the field directly. Because the fields are written from this class, they cannot be
 * private in the builder.
 */
package com.android.mcafee.activation.dashboard.cards;

import com.android.mcafee.providers.ConfigManager;
import com.android.mcafee.storage.SplitConfigManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DashboardSubscriptionCardBuilderImpl_MembersInjector implements MembersInjector<DashboardSubscriptionCardBuilderImpl> {
  /**
   * Queried once per injectMembers call; whatever it returns is what lands in mConfigManager.
   */
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<SplitConfigManager> splitConfigManagerProvider;

  public DashboardSubscriptionCardBuilderImpl_MembersInjector(
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    this.configManagerProvider = configManagerProvider;
    this.splitConfigManagerProvider = splitConfigManagerProvider;
  }

  public static MembersInjector<DashboardSubscriptionCardBuilderImpl> create(
      Provider<ConfigManager> configManagerProvider,
      Provider<SplitConfigManager> splitConfigManagerProvider) {
    return new DashboardSubscriptionCardBuilderImpl_MembersInjector(configManagerProvider, splitConfigManagerProvider);
  }

  @Override
  public void injectMembers(DashboardSubscriptionCardBuilderImpl instance) {
    // The config manager is assigned before the split config manager, so if this get() throws,
    // neither field is written.
    injectMConfigManager(instance, configManagerProvider.get());
    injectMSplitConfigManager(instance, splitConfigManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.mcafee.activation.dashboard.cards.DashboardSubscriptionCardBuilderImpl.mConfigManager")
  public static void injectMConfigManager(DashboardSubscriptionCardBuilderImpl instance,
      ConfigManager mConfigManager) {
    instance.mConfigManager = mConfigManager;
  }

  /**
   * Can be called alone to set only the split config manager, without going through the provider.
   */
  @InjectedFieldSignature("com.android.mcafee.activation.dashboard.cards.DashboardSubscriptionCardBuilderImpl.mSplitConfigManager")
  public static void injectMSplitConfigManager(DashboardSubscriptionCardBuilderImpl instance,
      SplitConfigManager mSplitConfigManager) {
    instance.mSplitConfigManager = mSplitConfigManager;
  }
}
