package com.android.mcafee.ui.dashboard.model

import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.android.mcafee.ui.dashboard.listeners.OnCardItemListener
import java.io.Serializable

/** A child-dashboard card as its view shows it: title, text, banner, status label and actions. */
abstract class BaseCardModel(
    val cardId: String,
    val title: String,
    @Transient val description: Spanned,
    val showImage: Boolean,
    @DrawableRes val imageLink: Int,
    val primaryActionName: String,
    val showPrimaryAction: Boolean,
    @DrawableRes val statusImage: Int,
    val showSecondaryAction: Boolean,
    @ColorInt val statusTintColor: Int,
    val statusText: String
) : CardTypeInterface, Serializable {
    @Transient
    var cardItemListener: OnCardItemListener? = null
    var cardDismissed: Boolean = false

    override fun isCardDismissed(): Boolean = cardDismissed

    val cardTitleName: String get() = title
    val cardDescription: Spanned get() = description
    val cardLabel: String get() = statusText
    val cardLabelColor: Int get() = statusTintColor
    val cardBanner: Int get() = imageLink
    val shouldShowCardBanner: Boolean get() = showImage
    val primaryActionText: String get() = primaryActionName
}
