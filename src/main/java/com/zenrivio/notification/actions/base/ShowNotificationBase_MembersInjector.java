package com.zenrivio.notification.actions.base;

import com.zenrivio.notification.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the notification manager of a notification action (the subclasses' injectors call it for
 * their inherited field).
 */
@QualifierMetadata
@DaggerGenerated
public final class ShowNotificationBase_MembersInjector implements MembersInjector<ShowNotificationBase> {
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public ShowNotificationBase_MembersInjector(Provider<NotificationManager> mNotificationManagerProvider) {
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  public static MembersInjector<ShowNotificationBase> create(
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new ShowNotificationBase_MembersInjector(mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(ShowNotificationBase instance) {
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
  }

  @InjectedFieldSignature("com.zenrivio.notification.actions.base.ShowNotificationBase.mNotificationManager")
  public static void injectMNotificationManager(ShowNotificationBase instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }
}
