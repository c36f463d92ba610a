/*
 * Draws the date-time error button label as white, extra-bold text with 5 dp vertical padding and
 * no horizontal padding. As an extension on RowScope, it can only be called inside a Row scope,
 * such as a Material 3 button's content lambda.
 */
package com.android.mcafee.activation.registration.north_star.ui.error

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.android.mcafee.activation.R

internal class ComposeTimeDateErrorText {
    @Composable
    fun RowScope.composeTimeDateErrorButtonText() {
        val text = stringResource(R.string.date_time_error_button_text)
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
            color = Color.White,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
