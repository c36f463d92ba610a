package com.zenrivio.oauth.auth0

import android.app.Application
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.authentication.storage.Storage
import javax.inject.Inject
import javax.inject.Singleton

/** Where the Auth0 credentials manager keeps the user's credentials: the app's own "auth0" preferences. */
@Singleton
class AuthOStorage @Inject constructor(application: Application) :
    Storage by SharedPreferencesStorage(application, "auth0")
