/*
 * Draws a centered, semibold "restore purchase" label in the primary color and Poppins font, with
 * size and letter spacing from framework dimens. The RowScope receiver limits calls to inside a
 * Row.
 */
package com.zenrivio.billingui.fragment.protectionplan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.poppinsFontFamily
import com.zenrivio.sdk.billingui.R
import com.android.mcafee.framework.R as FrameworkR

@Composable
fun RowScope.drawRestorePurchaseText() {
    // Converting the dp dimens with toSp cancels the font scale, so user font-size settings do not
    // enlarge this label.
    Text(
        text = stringResource(id = R.string.restore_purchase),
        color = ns_primary_color,
        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.common_sp_16sp).toSp() },
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.textSize_0sp).toSp() },
        textAlign = TextAlign.Center,
    )
}
