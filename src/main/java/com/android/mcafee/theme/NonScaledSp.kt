package com.android.mcafee.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size in sp that stays the same whatever font scale the user set. */
@Composable
fun getNonScaledSp(value: Int): TextUnit = (value / LocalDensity.current.fontScale).sp
