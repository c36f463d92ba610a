package com.android.mcafee.catalog

/** The restrictions a catalog plan carries, by their catalog names. */
enum class PlanRestrictions { NUM_DEVICES }
