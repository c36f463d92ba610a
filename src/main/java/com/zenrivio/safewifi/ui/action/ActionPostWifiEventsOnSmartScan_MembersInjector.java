/*
 * Injects a FlowStateManager into an ActionPostWifiEventsOnSmartScan instance. The stored provider
 * is queried on every injectMembers call, and the value is written straight into the instance's
 * mFlowStateManager field through the static inject method.
 */
package com.zenrivio.safewifi.ui.action;

import com.android.mcafee.flow.FlowStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ActionPostWifiEventsOnSmartScan_MembersInjector implements MembersInjector<ActionPostWifiEventsOnSmartScan> {
  private final Provider<FlowStateManager> flowStateManagerProvider;

  public ActionPostWifiEventsOnSmartScan_MembersInjector(
      Provider<FlowStateManager> flowStateManagerProvider) {
    this.flowStateManagerProvider = flowStateManagerProvider;
  }

  public static MembersInjector<ActionPostWifiEventsOnSmartScan> create(
      Provider<FlowStateManager> flowStateManagerProvider) {
    return new ActionPostWifiEventsOnSmartScan_MembersInjector(flowStateManagerProvider);
  }

  /**
   * A fresh provider lookup happens on each call, so injecting the same instance twice may replace
   * its field with a different object, depending on the provider's binding.
   */
  @Override
  public void injectMembers(ActionPostWifiEventsOnSmartScan instance) {
    injectMFlowStateManager(instance, flowStateManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.safewifi.ui.action.ActionPostWifiEventsOnSmartScan.mFlowStateManager")
  public static void injectMFlowStateManager(ActionPostWifiEventsOnSmartScan instance,
      FlowStateManager mFlowStateManager) {
    instance.mFlowStateManager = mFlowStateManager;
  }
}
