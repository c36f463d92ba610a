/*
 * Declares a hero-card action handler that also checks user-entered text.
 */
package com.android.mcafee.dashboard.model.helper

interface CardActionHandlerForHeroCard : CardActionHandlerExpanded {

    fun validateUserInput(userInput: String): Boolean
}
