package com.android.mcafee.activation.subscription

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.setTestTagsAsResourceId

/**
 * A shared singleton that turns on setTestTagsAsResourceId, so test tags appear as resource ids.
 */
internal object SubscriptionComposeSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setTestTagsAsResourceId = true
    }
}
