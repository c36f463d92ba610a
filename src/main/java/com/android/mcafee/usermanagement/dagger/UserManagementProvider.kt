package com.android.mcafee.usermanagement.dagger

/** Implemented by the application: hands out the user-management subcomponent. */
interface UserManagementProvider {
    fun getUserManagementComponent(): UserManagementComponent
}
