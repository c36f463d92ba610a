package com.zenrivio.ispsdk.config

/** Which service verified the user's phone number, and so which OTP-verified token the SDK sends. */
enum class OTPFlow {
    CSP,
    AUTH0
}
