/*
 * Shows the account-deletion confirmation card, with a title, a description and a checkbox that
 * must be ticked before the Continue button is enabled. The only state is `checkedState`, a
 * remembered boolean: the checkbox writes it, and each recomposition reads it back into the
 * button's `enabled` flag. Clicking the enabled button does nothing but call
 * `navigateToNextScreen`, so the caller decides what happens next. All text comes from the
 * passed-in `Resources`. The test tags all share the prefix `delete_account_confirm`, for example
 * `delete_account_confirm_title`. The file-wide opt-in is needed for the experimental
 * `testTagsAsResourceId` semantics property, which exposes those tags as resource ids to UI
 * automation.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.usermanagement.myaccount

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.android.mcafee.theme.ns_background_gray_color
import com.android.mcafee.theme.ns_black_color_text
import com.android.mcafee.theme.openSansFontFamily
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.usermanagement.R
import com.android.mcafee.framework.R as FrameworkR

/** Delete account confirm page */
@Composable
fun DeleteAccountConfirmCompose(
    resources: Resources,
    navigateToNextScreen: () -> Unit
) {
    /** Whether the user ticked the confirm checkbox */
    val checkedState = remember { mutableStateOf(false) }
    // The corner radius is read from a dimension resource on each composition and applied only to
    // the outer card; the Continue button builds its own rounded shape from a different dimension.
    val shape =
        RoundedCornerShape(dimensionResource(id = FrameworkR.dimen.common_dp_24dp))
    // The elevation is resolved from the framework dimension resource, so the card's shadow depth
    // changes with the resource and not with this code.
    val cardElevation =
        dimensionResource(id = FrameworkR.dimen.dimen_12dp)
    /** Column holding the card */
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /** Card view holding the UI */
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .testTag("delete_account_confirm_card")
                .semantics { testTagsAsResourceId = true },
            shape = shape,
            backgroundColor = ns_background_gray_color,
            elevation = cardElevation
        ) {
            /** Added a test tag for UI automation */
            val testTag = "delete_account_confirm"

            // This column adds top and end padding but leaves the start at 0, so each child sets
            // its own start inset. The text block and the button column use `startPadding` (22dp
            // from the card edge), while the checkbox row uses 15dp. The checkbox therefore sits
            // further left than the text above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 0.dp,
                        /** Top padding */
                        top = dimensionResource(id = FrameworkR.dimen.dimen_18dp),
                        end = dimensionResource(id = FrameworkR.dimen.dimen_22dp),
                        bottom = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /** Start padding */
                val startPadding = dimensionResource(id = FrameworkR.dimen.dimen_22dp)

                // Every font size in this file converts a dp dimension with `toSp()` inside
                // `LocalDensity`, which divides by the user's font scale. The rendered text
                // therefore stays at the dp size and does not grow with the system setting. For
                // example, at a font scale of 1.5, an 18dp resource becomes 12sp, which still
                // draws at 18dp. The description's minimum height of 30dp keeps the space below
                // the title even when the string is short.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = startPadding
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    /** Text view Confirm title */
                    Text(
                        text = resources.getString(R.string.da_confirm_title),
                        modifier = Modifier
                            .testTag(testTag + "_title")
                            .semantics { testTagsAsResourceId = true },
                        color = Color(0xFF212934),
                        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_18sp).toSp() },
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = poppinsFontFamily
                    )
                    /** Text view Confirm Description */
                    Text(
                        text = resources.getString(R.string.da_confirm_desc),
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(
                                minHeight = dimensionResource(id = FrameworkR.dimen.dimen_30dp)
                            )
                            .padding(
                                top = dimensionResource(id = FrameworkR.dimen.dimen_10dp)
                            ),
                        color = ns_black_color_text,
                        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.textSize_16sp).toSp() },
                        fontWeight = FontWeight.Normal,
                        fontFamily = openSansFontFamily
                    )
                }
                // `onCheckedChange` stores the new value in `checkedState`, and that triggers
                // recomposition. The Continue button below reads the same state, so unticking the
                // box disables it again. The checkbox has no label binding, so tapping the message
                // text does not toggle it. Only taps on the box itself change the state. The text
                // gets a 10dp top padding, which lines it up with the box inside a row that aligns
                // its children to the top.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = dimensionResource(id = FrameworkR.dimen.dimen_15dp),
                            /** Top padding */
                            top = dimensionResource(id = FrameworkR.dimen.dimen_18dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    /** Checkbox */
                    Checkbox(
                        checked = checkedState.value,
                        onCheckedChange = { checkedState.value = it },
                        modifier = Modifier.padding(
                            start = dimensionResource(id = FrameworkR.dimen.dimen_0dp)
                        ),
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color.Blue
                        )
                    )

                    /** Checkbox text */
                    Text(
                        text = resources.getString(R.string.da_confirm_message),
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                /** Top padding */
                                top = dimensionResource(id = FrameworkR.dimen.dimen_10dp)
                            ),
                        color = ns_black_color_text,
                        fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.textSize_14sp).toSp() },
                        fontWeight = FontWeight.Normal,
                        fontFamily = openSansFontFamily
                    )

                }
                // Only this column can scroll, so the title and checkbox stay fixed while the
                // button area scrolls if the card is too short. The column is tagged
                // `delete_account_confirm_button_layout`, so automation can find the button area
                // as a whole. The button inside it is tagged `delete_account_confirm_save_button`.
                // The button reaches the full column width, but `defaultMinSize` also keeps it at
                // least `ButtonDefaults.MinWidth` wide and 24dp tall even when the content is
                // smaller.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        /** Enabled the scroll */
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = startPadding,
                            top = dimensionResource(id = FrameworkR.dimen.dimen_22dp),
                            bottom = dimensionResource(id = FrameworkR.dimen.dimen_20dp)
                        )
                        .testTag(testTag + "_button_layout")
                        .semantics { testTagsAsResourceId = true },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    /** Button `Continue` corner radius */
                    val buttonCornerShape = RoundedCornerShape(
                        dimensionResource(id = FrameworkR.dimen.dashboard_padding_dp_32dp)
                    )

                    /** Button `Continue` */
                    Button(
                        onClick = { navigateToNextScreen() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(
                                minWidth = ButtonDefaults.MinWidth,
                                minHeight = dimensionResource(id = FrameworkR.dimen.dashboard_padding_dp_24dp)
                            )
                            .testTag(testTag + "_save_button")
                            .semantics { testTagsAsResourceId = true },
                        enabled = checkedState.value,
                        shape = buttonCornerShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor =
                            colorResource(FrameworkR.color.primary_button_tint_color),
                            contentColor = colorResource(FrameworkR.color.primary_btn_text_selector)
                        ),
                        contentPadding = PaddingValues(dimensionResource(id = FrameworkR.dimen.dimen_10dp))
                    ) {
                        // This label sets its own colour, so it stays white in both the enabled
                        // and disabled states instead of following the `contentColor` given to the
                        // button. Its size uses the same dp-to-sp conversion, so it ignores font
                        // scaling like the rest of the card.
                        Text(
                            text = resources.getString(R.string.da_continue),
                            color = Color.White,
                            fontSize = with(LocalDensity.current) { dimensionResource(id = FrameworkR.dimen.dashboard_textSize_16sp).toSp() },
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = poppinsFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
