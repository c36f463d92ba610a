/*
 * Builds a scrollable welcome screen for signing in, using Jetpack Compose. A logo and a headline
 * sit in an upper block. A sign-in button and a redeem-code link sit in a lower block. The entry
 * composable only forwards its interface object to the content composable, which passes it down to
 * the button section so that taps reach onSignInClick and redeemSubscriptionCodeClick. The file
 * opts into ExperimentalComposeUiApi because testTagsAsResourceId, set on the test-tagged nodes,
 * is an experimental API.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.android.mcafee.activation.onboarding.b

import androidx.compose.foundation.Image
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.mcafee.activation.R
import com.android.mcafee.theme.Dim
import com.android.mcafee.theme.ClickableTextStyleFontSize
import com.android.mcafee.theme.PrimaryButtonTextStyle
import com.android.mcafee.theme.bank_accounts_list_bg_color
import com.android.mcafee.theme.ns_black_color_text
import com.android.mcafee.theme.poppinsFontFamily
import com.android.mcafee.util.SpaceBar

/**
 * Screen name string kept beside the composables; it shares the prefix used by several of the test
 * tags below.
 */
const val selectOnboardingSignInScreenName = "onboarding_welcome_sign_in"

/**
 * Entry point for the screen; it adds nothing of its own and delegates everything to
 * ShowOnboardingWelcomeSignInContent.
 */
@Composable
fun OnBoardingWelcomeSignInCompose(
    welcomeSignInInterfaceImpl: OnBoardingWelcomeSignInInterfaceImpl
) {
    ShowOnboardingWelcomeSignInContent(welcomeSignInInterfaceImpl)
}

@Composable
fun ShowOnboardingWelcomeSignInContent(
    welcomeSignInInterfaceImpl: OnBoardingWelcomeSignInInterfaceImpl
) {
    // Root column fills the screen and scrolls vertically, so the content is still reachable when
    // it is taller than the display.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bank_accounts_list_bg_color)
            .verticalScroll(rememberScrollState())
            .testTag("onboarding_welcome_sign_in_content_parent")
            .semantics {
                // Exposes test tags as resource ids, so tests that look elements up by resource id
                // can find this column and the tagged nodes inside it.
                testTagsAsResourceId = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Upper block holding the logo and the headline, centred horizontally and given weight 1f
        // within the root column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .testTag("onboarding_welcome_sign_in_content_sub_parent")
                .semantics { testTagsAsResourceId = true }
                .padding(horizontal = dimensionResource(id = com.android.mcafee.framework.R.dimen.dimen_48dp))
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            ShowMcAfeeLogo()
            // Vertical gap between the logo and the headline, sized from a framework dimension
            // resource.
            SpaceBar(Dim(com.android.mcafee.framework.R.dimen.dashboard_padding_dp_40dp).dp)
            ShowAllInOneProtectionText()

        }

        // Lower block with its children stacked from the bottom, padded 16dp-resource horizontally
        // and 18dp-resource vertically.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(id = com.android.mcafee.framework.R.dimen.dashboard_padding_dp_16dp),
                    vertical = dimensionResource(id = com.android.mcafee.framework.R.dimen.dashboard_padding_dp_18dp)
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The interface object is passed through unchanged, so both tap handlers below call
            // into the same instance.
            ShowOnBoardingWelcomeSignInButton(welcomeSignInInterfaceImpl)
            // Trailing gap below the button and the link, keeping them off the bottom edge.
            SpaceBar(Dim(com.android.mcafee.framework.R.dimen.dashboard_padding_dp_32dp).dp)
        }
    }

}

@Composable
fun ShowOnBoardingWelcomeSignInButton(welcomeSignInInterfaceImpl: OnBoardingWelcomeSignInInterfaceImpl) {
    // Centres the button and the link horizontally within the lower block.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The minimum height is only a floor, and the button grows with its label. The 10dp bottom
        // padding sits inside the button's own modifier, so it separates the button from the link
        // below.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = dimensionResource(id = com.android.mcafee.framework.R.dimen.dimen_24dp)
                )
                .padding(
                    bottom = dimensionResource(id = com.android.mcafee.framework.R.dimen.dimen_10dp)
                )
                .testTag("sign_in_screen_sign_in_button")
                .semantics { testTagsAsResourceId = true },
            onClick = {
                welcomeSignInInterfaceImpl.onSignInClick()
            },
            shape = RoundedCornerShape(dimensionResource(id = com.android.mcafee.framework.R.dimen.dimen_32dp)),
            colors = ButtonDefaults.buttonColors(
                colorResource(id = com.android.mcafee.framework.R.color.primary_button_tint_color),colorResource(id = com.android.mcafee.framework.R.color.primary_btn_text_selector),
            ),
            contentPadding = PaddingValues(dimensionResource(id = com.android.mcafee.framework.R.dimen.dimen_10dp))
        ) {
            // Button label, with its font size taken from the PrimaryButton_TextSize dimension.
            Text(
                text = stringResource(id = R.string.sign_in_longer_text),
                style = PrimaryButtonTextStyle(fontSize = Dim(R.dimen.PrimaryButton_TextSize).sp)
            )
        }

        // The plain string is wrapped in an AnnotatedString with no spans. Because the onClick
        // ignores the character offset it receives, a tap anywhere on the text triggers the
        // redeem-code callback.
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.redeem_subscription_code_text)),
            style = ClickableTextStyleFontSize(),
            modifier = Modifier
                .testTag("onboarding_welcome_sign_in_clickable_text")
                .semantics { testTagsAsResourceId = true }
                .padding(top = dimensionResource(id = com.android.mcafee.framework.R.dimen.dashboard_padding_dp_18dp))
                .align(Alignment.CenterHorizontally),
            onClick = {
                welcomeSignInInterfaceImpl.redeemSubscriptionCodeClick()
            }
        )
    }

}


/**
 * Shows the logo drawable centred in its own column.
 */
@Composable
fun ShowMcAfeeLogo() {
    // The column's Start alignment is overridden for the image by its own align modifier, which
    // centres it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A null contentDescription marks the image as decorative, so accessibility services do
        // not announce it.
        Image(
            painter = painterResource(id = com.android.mcafee.framework.R.drawable.mcafee_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("sign_in_screen_mcafee_logo")
                .semantics {
                    testTagsAsResourceId = true
                }

        )

    }
}

/**
 * Shows the headline string in a column.
 */
@Composable
fun ShowAllInOneProtectionText() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Centred headline set in the Poppins family at normal weight. Its size comes from a 24sp
        // dimension resource, and it wraps with centred alignment when it spans more than one
        // line.
        Text(
            text = stringResource(R.string.all_in_one_protection_text),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("sign_in_all_in_one_protection_title")
                .semantics {
                    testTagsAsResourceId = true
                },
            color = ns_black_color_text,
            fontSize = Dim(com.android.mcafee.framework.R.dimen.dashboard_textSize_24sp).sp,
            textAlign = TextAlign.Center,
            fontFamily = poppinsFontFamily,
            fontWeight = FontWeight.Normal
        )
    }
}
