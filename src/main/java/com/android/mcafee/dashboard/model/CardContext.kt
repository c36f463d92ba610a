package com.android.mcafee.dashboard.model

/** Names one card: its feature, id, code, kind and sort priority, with the builder's value and extras. */
data class CardContext(
    val featureName: String,
    val cardId: String,
    val cardCode: String,
    val cardType: CardType,
    val priority: Int,
    val value: Any? = null,
    val metadata: Map<String, Any>? = null
) {
    fun isSameCard(other: CardContext?): Boolean =
        other != null && featureName == other.featureName && cardId == other.cardId && cardCode == other.cardCode

    override fun toString(): String = "CardContext[$featureName, $cardId, $cardCode, $cardType, $priority]"
}
