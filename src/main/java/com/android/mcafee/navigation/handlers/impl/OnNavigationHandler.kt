package com.android.mcafee.navigation.handlers.impl

import com.android.mcafee.navigation.handlers.NavigationStatus

/** A screen a call to action opens: its deep link, whether it may be opened now, and the opening. */
interface OnNavigationHandler {
    fun getNavigationFragmentDeepLink(): String

    fun validateForNavigationStatus(): NavigationStatus

    fun navigate()
}
