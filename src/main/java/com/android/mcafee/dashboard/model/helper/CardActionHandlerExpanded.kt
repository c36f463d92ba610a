package com.android.mcafee.dashboard.model.helper

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.BuilderEventId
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

    /** The dashboard went out of view; true when the card handled it. */
    fun onPause(cardContext: CardContext, extras: Bundle): Boolean = false

    /** The dashboard's view was created; true when the card handled it. */
    fun onViewCreated(cardContext: CardContext, extras: Bundle): Boolean = false

    /** Any other event; true when the card handled it. */
    fun onHandleOtherEvents(cardContext: CardContext, eventId: Int, extras: Bundle): Boolean = false

    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        val handled = when (eventId) {
            CardEventId.ON_RESUME.getEventId() -> onResume(cardContext, extras)
            BuilderEventId.ON_PAUSE.eventId -> onPause(cardContext, extras)
            BuilderEventId.ON_VIEW_CREATED.eventId -> onViewCreated(cardContext, extras)
            else -> onHandleOtherEvents(cardContext, eventId, extras)
        }
        return if (handled) 0 else 1
    }
}
