/*
 * Renders a subscription prompt as a white, rounded Card. The card holds a description, a
 * full-width primary button and a text-link secondary action, all read from one
 * SubscriptionComposeDetail. The layout runs top to bottom in a Column. Each tap passes the whole
 * details object to onPrimaryButtonClick or onSecondaryButtonClick, so the caller-side handlers,
 * not this composable, decide what each action does. All three text elements share a 16sp OpenSans
 * size taken from one dimension resource.
 */
package com.zenrivio.vsm.ui.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.android.mcafee.framework.R
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.openSansFontFamily
import com.fullstory.compose.fsUnmask

/**
 * Holds no state of its own: the output depends only on details and resources, so recomposing with
 * equal details draws the same card.
 */
@Composable
fun ShowSubscriptionCardCompose(details: SubscriptionComposeDetail) {
    // The corner radius comes from a dashboard dimension, so changing that resource also reshapes
    // this card.
    val cardShape = RoundedCornerShape(dimensionResource(R.dimen.dashboard_padding_dp_15dp))
    // The side margins differ by one step (the 15 and 14 resources), and the modifier chain is
    // passed through fsUnmask before the Card uses it.
    Card(
        modifier = fsUnmask(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.dimen_15dp),
                    end = dimensionResource(R.dimen.dimen_14dp)
                )
                .fillMaxWidth()
        ),
        shape = cardShape,
        backgroundColor = Color.White
    ) {
        // There is no bottom padding here, because the gap under the card's content comes from the
        // secondary link's own bottom padding.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.dimen_20dp),
                    top = dimensionResource(R.dimen.dimen_21dp),
                    end = dimensionResource(R.dimen.dimen_22dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fontSize turns a dp dimension into sp through the current density, so the size
            // follows the resource value rather than a fixed sp literal.
            Text(
                details.description,
                modifier = Modifier,
                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.textSize_16sp).toSp() },
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily,
            )
            val btnShape = RoundedCornerShape(dimensionResource(R.dimen.dimen_32dp))
            // The first positional argument is the button background; the content colour set here
            // is overridden by the explicit Color.White on the caption Text.
            val btnColor =
                ButtonDefaults.buttonColors(
                    colorResource(R.color.primary_button_tint_color),
                    contentColor = colorResource(R.color.primary_btn_text_selector)
                )
            // Zero content padding lets the 44dp minimum height and the centred caption set the
            // button's size instead of the default insets.
            val paddingVal = PaddingValues(0.dp)
            // The top padding comes after fillMaxWidth in the chain, so it adds space above the
            // outlined button while the button still spans the column.
            OutlinedButton(
                onClick = { onPrimaryButtonClick(details) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.dimen_16dp)
                    )
                    .defaultMinSize(
                        minWidth = ButtonDefaults.MinWidth,
                        minHeight = dimensionResource(id = R.dimen.dimen_44dp)
                    )
                    .align(alignment = Alignment.CenterHorizontally),
                shape = btnShape,
                colors = btnColor,
                contentPadding = paddingVal
            ) {
                // Because color is fixed to white here, editing the primary_btn_text_selector
                // resource alone will not recolour this caption.
                Text(
                    details.primaryBtn.buttonCaption,
                    color = Color.White,
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.textSize_16sp).toSp() },
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
            // The character offset passed to onClick is ignored, so a tap anywhere on the caption
            // triggers the secondary action.
            ClickableText(
                text = AnnotatedString(details.secondaryBtn.buttonCaption),
                onClick = { onSecondaryButtonClick(details) },
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.dimen_25dp),
                        bottom = dimensionResource(R.dimen.dimen_29dp)
                    )
                    .align(alignment = Alignment.CenterHorizontally),
                style = (TextStyle(
                    color = ns_primary_color,
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.textSize_16sp).toSp() },
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily,
                ))
            )
        }
    }
}
