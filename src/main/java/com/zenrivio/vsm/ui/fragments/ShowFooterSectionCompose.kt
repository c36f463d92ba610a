/*
 * Draws the footer of a subscription screen. When subscription details exist it shows the
 * subscription card with a spacer strip under it; otherwise it shows a thin gray divider and a
 * rounded button that runs the dashboard callback. ShowFooterActionSection chooses the branch from
 * whether detail is null, and VSMShowBottomAction draws the fallback.
 */
package com.zenrivio.vsm.ui.fragments

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.android.mcafee.framework.R
import com.android.mcafee.theme.openSansFontFamily
import com.fullstory.compose.fsUnmask
import com.zenrivio.vsm.ui.R as VsmR

/**
 * subscriptionEndSpacer is passed to dimensionResource, so it must be a dimension resource id.
 * resources and goToDashboard are only used when detail is null.
 */
@Composable
fun ShowFooterActionSection(resources: Resources,goToDashboard: () -> Unit,detail: SubscriptionComposeDetail?,
                            subscriptionEndSpacer:Int = R.dimen.dimen_0dp,
                            subscriptionEndSpacerBGColor:Color = Color.White){
    if (detail != null) {
        Column(
            modifier = Modifier.fsUnmask(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            ShowSubscriptionCardCompose(detail)
            // Fills the width below the card. Its height and color come from the caller, so a
            // screen can pad under the card in its own background color.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = subscriptionEndSpacer))
                    .background(subscriptionEndSpacerBGColor)
            )
        }
    } else {
        VSMShowBottomAction(resources,goToDashboard)
    }
}

@Composable
fun VSMShowBottomAction(resources: Resources,goToDashboard: () -> Unit) {
    // An empty box that acts only as a full-width gray divider, using the height of the dimen_1dp
    // resource. The divider and the button are placed straight into the caller's layout, so that
    // parent decides how they are arranged.
    Box(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_1dp))
            .fsUnmask()
            .background(Color.Gray),
        contentAlignment = Alignment.TopStart,
    ) {

    }

    // The padding sits in the modifier that the button's surface receives, so the rounded
    // background is inset by the dimen_24dp margin on each side.
    OutlinedButton(
        onClick = goToDashboard,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(ButtonDefaults.MinWidth, minHeight = dimensionResource(id = R.dimen.dashboard_padding_dp_24dp))
            .padding(dimensionResource(id = R.dimen.dimen_24dp))
            .fsUnmask(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dashboard_padding_dp_32dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.primary_button_tint_color),
            contentColor = colorResource(R.color.primary_btn_text_selector))
        ,contentPadding = PaddingValues(
            0.dp
        )
    ) {
        // If the size resource is in sp, the round trip keeps it at 16sp. At density 2 and font
        // scale 1.5 it resolves to 48px, dimensionResource gives 24dp, and toSp divides 48 by 3 to
        // give 16sp.
        Text(
            text = resources.getString(VsmR.string.go_to_dashboard_btn_text),
            color = Color.White,
            fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.textSize_16sp).toSp() },
            fontWeight = FontWeight.SemiBold,
            fontFamily = openSansFontFamily,
            textAlign = TextAlign.Center,
        )
    }
}
