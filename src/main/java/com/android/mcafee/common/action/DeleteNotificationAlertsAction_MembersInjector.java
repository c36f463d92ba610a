/*
 * Sets the notification database manager and app state manager fields of a
 * DeleteNotificationAlertsAction from two Providers that are kept since construction. A component
 * creates this injector and calls injectMembers on each action it needs to fill. The two static
 * inject methods each write one field and need no injector object.
 */
package com.android.mcafee.common.action;

import com.android.mcafee.notificationRoomStorage.NotificationDBManager;
import com.android.mcafee.storage.AppStateManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DeleteNotificationAlertsAction_MembersInjector implements MembersInjector<DeleteNotificationAlertsAction> {
  private final Provider<NotificationDBManager> notificationDBManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public DeleteNotificationAlertsAction_MembersInjector(
      Provider<NotificationDBManager> notificationDBManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.notificationDBManagerProvider = notificationDBManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<DeleteNotificationAlertsAction> create(
      Provider<NotificationDBManager> notificationDBManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new DeleteNotificationAlertsAction_MembersInjector(notificationDBManagerProvider, appStateManagerProvider);
  }

  /**
   * Resolves the database manager before the app state manager, with one get() per provider per
   * call, and assigns each value directly. The action's fields stay unset until this runs.
   */
  @Override
  public void injectMembers(DeleteNotificationAlertsAction instance) {
    injectMNotificationDBManager(instance, notificationDBManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Writes the m-prefixed field named in the annotation; that field must stay non-private for the
   * direct assignment to compile.
   */
  @InjectedFieldSignature("com.android.mcafee.common.action.DeleteNotificationAlertsAction.mNotificationDBManager")
  public static void injectMNotificationDBManager(DeleteNotificationAlertsAction instance,
      NotificationDBManager mNotificationDBManager) {
    instance.mNotificationDBManager = mNotificationDBManager;
  }

  @InjectedFieldSignature("com.android.mcafee.common.action.DeleteNotificationAlertsAction.mAppStateManager")
  public static void injectMAppStateManager(DeleteNotificationAlertsAction instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
