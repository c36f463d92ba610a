package com.android.mcafee.ui.framework

import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri

/** The splash cannot go on (offline before any EULA was stored): opens the no-internet screen. */
internal fun callSplashFlowBlock(fragment: SplashFragment, centerText: String, checkType: String) {
    fragment.findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(centerText, checkType))
}
