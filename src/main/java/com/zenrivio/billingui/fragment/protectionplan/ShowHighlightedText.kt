/*
 * Renders centered text in which given phrases become styled, clickable spans. The text is first
 * cut into an ordered list of TextData segments. An AnnotatedString is then built that tags only
 * segments carrying both a tag and data. On a tap, ClickableText maps the offset back to the
 * covering annotation and calls that highlight's handler. Two flags change color, weight,
 * underline, font family and size.
 */
package com.zenrivio.billingui.fragment.protectionplan

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.android.mcafee.framework.R
import com.android.mcafee.theme.Dim
import com.android.mcafee.theme.ns_gray_700_color
import com.android.mcafee.theme.ns_primary_color
import com.android.mcafee.theme.openSansFontFamily
import com.android.mcafee.theme.poppinsFontFamily

/**
 * The opt-in is required by testTagsAsResourceId, an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShowHighlightedText(
    text: String,
    highlights: List<HighlightText>,
    modifier: Modifier = Modifier,
    isFromOnBoardingEULAFlow: Boolean = false,
    isFromEULAFlow: Boolean = false,
) {

    // Example: "Read Terms and Privacy" with highlights "Terms" and "Privacy" yields the segments
    // "Read ", "Terms", " and ", "Privacy".
    val textDataList: MutableList<TextData> = mutableListOf()
    if (highlights.isNotEmpty()) {
        var startIndex = 0
        var counter = 0
        for (highlightText in highlights) {
            // The search always starts at 0, so highlights must be listed in the order they occur
            // and must not overlap, since the plain segment is cut from startIndex up to this
            // index; a highlight that is not found adds nothing.
            val index = text.indexOf(highlightText.text, startIndex = 0, ignoreCase = true)
            if (index != -1) {
                textDataList.add(
                    TextData(
                        text = text.substring(startIndex, index),
                        tag = null,
                        data = null,
                        onClick = null
                    )
                )
                // The highlight's own spelling is appended, not the matched slice, so a case
                // mismatch shows the highlight's casing.
                textDataList.add(
                    TextData(
                        text = highlightText.text,
                        tag = "${highlightText.text}_TAG",
                        data = highlightText.data,
                        onClick = remember(highlightText) {
                            { range: AnnotatedString.Range<String> -> highlightText.onClick(range.item) }
                        }
                    )
                )
                // In the example, "Terms" at 5 moves startIndex to 10, then "Privacy" at 15 moves
                // it to 22, the full length.
                startIndex = index + highlightText.text.length
                // Setting startIndex to the length stops the check after the loop from adding the
                // tail twice.
                if ((counter == highlights.lastIndex) && (startIndex < text.length)) {
                    textDataList.add(
                        TextData(
                            text = text.substring(startIndex, text.length),
                            tag = null,
                            data = null,
                            onClick = null
                        )
                    )
                    startIndex = text.length
                }
            }
            counter++
        }

        // Reached when the last highlight was not found: the text after the last match, or all of
        // it when nothing matched, is still shown.
        if (startIndex < text.length) {
            textDataList.add(
                TextData(
                    text = text.substring(startIndex, text.length),
                    tag = null,
                    data = null,
                    onClick = null
                )
            )
        }

    } else {
        textDataList.add(
            TextData(
                text = text,
                tag = null,
                data = null,
                onClick = null
            )
        )
    }

    val annotatedText = buildAnnotatedString {
        for (textData in textDataList) {
            // A highlight with null data is appended unannotated and cannot be clicked.
            if (textData.tag != null && textData.data != null) {
                pushStringAnnotation(
                    tag = textData.tag, annotation = textData.data
                )

                // Only isFromEULAFlow drops the bold weight and underline, so the onboarding flag
                // alone gives a colored, bold, underlined link.
                val color = if(isFromEULAFlow || isFromOnBoardingEULAFlow) ns_primary_color else ns_gray_700_color
                val fontWeight = if(isFromEULAFlow) FontWeight.Normal else FontWeight.SemiBold
                val textDecoration = if(isFromEULAFlow) TextDecoration.None else TextDecoration.Underline

                withStyle(
                    SpanStyle(
                        color = color, fontWeight = fontWeight, textDecoration = textDecoration
                    )
                ) {
                    append(textData.text)
                }

                pop()
            } else {
                append(textData.text)
            }
        }
    }


    val fontSize = when {
        isFromEULAFlow -> {
            R.dimen.dashboard_textSize_16sp
        }

        isFromOnBoardingEULAFlow -> {
            R.dimen.dashboard_textSize_16sp
        }
        else -> {
            R.dimen.catalog_testSize_12sp
        }
    }

    // Dp.toSp divides by the font scale, so the text renders at the dimen's dp size whatever the
    // user's font scale is.
    val style = TextStyle(
        color = ns_gray_700_color,
        fontSize = with(LocalDensity.current) { dimensionResource(id = fontSize).toSp() },
        fontWeight = FontWeight.Normal,
        fontFamily = if (isFromEULAFlow) openSansFontFamily else poppinsFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = Dim(R.dimen.dashboard_textSize_24sp).sp,
    )

    ClickableText(
        text = annotatedText,
        modifier = Modifier
            .testTag("license_agreement")
            .semantics {
                // Exposes the test tag as a resource id, so UI Automator tests can find the text.
                testTagsAsResourceId = true
            },
        style = style
    ) { offset ->
        // Forward a click on a highlighted span to that highlight's handler
        textDataList.forEach { textData ->
            if (textData.tag != null && textData.data != null) {
                // A zero-width range at the tapped offset returns the annotations covering that
                // character; the range's item is the highlight's data.
                val stringAnnotation = annotatedText.getStringAnnotations(
                    tag = textData.tag, start = offset, end = offset
                ).firstOrNull()

                if (stringAnnotation != null) {
                    textData.onClick?.invoke(stringAnnotation)
                }
            }
        }
    }
}

private data class TextData(
    val text: String,
    val tag: String?,
    val data: String?,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)?
)
