package com.android.mcafee.ui.dashboard.model

import android.text.Spanned

class EducationalCardModel(
    cardId: String, title: String, description: Spanned, showImage: Boolean, imageLink: Int,
    primaryActionName: String, showPrimaryAction: Boolean, statusImage: Int, showSecondaryAction: Boolean,
    statusTintColor: Int, statusText: String
) : BaseCardModel(cardId, title, description, showImage, imageLink, primaryActionName, showPrimaryAction,
    statusImage, showSecondaryAction, statusTintColor, statusText)
