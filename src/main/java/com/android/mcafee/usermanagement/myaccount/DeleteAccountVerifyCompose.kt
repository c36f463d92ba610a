/*
 * Renders the email-verification step of account deletion as a Compose screen: a scrollable body
 * with an illustration, a title and the email address, and a bottom bar with a send-code button
 * and a go-back link. DeleteAccountVerifyCompose copies the view model's progress flag into
 * remembered state and passes its value to ShowButtonAction, which disables the send button and
 * swaps its label for a spinner while the flag is true. ShowContentsScreen asks the view model on
 * each composition whether this is the child app, and picks the image, title and email to match.
 * The file-level opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.usermanagement.myaccount

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.android.mcafee.framework.R
import com.android.mcafee.theme.ns_background_gray_color
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.openSansFontFamily
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.usermanagement.R as UserManagementR

/**
 * Top-level composable for the screen. Nothing here sends the code or navigates: both actions go
 * to the two callbacks the caller supplies.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DeleteAccountVerifyCompose(
    viewModel: com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel,
    resources: Resources,
    triggerEmailOTP: () -> Unit,
    goToPreviousScreen: () -> Unit
) {
    // Prefix for every test tag on the screen, so the send button's tag becomes
    // "delete_account_verify_email_save_button".
    val screenName = "delete_account_verify_email"
    // remember runs the lambda only on first composition, so later recompositions get back the
    // same state object taken from the view model at that point.
    val showProgress = remember { viewModel.verifyEmailProgress }

    // Reading verifyEmailProgress.value during composition subscribes this composable to the flag.
    // When the view model flips it, the screen recomposes and the new value is written into
    // showProgress before the bottom bar reads it.
    setProgressValue(showProgress, viewModel.verifyEmailProgress.value)
    // The bottomBar slot keeps the buttons pinned below the scrolling body, whatever the body's
    // height.
    Scaffold(
        bottomBar = {
            ShowButtonAction(
                resources,
                triggerEmailOTP,
                goToPreviousScreen,
                screenName, getProgressValue(showProgress)
            )
        },
    ) {

        // The column fills the Scaffold body and scrolls vertically. Its bottom padding comes from
        // the Scaffold's padding values, so the last content can scroll clear of the bottom bar
        // instead of ending up under it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .testTag(tag = "${screenName}_setup_layout")
                .semantics { testTagsAsResourceId = true }
                .padding(bottom = it.calculateBottomPadding()),
        ) {
            // The body content sits inside this scrolling column, so it scrolls as one block.
            ShowContentsScreen(resources, viewModel = viewModel, screenName)
        }

    }
}
/**
 * Bottom bar of the screen. progress is the only input that changes its look: while it is true the
 * send button cannot be tapped and shows a spinner in place of its label. The go-back link stays
 * active either way.
 */
@Composable
fun ShowButtonAction(
    resources: Resources,
    triggerEmailOTP: () -> Unit,
    goToPreviousScreen : () -> Unit,
    screenName: String,
    progress: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    dimensionResource(id = R.dimen.dimen_10dp)
                )
            )
            .padding(
                start = dimensionResource(id = R.dimen.common_dp_32dp),
                top = dimensionResource(id = R.dimen.common_dp_20dp),
                end = dimensionResource(id = R.dimen.common_dp_32dp),
                bottom = dimensionResource(id = R.dimen.common_dp_20dp)
            )
            .testTag("${screenName}_button")
            .semantics { testTagsAsResourceId = true }
    )
    {
        // enabled = !progress blocks repeated taps while a request is running.
        // disabledBackgroundColor is set to the same tint as the enabled background, so the button
        // keeps its colour while disabled and only its content changes.
        Button(
            onClick = {
                triggerEmailOTP.invoke()
            },

            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = dimensionResource(id = R.dimen.dashboard_padding_dp_24dp)
                )
                .testTag("${screenName}_save_button")
                .semantics { testTagsAsResourceId = true },
            enabled = !progress,
            shape =
                RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.dashboard_padding_dp_32dp
                    )
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = R.color.primary_button_tint_color
                ),
                contentColor =
                colorResource(
                    id = R.color.primary_btn_text_selector
                ),
                disabledBackgroundColor = colorResource(
                    id = R.color.primary_button_tint_color
                )
            ),
            contentPadding = PaddingValues(
                dimensionResource(
                    id = R.dimen.dimen_10dp
                )
            )
        ) {

            // Exactly one child is drawn inside the button: the spinner when progress is true,
            // otherwise the send-code label.
            if (progress) {
                // The box is sized to the same 24dp dimension as the button's minimum height, so
                // showing the spinner does not change the button's height.
                Column(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.dashboard_padding_dp_24dp))
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // White stroke on the primary tint, with a 4dp stroke width taken from
                    // resources.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color.White,
                        strokeWidth = dimensionResource(id = R.dimen.dimen_4dp)
                    )
                }
            }else
                androidx.compose.material3.Text(
                    text = resources.getString(UserManagementR.string.da_send_code),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
                    fontFamily = poppinsFontFamily
                )
        }


        // Centred under the send button and 12dp below it. A tap only invokes goToPreviousScreen.
        TextButton(
            onClick = {
                goToPreviousScreen.invoke()
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = dimensionResource(
                        id = R.dimen.dimen_12dp
                    )
                )
                .testTag("${screenName}_reset_btn")
                .semantics {
                    testTagsAsResourceId = true
                },

            ) {
            // Letter spacing and font size come from dp dimension resources and are turned into sp
            // with the current Density. For example, 16dp at a font scale of 1.0 becomes 16sp.
            Text(
                text = resources.getString(R.string.go_back),
                letterSpacing = with(LocalDensity.current) { dimensionResource(id = R.dimen.textSize_0sp).toSp() },
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                color = ns_primary_color,
                fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.dashboard_textSize_16sp).toSp() },
                fontFamily = openSansFontFamily
            )
        }
    }

}
/**
 * Body of the screen. It draws a header (illustration, title and email box) pinned to the top of a
 * ConstraintLayout, and a nested ConstraintLayout whose content is built by
 * nestedConstraintContent.
 */
