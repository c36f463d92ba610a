/*
 * Supplies text for the privacy disclaimer screen: the app's display name from its
 * ApplicationInfo, and the privacy notice url from UserInfoProvider.
 */
package com.zenrivio.safe_family_ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.providers.UserInfoProvider
import javax.inject.Inject

/**
 * ViewModel class for coppa Disclaim screen
 */
class CoppaPrivacyViewModel @Inject constructor(
    application: Application,
    var userInfoProvider: UserInfoProvider
) : AndroidViewModel(application) {

    fun getAppName(): String {
        val application = getApplication<Application>()
        val applicationInfo = application.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means no string resource is set, so the raw nonLocalizedLabel is used;
        // otherwise the localized resource string is returned.
        return if (stringId == 0)
            applicationInfo.nonLocalizedLabel.toString()
        else application.getString(stringId)
    }
    fun getPrivacyNoticeURL() : String{
        return userInfoProvider.getPrivacyNoticeURL()
    }

}
