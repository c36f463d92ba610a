/*
 * Writes a SubscriptionManager and a DeviceSyncManager into an ActionResetScheduledTask after
 * construction, drawing each from a Provider when injectMembers runs. create builds the injector
 * from the two providers. The two static methods each set one field, which lets a component assign
 * values it already holds without going through a Provider.
 */
package com.android.mcafee.activation.scheduler.action;

import com.android.mcafee.activation.devicesync.DeviceSyncManager;
import com.android.mcafee.activation.subscription.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionResetScheduledTask_MembersInjector implements MembersInjector<ActionResetScheduledTask> {
  private final Provider<SubscriptionManager> subscriptionManager;

  private final Provider<DeviceSyncManager> deviceSyncManager;

  public ActionResetScheduledTask_MembersInjector(
      Provider<SubscriptionManager> subscriptionManager,
      Provider<DeviceSyncManager> deviceSyncManager) {
    this.subscriptionManager = subscriptionManager;
    this.deviceSyncManager = deviceSyncManager;
  }

  public static MembersInjector<ActionResetScheduledTask> create(
      Provider<SubscriptionManager> subscriptionManager,
      Provider<DeviceSyncManager> deviceSyncManager) {
    return new ActionResetScheduledTask_MembersInjector(subscriptionManager, deviceSyncManager);
  }

  @Override
  public void injectMembers(ActionResetScheduledTask instance) {
    // The subscription field is set before the device sync field. If the first get throws, neither
    // field changes; if only the second throws, the subscription field is already updated.
    injectMSubscriptionManager(instance, subscriptionManager.get());
    injectMDeviceSyncManager(instance, deviceSyncManager.get());
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionResetScheduledTask.mSubscriptionManager")
  public static void injectMSubscriptionManager(ActionResetScheduledTask instance,
      SubscriptionManager mSubscriptionManager) {
    // Plain assignment with no check, so a null value or a second call simply replaces what the
    // field held.
    instance.mSubscriptionManager = mSubscriptionManager;
  }

  @InjectedFieldSignature("com.android.mcafee.activation.scheduler.action.ActionResetScheduledTask.mDeviceSyncManager")
  public static void injectMDeviceSyncManager(ActionResetScheduledTask instance,
      DeviceSyncManager mDeviceSyncManager) {
    // Independent of the subscription setter: calling it alone leaves mSubscriptionManager as it
    // was.
    instance.mDeviceSyncManager = mDeviceSyncManager;
  }
}
