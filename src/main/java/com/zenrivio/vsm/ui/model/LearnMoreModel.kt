package com.zenrivio.vsm.ui.model

/** One expandable row of a Learn More list; state is true while it is expanded. */
data class LearnMoreModel(val itemTitle: String, val itemDesc: String, var state: Boolean = false)
