package com.zenrivio.vsm.ui.vsm

/** A device scan as a whole: its state (null before it has one) and progress (0 to 1). */
data class VSMProgressDetails(val overallState: State?, val overallProgress: Float)
