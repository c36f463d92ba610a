package com.zenrivio.onboarding.scan.ui.listeners

/** The onboarding dialogs take the VSM screens' listener. */
typealias OnPositiveClickListener = com.zenrivio.vsm.ui.listeners.OnPositiveClickListener
