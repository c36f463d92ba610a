package com.android.mcafee.ui.dashboard.model

/** Parts of a card view a card listener can hide. */
enum class CardItem { PROTECTION_SCORE_BOOST_YOUR_SCORE_INFO }
