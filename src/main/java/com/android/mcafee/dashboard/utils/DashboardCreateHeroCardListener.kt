/*
 * Callback for building hero cards: it is first asked whether a card is needed, then asked to
 * create one.
 */
package com.android.mcafee.dashboard.utils

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.HeroCardContent

interface DashboardCreateHeroCardListener {
    fun cardRequiredToCreate(): Boolean
    fun createHeroCard(): HeroCardContent
    fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder
}
