package com.zenrivio.dagger

interface BillingComponentProvider {
    fun getBillingComponent(): BillingComponent
}
