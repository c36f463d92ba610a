package com.android.mcafee.ui.dashboard.settings.feedback.model

/** The face the user picked on the feedback screen. */
enum class FeedbackStatusState { Negative, Neutral, Positive }
