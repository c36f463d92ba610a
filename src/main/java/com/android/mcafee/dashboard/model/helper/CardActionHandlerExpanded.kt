package com.android.mcafee.dashboard.model.helper

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardEventId

/** A card action handler that only needs to say what a tap does; the rest has defaults. */
interface CardActionHandlerExpanded : CardActionHandler {
    fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean = false

    /** Posts the analytics of a card newly shown; false when there are none. */
    fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean = false

    override fun onHandleAction(activity: Activity, navController: NavController, arguments: CardActionData?): Int =
        if (onCardClicked(activity, navController, arguments)) 0 else 1

    override fun onCardCancelled(activity: Activity, navController: NavController, arguments: CardActionData?): Int = 1

    /** Back on the dashboard; true when the card handled it. */
    fun onResume(cardContext: CardContext, extras: Bundle): Boolean = false

    fun onViewCreated(cardContext: CardContext, extras: Bundle): Boolean = false

    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int = when (eventId) {
        CardEventId.ON_RESUME.getEventId() -> if (onResume(cardContext, extras)) 0 else 1
        CardEventId.ON_VIEW_CREATED.getEventId() -> if (onViewCreated(cardContext, extras)) 0 else 1
        else -> 1
    }
}
