package com.android.mcafee.util

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Vertical space of the given height in a Compose column. */
@Composable
fun SpaceBar(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}
