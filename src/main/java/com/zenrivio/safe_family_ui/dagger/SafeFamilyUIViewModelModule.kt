/*
 * Registers the safe-family screens' view models in a Dagger multibinding map keyed by each class
 * named in ViewModelKey, so code that injects that map can create any of them from a single
 * provider map. Each abstract @Binds method only tells Dagger to expose the concrete class as a
 * ViewModel under its key; none of these methods runs at runtime, and the class is never
 * instantiated.
 */
package com.zenrivio.safe_family_ui.dagger

import androidx.lifecycle.ViewModel

import com.android.mcafee.dagger.ViewModelKey
import com.zenrivio.safe_family_ui.viewmodel.CheckInvitationViewModel
import com.zenrivio.safe_family_ui.viewmodel.ChildPermissionSlipViewModel
import com.zenrivio.safe_family_ui.viewmodel.CoppaPrivacyViewModel
import com.zenrivio.safe_family_ui.viewmodel.FilteringPresetViewModel
import com.zenrivio.safe_family_ui.viewmodel.InvitationViewModel
import com.zenrivio.safe_family_ui.viewmodel.OTPServiceViewModel
import com.zenrivio.safe_family_ui.viewmodel.SafeFamilySetUpViewModel
import com.zenrivio.safe_family_ui.viewmodel.ScreenTimeFiltersViewModel
import com.zenrivio.safe_family_ui.viewmodel.UserValidationViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class SafeFamilyUIViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(CoppaPrivacyViewModel::class)
    protected abstract fun bindCoppaPrivacyViewModel(viewModel: CoppaPrivacyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InvitationViewModel::class)
    protected abstract fun bindInvitationViewModel(viewModel: InvitationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChildPermissionSlipViewModel::class)
    protected abstract fun bindChildPermissionSlipViewModel(viewModel: ChildPermissionSlipViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserValidationViewModel::class)
    protected abstract fun bindUserValidationViewModel(viewModel: UserValidationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FilteringPresetViewModel::class)
    protected abstract fun bindFilteringPresetViewModel(viewModel: FilteringPresetViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScreenTimeFiltersViewModel::class)
    protected abstract fun bindScreenTimeFiltersViewModel(viewModel: ScreenTimeFiltersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OTPServiceViewModel::class)
    protected abstract fun bindOTPServiceViewModel(viewModel: OTPServiceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SafeFamilySetUpViewModel::class)
    protected abstract fun bindSafeFamilySetUpViewModel(viewModel: SafeFamilySetUpViewModel): ViewModel

    /**
     * A new view model becomes creatable from the map only after a binding in this same
     * three-annotation form is added for it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CheckInvitationViewModel::class)
    protected abstract fun bindCheckInvitationViewModel(viewModel: CheckInvitationViewModel) : ViewModel
}
