package com.android.mcafee.ui.dashboard.settings.feedback.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.mcafee.providers.UserInfoProvider
import javax.inject.Inject

/** The feedback screens' data: where "contact support" leads. */
class FeedBackViewModel @Inject constructor(
    application: Application,
    private val userInfoProvider: UserInfoProvider
) : AndroidViewModel(application) {
    val mcafeeSupportURL: String
        get() = userInfoProvider.getMcafeeSupportURL()
}
