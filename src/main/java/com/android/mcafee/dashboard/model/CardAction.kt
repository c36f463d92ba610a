package com.android.mcafee.dashboard.model

class CardAction(val actionHandler: CardActionHandler)
