package com.zenrivio.notification.dagger

import com.zenrivio.notification.permissions.NotificationsPermissionBottomSheet
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** The notification module's fragments for AppComponents. */
@Module
abstract class NotificationFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeNotificationsPermissionBottomSheet(): NotificationsPermissionBottomSheet
}
