package com.android.mcafee.usermanagement.dagger

import dagger.Module

/** dagger.android injectors of the account screens. */
@Module
abstract class UserManagementFragmentModule
