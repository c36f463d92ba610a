package com.android.mcafee.activation.onboarding

import android.app.Application
import com.android.mcafee.activation.R
import com.android.mcafee.storage.AppStateManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A4: the quick tour's pages, the child's set on a child's device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingCarouselTest {
    @Test
    fun aChildsDeviceShowsTheChildTourWithItsPictures() {
        val app: Application = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        state.setBoolean("is_child_flow", true)

        val pages = OnBoardingViewModel(app, state).getOnBoardingData(app)

        val titles = app.resources.getStringArray(R.array.child_app_onboarding_title)
        assertEquals(titles.toList(), pages.map { it.title })
        assertEquals(app.resources.getStringArray(R.array.child_app_onboarding_desc).toList(), pages.map { it.desc })
        assertEquals(List(titles.size) { R.drawable.illo0008 }, pages.map { it.resource })
    }
}
