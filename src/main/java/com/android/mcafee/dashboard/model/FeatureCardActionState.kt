package com.android.mcafee.dashboard.model

/** Progress of the action a feature card started; the order matters (TRIGGERED and later count as started). */
enum class FeatureCardActionState { NONE, TRIGGERED, IN_PROGRESS, COMPLETED, REMOVED }
