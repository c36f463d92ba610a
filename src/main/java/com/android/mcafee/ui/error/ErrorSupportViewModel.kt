/*
 * Backs the error screen. It parses the screen's JSON argument with Gson into ErrorSupportData,
 * and passes through the support URL from UserInfoProvider and the onboarding flag from
 * AppStateManager.
 */
package com.android.mcafee.ui.error

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.google.gson.Gson
import javax.inject.Inject

class ErrorSupportViewModel @Inject constructor(application: Application,
                                                 var mStateManager: AppStateManager,
                                                 var userInfoProvider: UserInfoProvider) : AndroidViewModel(application){

    fun getErrorSupportData(data: String): ErrorSupportData? {
        var errorSupportData: ErrorSupportData ?= null
        // Any exception thrown by Gson is caught. The result is then an object built from empty
        // strings, including an empty ErrorAnalyticsSupportData, so callers get no exception for
        // malformed input.
        try {
            errorSupportData = Gson().fromJson<ErrorSupportData>(data,
                ErrorSupportData::class.java)
        } catch (e: Exception) {
            errorSupportData = ErrorSupportData("", "", "",
                ErrorAnalyticsSupportData("", ""), "")
        }
        return errorSupportData
    }

    fun getMcafeeSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    fun getOnBoardingStatus(): Boolean{
        return mStateManager.onBoardingStatus
    }



}
