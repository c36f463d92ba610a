package com.zenrivio.notification.dagger

import dagger.Module

/**
 * The notification module's fragments for AppComponents. NotificationsPermissionBottomSheet joins
 * (@ContributesAndroidInjector) once it compiles: it waits for the dashboard's HomeScreenNavigationHelper.
 */
@Module
abstract class NotificationFragmentModule
