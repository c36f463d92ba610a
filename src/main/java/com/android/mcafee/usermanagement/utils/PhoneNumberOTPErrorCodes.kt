package com.android.mcafee.usermanagement.utils

/** Error codes the OTP service answers for a send/verify request. */
enum class PhoneNumberOTPErrorCodes(val errorCode: String) {
    OTP_INVALID_REQUEST_CODE("400"),
    OTP_OVER_USER_CODE("403"),
    OTP_ALREADY_USED_CODE("409"),
    OTP_TRANSACTION_KEY_CODE("410"),
    OTP_INVALID_CODE("422"),
    OTP_COOL_DOWN_PERIOD_CODE("429")
}
