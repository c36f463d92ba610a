package com.android.mcafee.dashboard.model

enum class CardCategory { URGENT_NEED_ATTENTION, NEED_ATTENTION, RECOMMENDED, NONE }
