package com.zenrivio.scan.scanners.vsm.scan.model

/** The scan SDK's threat risk: the same levels as the VSM screens' RISK. */
typealias RISK = com.zenrivio.vsm.fw.scan.model.RISK
