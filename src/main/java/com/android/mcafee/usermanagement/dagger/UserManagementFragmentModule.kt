package com.android.mcafee.usermanagement.dagger

import com.android.mcafee.usermanagement.myaccount.AddPhoneNumberBottomSheet
import com.android.mcafee.usermanagement.myaccount.ConfirmRemovePhoneNumberBottomSheet
import com.android.mcafee.usermanagement.myaccount.DeleteAccountConfirmationDialogFragment
import com.android.mcafee.usermanagement.myaccount.DeleteAccountUserDetailsFragment
import com.android.mcafee.usermanagement.myaccount.DeleteAccountUserSelectionFragment
import com.android.mcafee.usermanagement.myaccount.DeleteAccountVerifyFragment
import com.android.mcafee.usermanagement.myaccount.MyAccountFragment
import com.android.mcafee.usermanagement.myaccount.VerifyEmailOtpBottomSheet
import com.android.mcafee.usermanagement.myaccount.VerifyPhoneNumberOtpBottomSheet
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** dagger.android injectors of the account screens. */
@Module
abstract class UserManagementFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeMyAccountFragment(): MyAccountFragment

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountVerifyFragment(): DeleteAccountVerifyFragment

    @ContributesAndroidInjector
    abstract fun contributeVerifyEmailOtpBottomSheet(): VerifyEmailOtpBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountConfirmationDialogFragment(): DeleteAccountConfirmationDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeAddPhoneNumberBottomSheet(): AddPhoneNumberBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeVerifyPhoneNumberOtpBottomSheet(): VerifyPhoneNumberOtpBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeConfirmRemovePhoneNumberBottomSheet(): ConfirmRemovePhoneNumberBottomSheet

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountUserSelectionFragment(): DeleteAccountUserSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountUserDetailsFragment(): DeleteAccountUserDetailsFragment
}
