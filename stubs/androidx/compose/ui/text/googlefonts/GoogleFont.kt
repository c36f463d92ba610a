// Stand-in for androidx.compose.ui:ui-text-google-fonts (served by no registry the build reaches): instead of
// downloading a Google font by name, it takes the font of that family name the device has (else the default).
package androidx.compose.ui.text.googlefonts

import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/** A font family of Google Fonts, by its name, e.g. "Poppins". */
class GoogleFont(val name: String) {
    /** The fonts provider app (authority, package and its signing certificates). */
    class Provider(val providerAuthority: String, val providerPackage: String, @ArrayRes val certificates: Int)
}

fun Font(
    googleFont: GoogleFont,
    provider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal
): Font = Font(DeviceFontFamilyName(googleFont.name), weight, style)
