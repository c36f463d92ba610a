package com.android.mcafee.activation.eula.cloudservicetrackv2.dagger

import com.android.mcafee.activation.eula.cloudservicetrackv2.TrackEulaApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class TrackEulaManagerModule {
    @Provides
    fun getTrackEulaApi(@Named("Einstein") retrofit: Retrofit): TrackEulaApi = retrofit.create(TrackEulaApi::class.java)
}
