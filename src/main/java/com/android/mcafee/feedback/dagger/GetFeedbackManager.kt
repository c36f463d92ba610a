package com.android.mcafee.feedback.dagger

import com.android.mcafee.feedback.FeedbackAppRatingProvider
import com.android.mcafee.feedback.FeedbackAppRatingProviderImpl
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GetFeedbackManager {
    @Provides
    @Singleton
    fun provideGetFeedbackManager(
        appStateManager: AppStateManager, userInfoProvider: UserInfoProvider, productSettings: ProductSettings
    ): FeedbackAppRatingProvider = FeedbackAppRatingProviderImpl(appStateManager, userInfoProvider, productSettings)
}
