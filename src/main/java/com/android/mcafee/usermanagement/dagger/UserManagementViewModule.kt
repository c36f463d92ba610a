package com.android.mcafee.usermanagement.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.android.mcafee.usermanagement.myaccount.viewmodel.AccountBenefitViewModel
import com.android.mcafee.usermanagement.myaccount.viewmodel.DeleteAccountUserSelectionViewModel
import com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel
import com.android.mcafee.usermanagement.myaccount.viewmodel.RemovePhoneNumberViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** View models of the account screens, keyed for the app's ViewModelFactory. */
@Module
abstract class UserManagementViewModule {
    @Binds
    @IntoMap
    @ViewModelKey(MyAccountViewModel::class)
    abstract fun myAccountViewModel(viewModel: MyAccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountBenefitViewModel::class)
    abstract fun accountBenefitViewModel(viewModel: AccountBenefitViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeleteAccountUserSelectionViewModel::class)
    abstract fun deleteAccountUserSelectionViewModel(viewModel: DeleteAccountUserSelectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RemovePhoneNumberViewModel::class)
    abstract fun removePhoneNumberViewModel(viewModel: RemovePhoneNumberViewModel): ViewModel
}
