package com.android.mcafee.catalog

import javax.inject.Inject

/** Handed to the feature managers with the catalog; none of its members is called yet. */
class CatalogPlanDeltaBuilder @Inject constructor()
