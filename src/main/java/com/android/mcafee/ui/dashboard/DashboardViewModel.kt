package com.android.mcafee.ui.dashboard

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.dashboard.DashboardCardChangeListener
import com.android.mcafee.dashboard.DashboardCardManager
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardWithContext
import com.android.mcafee.dashboard.model.DashboardCardsList
import com.android.mcafee.dashboard.model.DashboardCardsListDirty
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** The home dashboard's cards, as the dashboard card manager joins them from the card builders. */
class DashboardViewModel @Inject constructor(
    application: Application,
    private val mDashboardCardManager: DashboardCardManager,
    private val mStateManager: AppStateManager
) : AndroidViewModel(application) {

    private val cards = MutableLiveData<List<CardWithContext>>()

    private val changeListener = object : DashboardCardChangeListener {
        override fun onChanged(dashboardCardsList: DashboardCardsList, dashboardCardsListDirty: DashboardCardsListDirty) {
            cards.postValue(toCards(dashboardCardsList))
        }
    }

    /** Starts the card manager (once) and follows its card list. */
    fun getCards(): LiveData<List<CardWithContext>> {
        mDashboardCardManager.register(changeListener)
        mDashboardCardManager.initialize(getApplication<Application>().resources) {
            cards.postValue(toCards(mDashboardCardManager.dashboardCardsList))
        }
        return cards
    }

    fun onBuilderEvent(eventId: Int) = mDashboardCardManager.onHandleBuilderEvent(eventId, Bundle(), null)

    fun onCardEvent(eventId: Int) = mDashboardCardManager.onHandleEvent(eventId, Bundle())

    fun onCardEvent(cardContext: CardContext, eventId: Int) = mDashboardCardManager.onHandleEvent(cardContext, eventId, Bundle())

    fun setOnBoardingStatus(onBoardingStatus: Boolean) = mStateManager.setOnBoardingStatus(onBoardingStatus)

    override fun onCleared() {
        mDashboardCardManager.unRegister(changeListener)
        super.onCleared()
    }

    /** The cards in the order the dashboard shows them. */
    private fun toCards(list: DashboardCardsList): List<CardWithContext> = listOfNotNull<CardWithContext>(
        list.subscriptionBannerCard, list.dashboardTitle, list.heroCardContent, list.activationCard
    ) + list.heroCardList.heroCardList + list.featureCardList.featureCardList +
            list.protectionMenuCardList.protectionMenuCardList + list.updateProtectionCardList.updateProtectionCardList +
            listOfNotNull<CardWithContext>(list.protectMoreDeviceCard, list.unlockAllFeatureCard, list.subscriptionFloatingCard)
}
