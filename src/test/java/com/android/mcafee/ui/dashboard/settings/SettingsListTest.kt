package com.android.mcafee.ui.dashboard.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** M1: the settings list offers My account, About and Troubleshoot under the general header. */
@RunWith(RobolectricTestRunner::class)
class SettingsListTest {
    @Test
    fun listsAccountAboutAndTroubleshootUnderTheHeader() {
        val items = SettingsViewModel(RuntimeEnvironment.getApplication()).getSettingsData()
        assertEquals(listOf(SettingItemsListAdapter.SETTING_HEADER, SettingItemsListAdapter.SETTING_ITEM,
            SettingItemsListAdapter.SETTING_ITEM, SettingItemsListAdapter.SETTING_ITEM), items.map { it.viewType })
        assertEquals(listOf(SettingsViewModel.MY_ACCOUNT_ID, SettingsViewModel.ABOUT_US_ITEM_ID,
            SettingsViewModel.TROUBLESHOOT_ITEM_ID), items.drop(1).map { it.settingCardId })
    }
}
