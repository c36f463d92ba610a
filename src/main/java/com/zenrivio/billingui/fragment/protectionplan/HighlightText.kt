package com.zenrivio.billingui.fragment.protectionplan

/**
 * A part of a text that ShowHighlightedText shows as a link: [text] is matched in the full text,
 * and a tap calls [onClick] with [data].
 */
data class HighlightText(
    val text: String,
    val data: String,
    val onClick: (String) -> Unit
)
