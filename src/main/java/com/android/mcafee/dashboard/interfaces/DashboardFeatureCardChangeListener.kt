package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.model.ChangedCardWithNoContext

/** Told by a card builder when one of its cards is added, changed or removed. */
interface DashboardFeatureCardChangeListener {
    fun onFeatureCardAdded(changedCard: ChangedCardWithNoContext, onlyUpdatedChangedCard: ChangedCardWithNoContext?)
    fun onFeatureCardChanged(old: ChangedCardWithNoContext?, new: ChangedCardWithNoContext, onlyUpdatedChangedCard: ChangedCardWithNoContext?)
    fun onFeatureCardRemoved(removedCard: ChangedCardWithNoContext, onlyRemovedChangedCard: ChangedCardWithNoContext?)
}
