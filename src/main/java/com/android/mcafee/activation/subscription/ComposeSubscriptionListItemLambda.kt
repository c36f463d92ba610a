/*
 * Draws one cell of a lazy grid chosen by position: index 0 is a bold title header, and every
 * other index is a bordered card around a ComposeItemRow. The caller owns the list, a
 * MutableState<Int> naming the highlighted index, a selection callback and the selected option.
 * This class only reads them and passes them down. Because textColor.value is read during
 * composition, changing it redraws the cards with new border colours.
 */
package com.android.mcafee.activation.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.android.mcafee.activation.R
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.theme.ns_black_color_text
import com.android.mcafee.theme.ns_gray_300_color
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.poppinsFontFamily

internal class ComposeSubscriptionListItemLambda(
    private val items: List<Any?>,
    private val textColor: MutableState<Int>,
    private val onOptionSelected: (Int) -> Unit,
    private val selectedOption: Int,
) {
    /**
     * Branches only on index, so the list's first entry is never read or cast and can hold any
     * placeholder value.
     */
    @Composable
    fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        if (index == 0) {
            Column(
                modifier =
                    Modifier
                        .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The font size is a dp dimen turned into sp through the current density, which
                // divides by the font scale, so the title keeps that dp size whatever font scaling
                // the user sets.
                Text(
                    text = stringResource(R.string.select_your_subscription_title),
                    modifier =
                        Modifier
                            .padding(
                                start = dimensionResource(FrameworkR.dimen.dimen_12dp),
                                end = dimensionResource(FrameworkR.dimen.dimen_12dp),
                                top = dimensionResource(FrameworkR.dimen.dimen_16dp),
                                bottom = 0.dp,
                            ).testTag("{subscriptionDeConfliction}_tv_title")
                            .semantics(properties = ComposeSubscriptionListTitleSemantics.instance),
                    color = ns_black_color_text,
                    fontSize = with(LocalDensity.current) { dimensionResource(FrameworkR.dimen.dashboard_textSize_28sp).toSp() },
                    fontWeight = FontWeight.Bold,
                    fontFamily = poppinsFontFamily,
                )
            }
        } else {
            // Every index above zero must hold a DeconflictionData; any other value, including
            // null, makes this cast throw.
            val item = items[index] as OnBoardingCreateAccountAuth0ViewModel.DeconflictionData

            val elevation = dimensionResource(FrameworkR.dimen.dimen_1dp)
            // The 12dp radius matches the border shape in the modifier below, so the outline
            // follows the card's rounded corners.
            val shape = RoundedCornerShape(size = dimensionResource(FrameworkR.dimen.dimen_12dp))

            // Only the card whose index equals textColor.value gets the primary colour. For
            // example, with a value of 2 the card at index 2 is primary while indices 1 and 3 stay
            // gray. A value of 0 or one beyond the list highlights no card, since index 0 is the
            // header.
            val cardBorderColor =
                if (textColor.value == index) {
                    ns_primary_color
                } else {
                    ns_gray_300_color
                }

            // Modifiers apply in order: white fills the whole cell, padding insets 12dp at the
            // sides and 6dp top and bottom, and the border is drawn inside that inset, leaving
            // white gaps between neighbouring cards.
            Card(
                modifier =
                    Modifier.Companion
                        .background(Color.White)
                        .padding(
                            start = dimensionResource(FrameworkR.dimen.dimen_12dp),
                            top = dimensionResource(FrameworkR.dimen.dimen_6dp),
                            end = dimensionResource(FrameworkR.dimen.dimen_12dp),
                            bottom = dimensionResource(FrameworkR.dimen.dimen_6dp),
                        ).border(
                            width = dimensionResource(FrameworkR.dimen.dimen_1dp),
                            color = cardBorderColor,
                            shape = RoundedCornerShape(dimensionResource(FrameworkR.dimen.dimen_12dp)),
                        ).testTag("{subscriptionDeConfliction}_list_parent_column")
                        .semantics(properties = ComposeSubscriptionListCardSemantics.instance),
                shape = shape,
                elevation = elevation,
            ) {
                // Uses the same test tag as the Card, so looking up that tag matches two nodes.
                Column(
                    modifier =
                        Modifier
                            .testTag("{subscriptionDeConfliction}_list_parent_column")
                            .semantics(properties = ComposeSubscriptionListCardColumnSemantics.instance),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Row content is delegated, with index, item, shared state, callback and
                    // selectedOption passed through unchanged.
                    ComposeItemRow(index, item, textColor, onOptionSelected, selectedOption)
                }
            }
        }
    }
}
