package com.android.mcafee.ui.dashboard.cards.items

import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.dashboard.listeners.OnCardItemListener
import com.android.mcafee.ui.dashboard.model.CardItem

/** The antivirus cards' listener: the score-boost hint shows while the scan feature is on and no scan ran yet. */
class AVCardHandlerListener(
    private val mFeatureManager: FeatureManager,
    private val mAppStateManager: AppStateManager
) : OnCardItemListener {
    override fun isItemVisible(item: CardItem): Boolean = when (item) {
        CardItem.PROTECTION_SCORE_BOOST_YOUR_SCORE_INFO ->
            mFeatureManager.isFeatureEnabledExt(Feature.VSO).first && !mAppStateManager.isFirstTimeVSMScanDone
    }
}
