package com.zenrivio.vsm.fw.scan.utils

import android.os.Build

/** The device's build values, read through an instance. */
class MyBuildConfig {
    val buildVersionSdkInt: Int
        get() = Build.VERSION.SDK_INT
}
