package com.android.mcafee.subscription

/** The package (plan) a subscription is bought with. */
data class PackageInfo(val pkgId: String, val pkgName: String, val pkgEntitledCount: Int, val pkgDescription: String)
