package com.zenrivio.solnovik.api

class InitializationException(msg: String?, val description: String? = null) : Exception(msg) {
    val exceptionMsg: String? = msg
}
