/*
 * Builds the fixed settings list that SettingsFragment shows: one header followed by three items,
 * with titles read from the application's string resources. Each call to getSettingsData returns a
 * new ArrayList. The item ids it uses are the constants the fragment matches in settingItemClick.
 */
package com.android.mcafee.ui.dashboard.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.ui.framework.R
import javax.inject.Inject

class SettingsViewModel
@Inject constructor(mApplication: Application) : AndroidViewModel(mApplication) {
    fun getSettingsData(): java.util.ArrayList<SettingDataModel> {
        val settingItems = java.util.ArrayList<SettingDataModel>()
        // The header uses GeneralSettingType, whose value 0 equals SETTING_HEADER, so the adapter
        // inflates the header layout for this row.
        settingItems.add(
            SettingDataModel(
                SettingItemsListAdapter.GeneralSettingType, 0, 0,
                getString(R.string.general_setting_title), 0
            )
        )
        settingItems.add(
            SettingDataModel(
                SettingItemsListAdapter.SETTING_ITEM,
                MY_ACCOUNT_ID,
                com.android.mcafee.framework.R.drawable.ic_my_account__supervisior,
                getString(R.string.my_account),
                0, shouldShowBottomDivider = false
            )
        )
        // About us is the only item built with shouldShowBottomDivider set to true.
        settingItems.add(
            SettingDataModel(
                SettingItemsListAdapter.SETTING_ITEM,
                ABOUT_US_ITEM_ID,
                com.android.mcafee.framework.R.drawable.ic_info_icon_gray,
                getString(R.string.about_us_text),
                0,
                shouldShowBottomDivider = true
            )
        )
        settingItems.add(
            SettingDataModel(
                SettingItemsListAdapter.SETTING_ITEM,
                TROUBLESHOOT_ITEM_ID,
                com.android.mcafee.framework.R.drawable.ic_troubleshoot_icon,
                getString(R.string.services_troubleshoot_title),
                0,
                shouldShowBottomDivider = false
            )
        )
        return settingItems
    }

    // Reads the string through the Application held by AndroidViewModel, so no Activity context is
    // needed here.
    private fun getString(resId: Int): String {
        return getApplication<Application>().resources.getString(resId)
    }

    // Holds the same Application that the constructor passes to AndroidViewModel; getString reads
    // through getApplication instead.
    var mApplication: Application

    companion object {
        /**
         * The fragment's when checks these values against settingCardId, so each id must stay
         * distinct to reach its own screen.
         */
        const val MY_ACCOUNT_ID: Int = 1
        const val ABOUT_US_ITEM_ID: Int = 2
        const val TROUBLESHOOT_ITEM_ID: Int = 3
    }

    init {
        this.mApplication = mApplication
    }
}
