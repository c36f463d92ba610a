package com.android.mcafee.dagger

import com.android.mcafee.ui.framework.BaseActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Activities created by the system get their fields through these injectors. */
@Module
abstract class ActivityModule {
    @ContributesAndroidInjector
    abstract fun contributeBaseActivity(): BaseActivity
}
