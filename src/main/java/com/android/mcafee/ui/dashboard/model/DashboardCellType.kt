package com.android.mcafee.ui.dashboard.model

/** The row kinds of the child dashboard list; the ordinal is the RecyclerView view type. */
enum class DashboardCellType { TITLE_TYPE, BANNER_TYPE, CARD_TYPE, CARD_TYPE_MORE_INFO }
