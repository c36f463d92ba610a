/*
 * States of a feature scan; FeatureScanUtil counts every state except PROGRESS as finished.
 */
package com.android.mcafee.util

enum class FeatureScanState {
    PROGRESS,
    FAILED,
    DISABLED,
    COMPLETED
}
