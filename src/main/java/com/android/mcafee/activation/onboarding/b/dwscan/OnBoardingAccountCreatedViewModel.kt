package com.android.mcafee.activation.onboarding.b.dwscan

import androidx.lifecycle.ViewModel

/** The account-created screen's view model; the screen keeps no state beyond its views. */
class OnBoardingAccountCreatedViewModel : ViewModel()
