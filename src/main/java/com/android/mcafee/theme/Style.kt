/*
 * Defines reusable Compose text styles. Each @Composable function builds a new TextStyle from a
 * color constant, an integer size passed through getNonScaledSp, a weight and a font family.
 * Letter spacing is zero in every style but one. The functions share no state and need no call
 * order, so any of them can be called inside a composition and the result passed to a text
 * composable or merged with another style. Only the button, clickable, tab-title and
 * head-description styles set center alignment; the rest leave alignment to the caller.
 */
package com.android.mcafee.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * For defining the text styles
 */

@Composable
fun BlueButtonTextStyle(): TextStyle {
    // Uses white 16-size SemiBold text centered for filled button labels; the color assumes a
    // darker button background behind it.
    return TextStyle(
        color = Color.White,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )

}

@Composable
fun ClickableTextStyle(): TextStyle {
    // Matches BlueButtonTextStyle in size, weight and alignment, swapping the color to
    // ns_primary_color so the label can sit on a plain background.
    return TextStyle(
        color = ns_primary_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )

}

@Composable
fun ClickableTextStyleFontSize(): TextStyle {
    // Differs from ClickableTextStyle only in size, 18 instead of 16, so changing one does not
    // change the other.
    return TextStyle(
        color = ns_primary_color,
        fontSize = getNonScaledSp(18),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )

}

/**
 * Same as OverflowMenuItemStyle except for the color, so the two menu rows stay the same size and
 * weight and differ only in tint.
 */
@Composable
fun OverflowMenuItemRedStyle(): TextStyle {
    return TextStyle(
        color = ns_red_out_circle_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp)
}

@Composable
fun OverflowMenuItemStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp)
}

/**
 * Uses 15, a size no other style here uses, and is centered so a title sits in the middle of its
 * tab.
 */
@Composable
fun TabViewTitleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(15),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,)
}

@Composable
fun TextViewBubbleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewClickableStyle(): TextStyle {
    return TextStyle(
        color = primary_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewDescriptionStyle(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * Builds the same values as TextViewDescriptionStyleWithSize: gray 800, 16, Normal, Poppins, zero
 * spacing. An edit to one leaves the other unchanged.
 */
@Composable
fun TextViewDescriptionStyle2(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * The only style that sets FontStyle.Italic; otherwise it copies TextViewDescriptionStyle at 14.
 */
@Composable
fun TextViewDescriptionStyleItalic(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewDescriptionStyleWithSize(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}



/**
 * This style and TextViewErrorSubDescStyle are the only ones built on openSansFontFamily instead
 * of poppinsFontFamily.
 */
@Composable
fun TextViewErrorDescStyle(): TextStyle {
    return TextStyle(
        color = ns_gray_900_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * Takes a larger size, 18, than the 16 of TextViewErrorDescStyle, even though both use the same
 * gray 900 Open Sans settings.
 */
@Composable
fun TextViewErrorSubDescStyle(): TextStyle {
    return TextStyle(
        color = ns_gray_900_color,
        fontSize = getNonScaledSp(18),
        fontWeight = FontWeight.Normal,
        fontFamily = openSansFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * The only style with FontWeight.Bold. Its 18 size and title color match TextViewSubTitleStyle,
 * which is SemiBold.
 */
@Composable
fun TextViewErrorTitleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(18),
        fontWeight = FontWeight.Bold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewGrayOutStyle(): TextStyle {
    return TextStyle(
        color = ns_grey_500,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewGreenBubbleStyle(): TextStyle {
    return TextStyle(
        color = ns_green_900_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewHeadDescription(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun TextViewInfoDescriptionStyle(): TextStyle {
    return TextStyle(
        color = ns_gray_900_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.Normal,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewPanelTitleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(16),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewSemiBoldDescriptionStyle(): TextStyle {
    return TextStyle(
        color = ns_black_color,
        fontSize = getNonScaledSp(14),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewSubTitleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(18),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * Largest size in this set at 24. TextViewTitleStyle2 and TextViewTitleStyle3 step down to 20.
 */
@Composable
fun TextViewTitleStyle(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(24),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

@Composable
fun TextViewTitleStyle2(): TextStyle {
    return TextStyle(
        color = ns_title_text_color,
        fontSize = getNonScaledSp(20),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * The only style with nonzero letter spacing, 0.15 sp, and the only 20-size title in gray 800
 * instead of the title color.
 */
@Composable
fun TextViewTitleStyle3(): TextStyle {
    return TextStyle(
        color = ns_gray_800_color,
        fontSize = getNonScaledSp(20),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.15.sp
    )
}

/**
 * Smallest size here at 12, centered, in primary_color. It pairs with BlueButtonTextStyle as the
 * label for a light button instead of a filled one.
 */
@Composable
fun WhiteButtonTextStyle(): TextStyle {
    return TextStyle(
        color = primary_color,
        fontSize = getNonScaledSp(12),
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )
}
