package com.android.mcafee.usermanagement.dagger

import dagger.Module

/** View models of the account screens, keyed for the app's ViewModelFactory. */
@Module
abstract class UserManagementViewModule
