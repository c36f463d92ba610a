package com.android.mcafee.dashboard.model

/** LOCAL cards are made on the device, REMOTE ones come from the cloud. */
enum class CardType { LOCAL, REMOTE }
