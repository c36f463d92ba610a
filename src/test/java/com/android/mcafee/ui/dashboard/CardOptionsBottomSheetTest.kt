package com.android.mcafee.ui.dashboard

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import com.android.mcafee.ui.dashboard.model.CardOptionsListItemModel
import com.android.mcafee.ui.dashboard.model.EducationalCardModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The child dashboard's card options sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardOptionsBottomSheetTest {
    /** A sheet open while the screen rotates is shown again. */
    @Test
    fun openSheetIsShownAgainAfterRotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val card = EducationalCardModel("unsafe_wifi_alert", "Title", SpannedString(""), false, 0, "", false, 0, false, 0, "")
        CardOptionsBottomSheet(object : CardOptionsBottomSheet.OnClickListener {
            override fun onItemClick(cardOption: CardOptionsListItemModel) {}
        }).apply { arguments = Bundle().apply { putSerializable("CARD_ITEM", card) } }
            .show(controller.get().supportFragmentManager, CardOptionsBottomSheet.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag(CardOptionsBottomSheet.TAG) as CardOptionsBottomSheet
        assertTrue(sheet.dialog!!.isShowing)
    }
}
