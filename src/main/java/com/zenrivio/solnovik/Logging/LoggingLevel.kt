package com.zenrivio.solnovik.Logging

enum class LoggingLevel { DEBUG, ERROR }
