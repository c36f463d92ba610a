/*
 * Shared semantics block that sets testTagsAsResourceId on the receiver, exposing this node's and
 * its descendants' test tags as resource ids; the opt-in is needed because that property is
 * experimental.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.activation.subscription

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object ComposeTitleAndDescSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTagsAsResourceId = true
    }
}
