package com.zenrivio.ispsdk.model

/** A request or response that carries the transaction id the backend echoes back. */
interface Transaction {
    val transactionId: String
}
