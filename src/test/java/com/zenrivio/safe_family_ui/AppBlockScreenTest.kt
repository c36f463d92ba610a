package com.zenrivio.safe_family_ui

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppBlockScreenTest : ChildDevice() {
    /** H2 and H3: a denied app, opened on the child's set-up device, shows the block screen. */
    @Test
    fun aDeniedAppOpenedOnTheChildsDeviceShowsTheBlockScreen() {
        val blockScreen = openADeniedApp()
        assertEquals(blockScreen.getString(com.zenrivio.safe_family.R.string.blocked_app_title),
            blockScreen.findViewById<TextView>(com.zenrivio.safe_family.R.id.block_screen_title).text.toString())
        assertEquals(View.VISIBLE, blockScreen.findViewById<View>(com.zenrivio.safe_family.R.id.action_btn).visibility)
    }
}