@Composable
fun ShowContentsScreen(
    resources: Resources,
    viewModel: com.android.mcafee.usermanagement.myaccount.viewmodel.MyAccountViewModel, screenName: String
) {
    // The shared modifier gives the body a white background, fills the space it is given, and adds
    // 32dp of start and end padding.
    val modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth()
        .background(color = Color.White)
        .padding(
            start = dimensionResource(id = R.dimen.common_dp_32dp),
            end = dimensionResource(id = R.dimen.common_dp_32dp)
        )
        .testTag("${screenName}_content")
        .semantics { testTagsAsResourceId = true }

    // Children are placed through references created in this scope.
    ConstraintLayout(modifier) {
        // The header reference is tied to the parent's top edge below.
        val (header, content) = createRefs()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(header) { top.linkTo(parent.top) }
                .testTag("${screenName}_header")
                .semantics {
                    testTagsAsResourceId = true
                }) {
            // The child app gets a different illustration than the regular app. The image is
            // decorative, so it has no content description.
            Image(
                painter = if (viewModel.isChildApp()) painterResource(id = UserManagementR.drawable.illo0073) else
                    painterResource(id = UserManagementR.drawable.ic_illo0028),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.dimen_65dp))
                    .align(alignment = Alignment.CenterHorizontally)
                    .testTag("${screenName}_icon")
                    .semantics {
                        testTagsAsResourceId = true
                    }
            )

            // The same child-app check selects the title text: the parent-verification string in
            // the child app, otherwise the delete-account verify title.
            val titleText =
                if (viewModel.isChildApp()) resources.getString(
                    com.android.mcafee.usermanagement.R.string.dc_parent_verification
                ) else
                    resources.getString(
                        com.android.mcafee.usermanagement.R.string.da_verify_title
                    )
            Text(
                text = titleText,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.dimen_35dp),
                        bottom = dimensionResource(R.dimen.dimen_10dp)
                    )
                    .testTag("${screenName}_title")
                    .semantics {
                        testTagsAsResourceId = true
                    },
                color = Color(0xFF212934),
                fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_20sp).toSp() },
                fontWeight = FontWeight.SemiBold,
                fontFamily = poppinsFontFamily
            )
            // Grey rounded box holding the mail icon and the address, with 10dp of inner padding
            // on every side.
            Row(
                modifier = Modifier
                    .background(
                        color = ns_background_gray_color,
                        shape = RoundedCornerShape(
                            dimensionResource(
                                id = R.dimen.dimen_8dp
                            )
                        )
                    )
                    .padding(
                        start = dimensionResource(id = R.dimen.dimen_10dp),
                        top = dimensionResource(id = R.dimen.dimen_10dp),
                        end = dimensionResource(id = R.dimen.dimen_10dp),
                        bottom = dimensionResource(id = R.dimen.dimen_10dp)
                    )
                    .testTag("${screenName}_email_layout")
                    .semantics {
                        testTagsAsResourceId = true
                    }
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_mail_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("${screenName}_info_icon")
                        .semantics {
                            testTagsAsResourceId = true
                        }
                        .align(Alignment.CenterVertically)
                )
                // In the child app the parent's email is shown, otherwise the signed-in user's
                // email. The text fills the rest of the row after a 12dp start gap.
                Text(
                    text = if (viewModel.isChildApp()) viewModel.getParentEmail() else viewModel.getUserEmail(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(id = R.dimen.dimen_12dp))
                        .testTag("${screenName}_email_text")
                        .semantics {
                            testTagsAsResourceId = true
                        },
                    color = Color(0xFF212934),
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.dashboard_textSize_16sp).toSp() },
                    fontWeight = FontWeight.Normal,
                    fontFamily = poppinsFontFamily
                )
            }

        }

        // Fills the remaining size and hands its own ConstraintLayoutScope to
        // nestedConstraintContent, so that function can create and link references inside this
        // nested layout.
        ConstraintLayout( modifier= Modifier
            .fillMaxHeight()
            .fillMaxWidth()) {
            nestedConstraintContent(this, viewModel, resources, screenName)
        }

    }



}

/**
 * Writes the view model's current flag into the remembered state. It is called on every
 * composition of DeleteAccountVerifyCompose.
 */
private fun setProgressValue(showProgress: MutableState<Boolean>, value: Boolean) {
    showProgress.value = value
}

/**
 * Returns the value passed to the bottom bar. The state is read inside the bottomBar lambda, so
 * that slot recomposes when the state changes.
 */
private fun getProgressValue(showProgress: MutableState<Boolean>): Boolean {
    return showProgress.value
}
