package com.zenrivio.android.security.store

import javax.inject.Inject
import javax.inject.Singleton

/** The key store the former app (MMS) kept its secrets in; the logout holds it, calling none of its members yet. */
@Singleton
class MMSSecureKeyStore @Inject constructor()
