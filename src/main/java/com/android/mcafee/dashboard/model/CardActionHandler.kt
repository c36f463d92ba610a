package com.android.mcafee.dashboard.model

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController

/** What a card does when it is tapped, dismissed, or sent an event. Results: 0 handled, 1 ignored. */
interface CardActionHandler {
    fun onHandleAction(activity: Activity, navController: NavController, arguments: CardActionData?): Int
    fun onCardCancelled(activity: Activity, navController: NavController, arguments: CardActionData?): Int
    fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int
}
