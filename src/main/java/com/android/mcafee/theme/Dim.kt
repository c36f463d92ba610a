package com.android.mcafee.theme

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

/** The value in dp of a dimension resource, e.g. Dim(R.dimen.x).dp. */
@Composable
fun Dim(@DimenRes id: Int): Float = dimensionResource(id).value
