package com.android.mcafee.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/** The text of a primary (filled) button: BlueButtonTextStyle at the given size. */
@Composable
fun PrimaryButtonTextStyle(fontSize: TextUnit): TextStyle = BlueButtonTextStyle().copy(fontSize = fontSize)
