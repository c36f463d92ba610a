package com.zenrivio.sdk.billing

enum class PaymentType {
    GOOGLE,
    SAMSUNG
}
