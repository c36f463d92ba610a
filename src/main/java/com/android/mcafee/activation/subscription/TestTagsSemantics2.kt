/*
 * Reusable semantics receiver lambda that enables testTagsAsResourceId, with a file-wide
 * ExperimentalComposeUiApi opt-in so the experimental property compiles.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.activation.subscription

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

private object TestTagsSemantics2 : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Setting true exposes testTag values under this node as resource IDs.
        semantics.testTagsAsResourceId = true
    }
}
