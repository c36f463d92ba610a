package com.android.mcafee.dashboard.model

/** What a card builder reports to the dashboard when its cards change. */
interface ChangedCardWithNoContext
