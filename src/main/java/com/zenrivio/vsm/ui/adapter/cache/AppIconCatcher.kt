package com.zenrivio.vsm.ui.adapter.cache

/** A cache of the app icons the threat rows show; the threat list passes none, so rows load icons directly. */
class AppIconCatcher
