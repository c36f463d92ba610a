// Stand-in for FullStory's Compose helpers (not served here): marks nothing, leaves the modifier as it is.
package com.fullstory.compose

import androidx.compose.ui.Modifier

fun Modifier.fsUnmask(): Modifier = this

@JvmName("fsUnmaskOf")
fun fsUnmask(modifier: Modifier): Modifier = modifier
