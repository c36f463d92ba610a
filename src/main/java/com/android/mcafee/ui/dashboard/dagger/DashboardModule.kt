package com.android.mcafee.ui.dashboard.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.dashboard.DashboardFragment
import com.android.mcafee.ui.dashboard.DashboardViewModel
import com.android.mcafee.ui.dashboard.cards.CardDataProvider
import com.android.mcafee.ui.dashboard.cards.CardDataProviderImpl
import com.android.mcafee.ui.dashboard.cards.DashboardCardFactory
import com.android.mcafee.ui.dashboard.cards.IDashboardCardFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/** The dashboard's card factory and data, and the home dashboard screen with its view model. */
@Module(includes = [DashboardModule.DashboardScreens::class])
class DashboardModule {
    @Provides
    fun getCardDataProvider(cardDataProvider: CardDataProviderImpl): CardDataProvider = cardDataProvider

    @Provides
    fun getDashboardCardFactory(
        cardDataProvider: CardDataProvider, featureManager: FeatureManager, appStateManager: AppStateManager
    ): IDashboardCardFactory = DashboardCardFactory(cardDataProvider, featureManager, appStateManager)

    @Module
    abstract class DashboardScreens {
        @ContributesAndroidInjector
        abstract fun contributeDashboardFragment(): DashboardFragment

        @Binds
        @IntoMap
        @ViewModelKey(DashboardViewModel::class)
        abstract fun dashboardViewModel(dashboardViewModel: DashboardViewModel): ViewModel
    }
}
