package com.zenrivio.vsm.fw.scan.model

/** How dangerous a threat is. */
enum class RISK { LOW, MEDIUM, HIGH }
