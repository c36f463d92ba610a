@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.activation.subscription

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * A shared singleton that turns on testTagsAsResourceId, so test tags appear as resource ids.
 */
internal object SubscriptionComposeSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
