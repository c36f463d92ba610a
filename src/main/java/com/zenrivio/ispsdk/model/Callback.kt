package com.zenrivio.ispsdk.model

import com.zenrivio.ispsdk.exception.Error

/** Receives the outcome of an SDK call. */
interface Callback<T> {
    fun onSuccess(result: T)

    fun onFailure(error: Error)
}
