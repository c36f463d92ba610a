package com.android.mcafee.usermanagement.dagger

import com.android.mcafee.usermanagement.dashboard.cards.DashboardProtectMoreDeviceCardBuilderImpl
import com.android.mcafee.usermanagement.myaccount.actions.AddPhoneNumberAction
import com.android.mcafee.usermanagement.myaccount.actions.DeleteAccountAction
import com.android.mcafee.usermanagement.myaccount.actions.RemovePhoneNumberAction
import com.android.mcafee.usermanagement.myaccount.actions.SyncPhoneNumberSettingsAction
import dagger.Subcomponent

/** Injects the user-management objects Android or the dashboard creates (card builders, actions). */
@Subcomponent
interface UserManagementComponent {
    fun inject(builder: DashboardProtectMoreDeviceCardBuilderImpl)
    fun inject(action: DeleteAccountAction)
    fun inject(action: AddPhoneNumberAction)
    fun inject(action: RemovePhoneNumberAction)
    fun inject(action: SyncPhoneNumberSettingsAction)
}
