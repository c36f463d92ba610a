package com.zenrivio.oauth.event

/** Why the user is signed out. */
enum class LogoutTrigger {
    MANUAL, TOKEN, AUTH0;

    companion object {
        /** Matches the name ignoring case; anything else counts as MANUAL. */
        fun getLogoutTrigger(name: String): LogoutTrigger =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: MANUAL
    }
}
