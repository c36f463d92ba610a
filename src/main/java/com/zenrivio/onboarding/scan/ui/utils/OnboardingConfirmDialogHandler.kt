package com.zenrivio.onboarding.scan.ui.utils

/** The onboarding screens confirm with the VSM screens' dialog handler. */
typealias OnboardingConfirmDialogHandler = com.zenrivio.vsm.ui.scan.ConfirmationDialogHandler
