/*
 * A bottom sheet dialog fragment whose onCreate fills its two injected fields through
 * AndroidSupportInjection.
 */
package com.android.mcafee.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.widget.BaseBottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ARNotEnabledScreen : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, so both lateinit fields are set before later
        // lifecycle callbacks. Reading either field before this point throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null

    }

    companion object {

    }

}
