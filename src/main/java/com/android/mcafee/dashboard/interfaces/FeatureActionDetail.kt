package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.FeatureCardActionState

/** The action state a builder keeps for one of its cards. */
data class FeatureActionDetail(val cardContext: CardContext, val featureCardActionState: FeatureCardActionState)
