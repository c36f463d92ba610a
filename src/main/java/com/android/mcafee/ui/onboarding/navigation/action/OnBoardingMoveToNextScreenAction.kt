package com.android.mcafee.ui.onboarding.navigation.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.init.BackgroundInitializer
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.onboarding.navigation.OnBoardingNavigationHandler
import com.android.mcafee.util.PermissionUtils
import javax.inject.Inject

/** Moves onboarding on from the screen the event names to the next one. */
class OnBoardingMoveToNextScreenAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var mBackgroundInitializer: BackgroundInitializer

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        OnBoardingNavigationHandler(application, mBackgroundInitializer, mAppStateManager, mPermissionUtils)
            .moveToNextScreen(
                event.data[KEY_FROM_SCREEN]?.toString() ?: "",
                event.data[KEY_CUSTOM_LANDING_SCREEN]?.toString()
            )
    }

    companion object {
        const val KEY_FROM_SCREEN = "from_screen_url"
        const val KEY_CUSTOM_LANDING_SCREEN = "custom_landing_screen_uri"
    }
}
