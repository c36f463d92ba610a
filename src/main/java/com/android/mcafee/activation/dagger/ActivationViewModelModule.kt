package com.android.mcafee.activation.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.activation.onboarding.OnBoardingViewModel
import com.android.mcafee.activation.postregistration.PostRegistrationSetUpViewModel
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel
import com.android.mcafee.dagger.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ActivationViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(OnBoardingViewModel::class)
    abstract fun onBoardingViewModel(viewModel: OnBoardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnBoardingCreateAccountAuth0ViewModel::class)
    abstract fun onBoardingCreateAccountAuth0ViewModel(viewModel: OnBoardingCreateAccountAuth0ViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PostRegistrationSetUpViewModel::class)
    abstract fun postRegistrationSetUpViewModel(viewModel: PostRegistrationSetUpViewModel): ViewModel
}
