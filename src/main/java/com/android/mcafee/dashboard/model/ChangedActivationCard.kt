package com.android.mcafee.dashboard.model

class ChangedActivationCard(cardContext: CardContext, val activationCard: ActivationCard?) : ChangedCard(cardContext)
