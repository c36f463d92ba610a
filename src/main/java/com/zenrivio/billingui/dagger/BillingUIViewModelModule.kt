package com.zenrivio.billingui.dagger

import androidx.lifecycle.ViewModel
import com.android.mcafee.dagger.ViewModelKey
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.billingui.viewmodel.PurchaseSuccessViewModel
import com.zenrivio.billingui.viewmodel.SubscriptionExpireViewModel
import com.zenrivio.billingui.viewmodel.UpsellVIewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class BillingUIViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(PlanDetailsViewModel::class)
    protected abstract fun bindPlanDetailsViewModel(viewModel: PlanDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PurchaseSuccessViewModel::class)
    protected abstract fun bindPurchaseSuccessViewModel(viewModel: PurchaseSuccessViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionExpireViewModel::class)
    protected abstract fun bindSubscriptionExpireViewModel(viewModel: SubscriptionExpireViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UpsellVIewModel::class)
    protected abstract fun bindUpsellVIewModel(viewModel: UpsellVIewModel): ViewModel
}
