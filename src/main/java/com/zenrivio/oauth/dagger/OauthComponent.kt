/*
 * Declares a Dagger subcomponent, tied to OauthScope, that joins the token manager, auth token,
 * OTP, Retrofit, client-credential token, devices API and external data provider modules into one
 * graph. Every member is an inject method that fills the @Inject fields of an object that already
 * exists, here action or event classes, with bindings from that graph. Bindings marked with the
 * scope are shared by all objects injected through the same component instance. An object must be
 * passed to its inject method before it reads any injected field.
 */
package com.zenrivio.oauth.dagger

import com.zenrivio.oauth.action.ActionCheckAuth0LoggedOutNotification
import com.zenrivio.oauth.action.CheckForceLogoutAction
import com.zenrivio.oauth.action.FetchClientCredentialTokenAfterCspAction
import com.zenrivio.oauth.action.FetchClientCredentialsTokenAction
import com.zenrivio.oauth.action.ParseAccessTokenAction
import com.zenrivio.oauth.action.RequestOTPAction
import com.zenrivio.oauth.action.ResendOtpAction
import com.zenrivio.oauth.action.VerifyOTPAction
import com.zenrivio.oauth.cloudservice.auth0customclaims.action.GenerateCustomClaimsAction
import com.zenrivio.oauth.cloudservice.authtoken.dagger.AuthTokenServiceModule
import com.zenrivio.oauth.cloudservice.clientcredentialstoken.dagger.ClientCredentialTokenServiceModule
import com.zenrivio.oauth.cloudservice.dagger.OauthRetrofitModule
import com.zenrivio.oauth.cloudservice.devices.action.DevicesV2ApiAction
import com.zenrivio.oauth.cloudservice.devices.dagger.DevicesApiServiceModule
import com.zenrivio.oauth.cloudservice.otp.dagger.OTPServiceModule
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.providers.dagger.ExternalDataProviderModule
import dagger.Subcomponent

/**
 * Scoped bindings live as long as one instance of this subcomponent, so a new instance gives new
 * scoped objects.
 */
@OauthScope
@Subcomponent(modules = [
    TokenManagerModule::class,
    AuthTokenServiceModule::class,
    OTPServiceModule::class,
    OauthRetrofitModule::class,
    ClientCredentialTokenServiceModule::class,
    DevicesApiServiceModule::class,
    ExternalDataProviderModule::class])
/**
 * Dagger subcomponents are not built alone, so instances of this interface come from a parent
 * component.
 */
interface OauthComponent {

    /**
     * Dagger picks the overload by the argument's declared type, so only fields visible to that
     * type and its supertypes get filled.
     */
    fun inject(action: RequestOTPAction)
    fun inject(resendOtpAction: ResendOtpAction)

    fun inject(verifyOTPAction: VerifyOTPAction)

    fun inject(fetchClientCredentialTokenAfterCspAction: FetchClientCredentialTokenAfterCspAction)

    fun inject(credentialsTokenAction: FetchClientCredentialsTokenAction)

    fun inject(parseAccessTokenAction: ParseAccessTokenAction)

    fun inject(actionCheckAuth0LoggedOutNotification: ActionCheckAuth0LoggedOutNotification)

    fun inject(checkForceLogoutAction: CheckForceLogoutAction)

    fun inject(devicesV2ApiAction: DevicesV2ApiAction)

    fun inject(generateCustomClaimsAction: GenerateCustomClaimsAction)

    fun inject(logoutEvent: LogoutEvent)
}
