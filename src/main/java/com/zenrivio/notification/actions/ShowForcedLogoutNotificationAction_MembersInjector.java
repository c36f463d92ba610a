/*
 * Fills the injectable fields of a ShowForcedLogoutNotificationAction from two Dagger providers.
 * injectMembers sets the notification manager through the base-class injector first, then the app
 * state manager through this class's own static helper. get() is called on each provider at every
 * injection, so the objects stored depend on how the component scopes those bindings.
 */
package com.zenrivio.notification.actions;

import com.android.mcafee.storage.AppStateManager;
import com.zenrivio.notification.NotificationManager;
import com.zenrivio.notification.actions.base.ShowNotificationBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShowForcedLogoutNotificationAction_MembersInjector implements MembersInjector<ShowForcedLogoutNotificationAction> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  public ShowForcedLogoutNotificationAction_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
  }

  public static MembersInjector<ShowForcedLogoutNotificationAction> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AppStateManager> appStateManagerProvider) {
    return new ShowForcedLogoutNotificationAction_MembersInjector(notificationManagerProvider, appStateManagerProvider);
  }

  @Override
  public void injectMembers(ShowForcedLogoutNotificationAction instance) {
    // The notification manager field is declared on the base type, so its setter lives in
    // ShowNotificationBase_MembersInjector; supertype fields are set before this subclass's own
    // field.
    ShowNotificationBase_MembersInjector.injectMNotificationManager(instance, notificationManagerProvider.get());
    injectMAppStateManager(instance, appStateManagerProvider.get());
  }

  /**
   * Writes the field directly, which requires it to be non-private; the value is stored as given,
   * with no null check.
   */
  @InjectedFieldSignature("com.zenrivio.notification.actions.ShowForcedLogoutNotificationAction.mAppStateManager")
  public static void injectMAppStateManager(ShowForcedLogoutNotificationAction instance,
      AppStateManager mAppStateManager) {
    instance.mAppStateManager = mAppStateManager;
  }
}
