package com.zenrivio.oauth.cloudservice.otp.dagger

import com.zenrivio.oauth.cloudservice.otp.OTPRequestServiceImpl
import com.zenrivio.oauth.cloudservice.otp.OTPService
import com.zenrivio.oauth.cloudservice.otp.SendOTPApi
import com.zenrivio.oauth.cloudservice.otp.VerifyOTPApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class OTPServiceModule {
    @Provides
    fun getSendOTPApi(@Named("OauthWithToken") retrofit: Retrofit): SendOTPApi = retrofit.create(SendOTPApi::class.java)

    @Provides
    fun getVerifyOTPApi(@Named("OauthWithToken") retrofit: Retrofit): VerifyOTPApi = retrofit.create(VerifyOTPApi::class.java)

    @Provides
    fun getOTPService(service: OTPRequestServiceImpl): OTPService = service
}
