package com.android.mcafee.activation.normalizedeventmap.dagger

import dagger.Module

/** The activation events need no conversion binding: their actions are named in the event-action mappings. */
@Module
class ExternalToInternalEventMapConverterModule
