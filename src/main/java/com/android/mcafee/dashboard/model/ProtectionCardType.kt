package com.android.mcafee.dashboard.model

enum class ProtectionCardType { SETUP, ACTIVE }
