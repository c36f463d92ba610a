/*
 * Describes one input field on a card by its title, optional hint and optional validation error.
 * It offers a field-by-field equality check and a log string that shows only text lengths.
 */
package com.android.mcafee.dashboard.model

data class CardInputFieldDetail(
    val inputFieldTitle: String,
    val inputFieldHint: String?,
    val inputFieldValidationError: String? = null) {

    fun isSame(other: CardInputFieldDetail?): Boolean {
        return other != null &&
                other.inputFieldTitle == this.inputFieldTitle &&
                other.inputFieldHint == this.inputFieldHint &&
                other.inputFieldValidationError == this.inputFieldValidationError
    }

    /**
     * Logs lengths rather than text, with null counted as 0: title "Name" with null hint and null
     * error gives "Detail.size[4, 0, 0]".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Detail.size[")
            .append(inputFieldTitle.length)
            .append(", ")
            .append(inputFieldHint?.length?:0)
            .append(", ")
            .append(inputFieldValidationError?.length?:0)
            .append(']')

        return builder.toString()
    }
}
