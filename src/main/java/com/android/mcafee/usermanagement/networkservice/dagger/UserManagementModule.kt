package com.android.mcafee.usermanagement.networkservice.dagger

import dagger.Module

/** Network services of user management (account, devices, phone OTP, delete account). */
@Module
class UserManagementModule
