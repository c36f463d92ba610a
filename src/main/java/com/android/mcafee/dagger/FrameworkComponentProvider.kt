package com.android.mcafee.dagger

/** Implemented by the Application: hands out the one [FrameworkComponent]. */
interface FrameworkComponentProvider {
    fun provideFrameworkComponent(): FrameworkComponent
}
