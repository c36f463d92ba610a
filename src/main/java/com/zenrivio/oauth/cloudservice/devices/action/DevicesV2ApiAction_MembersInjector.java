/*
 * Injects the DevicesApiService field of a DevicesV2ApiAction from one Dagger provider.
 * injectMembers calls get() on the provider each time and stores the result through the static
 * helper, which other generated code can also call directly.
 */
package com.zenrivio.oauth.cloudservice.devices.action;

import com.zenrivio.oauth.cloudservice.devices.DevicesApiService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DevicesV2ApiAction_MembersInjector implements MembersInjector<DevicesV2ApiAction> {
  private final Provider<DevicesApiService> devicesApiServiceProvider;

  public DevicesV2ApiAction_MembersInjector(
      Provider<DevicesApiService> devicesApiServiceProvider) {
    this.devicesApiServiceProvider = devicesApiServiceProvider;
  }

  public static MembersInjector<DevicesV2ApiAction> create(
      Provider<DevicesApiService> devicesApiServiceProvider) {
    return new DevicesV2ApiAction_MembersInjector(devicesApiServiceProvider);
  }

  @Override
  public void injectMembers(DevicesV2ApiAction instance) {
    // The provider is queried on every injection, so repeated injections may store different
    // objects if the binding is unscoped.
    injectDevicesApiService(instance, devicesApiServiceProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.oauth.cloudservice.devices.action.DevicesV2ApiAction.devicesApiService")
  public static void injectDevicesApiService(DevicesV2ApiAction instance,
      DevicesApiService devicesApiService) {
    instance.devicesApiService = devicesApiService;
  }
}
