/*
 * Supplies the application's ViewModelProvider.Factory binding. It also fills a Dagger multibound
 * map with one entry per ViewModel class, each keyed by the class named in @ViewModelKey.
 * Fragments such as ExploreNewFeaturesFragment inject ViewModelProvider.Factory and ask it for a
 * class. The factory they receive is the ViewModelFactory bound here.
 */
package com.android.mcafee.ui.framework.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.mcafee.dagger.ViewModelFactory
import com.android.mcafee.dagger.ViewModelKey
import com.android.mcafee.ui.dashboard.ChildAppDashboardViewModel
import com.android.mcafee.ui.dashboard.services.ServicesViewModel
import com.android.mcafee.ui.dashboard.settings.AboutUsViewModel
import com.android.mcafee.ui.dashboard.settings.SettingsViewModel
import com.android.mcafee.ui.dashboard.settings.feedback.viewmodel.FeedBackViewModel
import com.android.mcafee.ui.dashboard.settings.myNotifications.viewModel.MyNotificationsViewModel
import com.android.mcafee.ui.dashboard.settings.support.SupportViewModel
import com.android.mcafee.ui.dashboard.subscription.TrialExpiredViewModel
import com.android.mcafee.ui.error.ErrorSupportViewModel
import com.android.mcafee.ui.framework.EULAViewModel
import com.android.mcafee.ui.framework.PostEULAServicesViewModel
import com.android.mcafee.ui.framework.SplashViewModel
import com.android.mcafee.ui.new_features.ExploreNewFeaturesViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    protected abstract fun splashViewModel(moviesListViewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    protected abstract fun settingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EULAViewModel::class)
    protected abstract fun eULAViewModel(eULAViewModel: EULAViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedBackViewModel::class)
    protected abstract fun feedBackViewModel(feedBackViewModel: FeedBackViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChildAppDashboardViewModel::class)
    protected abstract fun childAppDashboardViewModel(childAppDashboardViewModel: ChildAppDashboardViewModel): ViewModel

    /**
     * Each key class must match the bound parameter type. The map entry for a class is the
     * instance of that parameter type, and the caller later casts the result to the class it
     * requested.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PostEULAServicesViewModel::class)
    protected abstract fun postEULAServicesViewModel(postEULAServicesViewModel: PostEULAServicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ServicesViewModel::class)
    protected abstract fun servicesViewModel(servicesViewModel: ServicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TrialExpiredViewModel::class)
    protected abstract fun trialExpiredViewModel(trialExpiredViewModel: TrialExpiredViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ErrorSupportViewModel::class)
    protected abstract fun errorSupportViewModel(errorSupportViewModel: ErrorSupportViewModel): ViewModel

    /**
     * ExploreNewFeaturesFragment obtains its ViewModel through this entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ExploreNewFeaturesViewModel::class)
    protected abstract fun exploreNewFeaturesViewModel(exploreNewFeaturesViewModel: ExploreNewFeaturesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AboutUsViewModel::class)
    protected abstract fun aboutUsViewModel(aboutUsViewModel: AboutUsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyNotificationsViewModel::class)
    protected abstract fun myNotificationsViewModel(myNotificationsViewModel: MyNotificationsViewModel): ViewModel

    /**
     * Final entry. The module is internal, so these bindings are visible only inside its Gradle
     * module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SupportViewModel::class)
    protected abstract fun supportViewModel(supportViewModel: SupportViewModel): ViewModel
}
