/*
 * Semantics block that sets testTagsAsResourceId, so test tags under the modified title node
 * appear as resource ids to UI Automator.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.activation.subscription

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class ComposeSubscriptionListTitleSemantics private constructor() : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        semantics: SemanticsPropertyReceiver,
    ) {
        semantics.testTagsAsResourceId = true
    }

    companion object {
        /**
         * This is the only instance, because the constructor is private.
         */
        val instance = ComposeSubscriptionListTitleSemantics()
    }
}
