/*
 * Lists the stages of a hero card action and maps a stored name back to its stage.
 */
package com.android.mcafee.dashboard.model

enum class HeroCardActionState {
    NONE,
    TRIGGERED,
    IN_PROGRESS,
    COMPLETED,
    ANIMATING,
    REMOVED;

    companion object {
        /**
         * Ignores case, so "in_progress" gives IN_PROGRESS, and any unmatched string gives null.
         */
        fun getHeroActionState(stateAsString: String) : HeroCardActionState? {
            HeroCardActionState.values().forEach {
                if(it.name.equals(stateAsString, true)){ return it}
            }
            return null
        }
    }
}
