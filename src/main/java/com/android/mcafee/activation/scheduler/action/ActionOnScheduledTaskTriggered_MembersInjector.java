/*
 * Completes an ActionOnScheduledTaskTriggered by writing six manager references into its fields
 * after construction, each taken from its own Provider. A component builds this injector through
 * create and then calls injectMembers on the instance. Until that call the fields hold whatever
 * the action's own class gave them, so the action must be injected before it reads them. Each
 * static inject method writes exactly one field and can be called on its own when the value is
 * already at hand.
 */
package com.android.mcafee.activation.scheduler.action;

import com.android.mcafee.activation.allentitlement.EntitlementManager;
import com.android.mcafee.activation.appconfig.AppConfigManager;
import com.android.mcafee.activation.catalog.CatalogManager;
import com.android.mcafee.activation.devicesync.DeviceSyncManager;
import com.android.mcafee.activation.subscription.SubscriptionManager;
import com.android.mcafee.ledger.LedgerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionOnScheduledTaskTriggered_MembersInjector implements MembersInjector<ActionOnScheduledTaskTriggered> {
  /**
   * Providers are kept instead of resolved managers, so every injectMembers call looks up its own
   * set of six values.
   */
  private final Provider<SubscriptionManager> subscriptionManager;

  private final Provider<LedgerManager> ledgerManager;

  private final Provider<DeviceSyncManager> deviceSyncManager;

  private final Provider<CatalogManager> catalogManager;

  private final Provider<AppConfigManager> appConfigManager;

  private final Provider<EntitlementManager> entitlementManager;

  /**
   * Providers are taken in the same order in which injectMembers later writes the fields.
   */
  public ActionOnScheduledTaskTriggered_MembersInjector(
      Provider<SubscriptionManager> subscriptionManager, Provider<LedgerManager> ledgerManager,
      Provider<DeviceSyncManager> deviceSyncManager, Provider<CatalogManager> catalogManager,
      Provider<AppConfigManager> appConfigManager,
      Provider<EntitlementManager> entitlementManager) {
    this.subscriptionManager = subscriptionManager;
    this.ledgerManager = ledgerManager;
    this.deviceSyncManager = deviceSyncManager;
    this.catalogManager = catalogManager;
    this.appConfigManager = appConfigManager;
    this.entitlementManager = entitlementManager;
  }

  public static MembersInjector<ActionOnScheduledTaskTriggered> create(
      Provider<SubscriptionManager> subscriptionManager, Provider<LedgerManager> ledgerManager,
      Provider<DeviceSyncManager> deviceSyncManager, Provider<CatalogManager> catalogManager,
      Provider<AppConfigManager> appConfigManager,
      Provider<EntitlementManager> entitlementManager) {
    return new ActionOnScheduledTaskTriggered_MembersInjector(subscriptionManager, ledgerManager, deviceSyncManager, catalogManager, appConfigManager, entitlementManager);
  }

  @Override
  public void injectMembers(ActionOnScheduledTaskTriggered instance) {
    // Fields are written one at a time in this order. If, say, the third provider (device sync)
    // throws, the subscription and ledger fields are already set, while the catalog, app config
    // and entitlement fields stay unchanged.
    injectMSubscriptionManager(instance, subscriptionManager.get());
    injectMLedgerManager(instance, ledgerManager.get());
    injectMDeviceSyncManager(instance, deviceSyncManager.get());
    injectMCatalogManager(instance, catalogManager.get());
    injectMAppConfigManager(instance, appConfigManager.get());
    injectMEntitlementManager(instance, entitlementManager.get());
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mSubscriptionManager")
  public static void injectMSubscriptionManager(ActionOnScheduledTaskTriggered instance,
      SubscriptionManager mSubscriptionManager) {
    // Direct field write with no null check: passing null leaves mSubscriptionManager null, and a
    // later call overwrites any earlier value.
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mLedgerManager")
  public static void injectMLedgerManager(ActionOnScheduledTaskTriggered instance,
      LedgerManager mLedgerManager) {
    // Written second in injectMembers, so it is set only if the subscription provider did not
    // throw.
    instance.mLedgerManager = mLedgerManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mDeviceSyncManager")
  public static void injectMDeviceSyncManager(ActionOnScheduledTaskTriggered instance,
      DeviceSyncManager mDeviceSyncManager) {
    instance.mDeviceSyncManager = mDeviceSyncManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mCatalogManager")
  public static void injectMCatalogManager(ActionOnScheduledTaskTriggered instance,
      CatalogManager mCatalogManager) {
    // Each of these setters is independent, so calling one alone changes that field and leaves the
    // other five as they were.
    instance.mCatalogManager = mCatalogManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mAppConfigManager")
  public static void injectMAppConfigManager(ActionOnScheduledTaskTriggered instance,
      AppConfigManager mAppConfigManager) {
    instance.mAppConfigManager = mAppConfigManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionOnScheduledTaskTriggered.mEntitlementManager")
  public static void injectMEntitlementManager(ActionOnScheduledTaskTriggered instance,
      EntitlementManager mEntitlementManager) {
    // Last of the six writes, so it happens only when every earlier provider lookup in
    // injectMembers succeeded.
    instance.mEntitlementManager = mEntitlementManager;
  }
}
