package com.android.mcafee.ui.app_rating

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.NavController
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.ui.dashboard.OnboardedAppTest
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.RatingBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M5 in the running app: the star dialog submits the picked rating to its confirmation; OK ends on the thanks
 * screen, Write a review on the review sheet, whose Send ends there too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class AppRatingDialogTest : OnboardedAppTest() {

    private fun rate(activity: BaseActivity, navController: NavController, stars: Int): View {
        navController.navigate(Uri.parse("app://security/app_rating_screen"))
        val dialog = viewOf<AppRatingDialogFragment>(activity)
        val submit = dialog.findViewById<View>(R.id.submit_rating_action)
        assertFalse(submit.isEnabled)
        dialog.findViewById<ViewGroup>(R.id.app_rating_bar).getChildAt(stars - 1).performClick()
        submit.performClick()
        val confirmation = viewOf<AppRatingConfirmationDialogFragment>(activity)
        assertEquals(stars, confirmation.findViewById<RatingBarView>(R.id.app_rating_bar).rating)
        return confirmation
    }

    @Test
    fun aHighRatingEndsOnThanksAndALowOneThroughItsReview() {
        val (activity, navController) = startOnboarded()
        rate(activity, navController, 5).findViewById<View>(R.id.ok_action).performClick()
        viewOf<AppRatingThanksDialogFragment>(activity).findViewById<View>(R.id.ok_action).performClick()
        waitFor { navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)

        rate(activity, navController, 2).findViewById<View>(R.id.write_review).performClick()
        val review = viewOf<AppRatingReviewDialogFragment>(activity)
        assertEquals(2, review.findViewById<RatingBarView>(R.id.app_rating_bar).rating)
        review.findViewById<EditText>(R.id.review).setText("Scans take too long")
        review.findViewById<View>(R.id.send_review_action).performClick()
        waitFor { navController.currentDestination?.id == R.id.appRatingThanksDialogFragment }
        assertEquals(R.id.appRatingThanksDialogFragment, navController.currentDestination?.id)
    }
}
