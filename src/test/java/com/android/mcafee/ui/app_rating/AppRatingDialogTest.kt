package com.android.mcafee.ui.app_rating

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.ui.framework.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** M5: the star dialog submits the picked rating to the confirmation screen; Skip only closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppRatingDialogTest.App::class)
class AppRatingDialogTest {
    class App : Application(), HasAndroidInjector {
        override fun androidInjector() = AndroidInjector<Any> { (it as? AppRatingDialogFragment)?.mProductSettings = ProductSettings(this) }
    }

    /** Records where the dialog leads. */
    private class Recorder(context: Context) : NavController(context) {
        val went = mutableListOf<Pair<Int, Float>>()
        var popped = false
        override fun navigate(directions: NavDirections, navOptions: NavOptions?) {
            went.add(directions.actionId to directions.arguments.getFloat("rating"))
        }
        override fun popBackStack(): Boolean { popped = true; return true }
    }

    private fun open(): Pair<View, Recorder> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AppRatingDialogFragment()
        dialog.show(activity.supportFragmentManager, "rating")
        shadowOf(Looper.getMainLooper()).idle()
        val recorder = Recorder(activity)
        Navigation.setViewNavController(dialog.requireView(), recorder)
        return dialog.requireView() to recorder
    }

    @Test
    fun submitCarriesTheRatingAndSkipOnlyCloses() {
        val (view, recorder) = open()
        val submit = view.findViewById<View>(R.id.submit_rating_action)
        assertFalse(submit.isEnabled)
        view.findViewById<ViewGroup>(R.id.app_rating_bar).getChildAt(3).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals(listOf(R.id.showAppRatingConfirmationScreen to 4f), recorder.went)

        val (skipView, skipRecorder) = open()
        skipView.findViewById<View>(R.id.cancel_action).performClick()
        assertTrue(skipRecorder.popped)
        assertTrue(skipRecorder.went.isEmpty())
    }
}
