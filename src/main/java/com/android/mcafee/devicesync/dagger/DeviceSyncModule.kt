package com.android.mcafee.devicesync.dagger

import dagger.Module

/**
 * The graph's device-sync module. The sync manager lives in ActivationComponent
 * (DeviceSyncManagerModule); nothing at this level asks for a device-sync binding of its own.
 */
@Module
class DeviceSyncModule
