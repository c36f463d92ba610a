package com.android.mcafee.usermanagement.dagger

import dagger.Subcomponent

/** Injects the user-management objects Android or the dashboard creates (card builders, actions). */
@Subcomponent
interface UserManagementComponent
