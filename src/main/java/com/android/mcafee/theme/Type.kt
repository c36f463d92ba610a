/*
 * Builds Compose font families and Material typographies from downloadable Google Fonts, fetched
 * through the Google Play services font provider instead of bundled files. Every Font here shares
 * one lazily created provider. Top-level vals initialize in declaration order, so the provider
 * must stay declared above its first use.
 */
package com.android.mcafee.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.sp
import com.android.mcafee.framework.R

// Provider for downloadable Google Fonts
private val googleFontProvider = lazy {
    // The certificates array lets the provider verify the font package's signature, and the lazy
    // wrapper builds the provider only on the first .value read.
    GoogleFont.Provider(
        providerAuthority = "com.google.android.gms.fonts",
        providerPackage = "com.google.android.gms",
        certificates = R.array.com_google_android_gms_fonts_certs
    )
}

val poppinsTypography: Typography = Typography(defaultFontFamily = poppinsFontsFamily("Poppins", weights = listOf(
    FontWeight.Normal, FontWeight.Bold, FontWeight.SemiBold
)
))

/**
 * Returns one normal-style Font per listed weight, so three weights give a three-font family.
 */
fun poppinsFontsFamily(name : String,
                             provider : GoogleFont.Provider = googleFontProvider.value,
                             weights: List<FontWeight>
) : FontFamily{
    val fonts = mutableListOf<Font>()
    for(weight in weights){
        fonts.add(Font(GoogleFont(name), provider, weight))
    }
    return FontFamily(fonts)
}

val poppinsFontFamily = FontFamily(
    Font(GoogleFont("Poppins"), provider = googleFontProvider.value, FontWeight.Normal),
    Font(GoogleFont("Poppins"), provider = googleFontProvider.value, FontWeight.Light),
    Font(GoogleFont("Poppins"), provider = googleFontProvider.value, FontWeight.Bold),
    Font(GoogleFont("Poppins"), provider = googleFontProvider.value, FontWeight.SemiBold))

val openSansFontFamily = FontFamily(
    Font(GoogleFont("Open Sans"), provider = googleFontProvider.value, FontWeight.Normal),
    Font(GoogleFont("Open Sans"), provider = googleFontProvider.value, FontWeight.Bold),
    Font(GoogleFont("Open Sans"), provider = googleFontProvider.value, FontWeight.SemiBold),
    Font(GoogleFont("Open Sans"), provider = googleFontProvider.value, FontWeight.Light))

/**
 * Only body1 is set here, and every other text style keeps the Material defaults.
 */
val openSansTypography = Typography(body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = openSansFontFamily))
