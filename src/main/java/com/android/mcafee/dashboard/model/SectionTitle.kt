/*
 * Wraps a section's text; toString logs only its length, never the text.
 */
package com.android.mcafee.dashboard.model

data class SectionTitle(
    val sectionTitle: String
) {
    override fun toString(): String {
        return "Title[${sectionTitle.length}]"
    }
}
