package com.zenrivio.sdk.billing

import com.zenrivio.billing.factory.IPayment

/** The purchase API that Billing hands out: the store calls of IPayment, as PurchaseServiceImpl forwards them. */
interface PurchaseService : IPayment
