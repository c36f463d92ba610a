/*
 * Draws a fixed-height white panel with rounded corners, stacking from the top a divider handle, a
 * bold title, a grey description and two full-width buttons, with text from the
 * accessibility-permission string resources. The composable keeps no state. The confirm button
 * calls onNavigateToAccessibilityButtonClick and the outlined button calls onCancelButtonClick on
 * the passed callback, so every follow-up action lives in that callback's implementation. Each
 * node carries a test tag built from one shared prefix plus a suffix and exposed as a resource id.
 * Tools that look nodes up by id depend on these exact strings. Sizes come from dimension
 * resources, except the literal 2dp cancel border.
 */
package com.zenrivio.vsm.ui.fragments

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.android.mcafee.theme.description_gray_color
import com.android.mcafee.theme.ns_black_color_text
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.openSansFontFamily
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.theme.white
import com.fullstory.compose.fsUnmask

import com.android.mcafee.framework.R
import com.zenrivio.vsm.ui.R as VsmR

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose API. The function
 * receives only the click callback and reads all text and sizes from resources.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VSMAccessibilityPermissionCompose(uiInterface: VSMAccessibilityPermissionUICallback){
    // Background is applied after the fixed height in the modifier chain, so the white rounded
    // shape fills exactly that height. Children keep the Start alignment unless they align
    // themselves, as the divider and title do.
    Column(
            modifier = Modifier
                    .testTag("vsm_accessibility_permission_bottom_sheet" + "_column_parent")
                    .semantics { testTagsAsResourceId = true }
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_403dp))
                    .fsUnmask()
                    .background(
                            color = Color.White,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.dimen_18dp))
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // The divider overrides the column's Start alignment to sit centred. Its empty content
        // description gives it no spoken label.
        Image(
                painter = painterResource(id = R.drawable.ic_bottom_sheet_divider_grey),
                contentDescription = "",
                modifier = Modifier
                        .testTag("vsm_accessibility_permission_bottom_sheet" + "_image_divider_icon")
                        .semantics { testTagsAsResourceId = true }
                        .padding(
                                top = dimensionResource(id = R.dimen.dimen_12dp),
                                bottom = dimensionResource(id = R.dimen.dimen_2dp)
                        )
                        .align(alignment = Alignment.CenterHorizontally)
                )

        // The title centres itself as a node but sets no TextAlign, so wrapped lines keep the
        // default alignment. Dp.toSp divides by the font scale, so the rendered size equals the
        // dimension in dp whatever the user's font-size setting. For example, at font scale 1.5 a
        // 24dp dimension becomes 16sp, which renders back at 24dp.
        Text(
                modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .testTag("vsm_accessibility_permission_bottom_sheet" + "_tv_title")
                        .semantics { testTagsAsResourceId = true }
                        .padding(
                                start = dimensionResource(id = R.dimen.dimen_24dp),
                                end = dimensionResource(id = R.dimen.dimen_24dp),
                                bottom = dimensionResource(id = R.dimen.dimen_16dp),
                                top = dimensionResource(id = R.dimen.dimen_24dp)),
                text = stringResource(id = VsmR.string.vsm_accessibility_permission_title),
                fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.dashboard_textSize_24sp).toSp() },
                color = ns_black_color_text,
                fontFamily = poppinsFontFamily,
                fontWeight = FontWeight.Bold
        )

        // Lines are centred through TextAlign.Center, but unlike the title the node keeps the
        // column's Start alignment. The same dp-to-sp conversion keeps its size independent of
        // font scale.
        Text(
                modifier = Modifier
                        .testTag("vsm_accessibility_permission_bottom_sheet" + "_tv_title_desc")
                        .semantics { testTagsAsResourceId = true }
                        .padding(
                                start = dimensionResource(id = R.dimen.dimen_24dp),
                                end = dimensionResource(id = R.dimen.dimen_24dp),
                                bottom = dimensionResource(id = R.dimen.dimen_24dp)),
                text = stringResource(id = VsmR.string.vsm_accessibility_permission_desc_ext1),
                fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.dashboard_textSize_16sp).toSp() },
                color = description_gray_color,
                fontFamily = openSansFontFamily,
                style = TextStyle(
                        textAlign = TextAlign.Center
                )
        )

        // Padding comes after the fixed height, so it is taken out of that height rather than
        // added to it. The drawn button is the height resource minus the bottom padding, and it is
        // inset by the side padding. Zero contentPadding removes the button's default inner
        // padding, so the label's room is limited only by that remaining area. Background and
        // contentColor are the same color here, which is why the label sets its own color.
        OutlinedButton(
                onClick = {
                    uiInterface.onNavigateToAccessibilityButtonClick()
                },
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.dashboard_padding_dp_32dp)),
                modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.dimen_60dp))
                        .testTag("vsm_accessibility_permission_bottom_sheet" + "_ok_btn")
                        .semantics { testTagsAsResourceId = true }
                        .padding(
                                start = dimensionResource(id = R.dimen.dimen_32dp),
                                end = dimensionResource(id = R.dimen.dimen_32dp),
                                bottom = dimensionResource(id = R.dimen.dimen_16dp)

                        ),
                colors = ButtonDefaults.buttonColors(
                        backgroundColor = ns_primary_color,
                        contentColor = ns_primary_color
                ),
                contentPadding = PaddingValues(
                        start = dimensionResource(id = R.dimen.dimen_0dp),
                        top = dimensionResource(id = R.dimen.dimen_0dp),
                        end = dimensionResource(id = R.dimen.dimen_0dp),
                        bottom = dimensionResource(id = R.dimen.dimen_0dp),
                ),
        ) {
            // The label's explicit white color takes precedence over the button's contentColor,
            // keeping the text distinct from the primary-colored fill.
            Text(
                    stringResource(id = R.string.dashboard_ok),
                    color = Color.White,
                    fontFamily = poppinsFontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.dimen_17sp).toSp() },
            )
        }
        // Same structure as the confirm button, with a smaller height resource, a smaller bottom
        // padding, a 2dp primary-colored border and a white fill. The same padding-inside-height
        // rule applies.
        OutlinedButton(
                onClick = {
                    uiInterface.onCancelButtonClick()
                },
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.dashboard_padding_dp_32dp)),
                modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.dimen_50dp))
                        .testTag("vsm_accessibility_permission_bottom_sheet" + "_cancel_btn")
                        .semantics { testTagsAsResourceId = true }
                        .padding(
                                start = dimensionResource(id = R.dimen.dimen_32dp),
                                end = dimensionResource(id = R.dimen.dimen_32dp),
                                bottom = dimensionResource(id = R.dimen.dimen_8dp)

                        ),
                border = BorderStroke(2.dp, ns_primary_color),
                colors = ButtonDefaults.buttonColors(
                        backgroundColor = white,
                        contentColor = ns_primary_color
                ),
                contentPadding = PaddingValues(
                        start = dimensionResource(id = R.dimen.dimen_0dp),
                        top = dimensionResource(id = R.dimen.dimen_0dp),
                        end = dimensionResource(id = R.dimen.dimen_0dp),
                        bottom = dimensionResource(id = R.dimen.dimen_0dp),
                ),
        ) {
            // The label color is a fixed ARGB literal rather than a theme value, so changing
            // ns_primary_color does not reach this text.
            Text(
                    stringResource(id = R.string.cancel),
                    color = Color(0xFF0564FF),
                    fontFamily = poppinsFontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.dimen_17sp).toSp() },
            )
        }

    }
}
