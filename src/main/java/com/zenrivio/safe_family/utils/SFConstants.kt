/*
 * Holds shared string tags and keys as compile-time constants in a companion object, so each use
 * site inlines the literal value.
 */
package com.zenrivio.safe_family.utils

class SFConstants {

    companion object {

        const val APP_BLOCKING_TAG = "app_blocking"

        const val DEVICE_ADMIN_TAG = "device_admin"

        const val DOWN_TIME_TAG = "down_time"

        const val DIGITAL_TIME_OUT_TAG = "digital_time_out"

        const val ACCESSIBILITY_BLOCK = "accessibility_block"

        const val TAG_ID = "tag"

        const val APP_NAME = "AppName"

        const val PACKAGE_NAME = "PackageName"

        const val WEB = "web"

        const val APP = "app"

        /**
         * APP_TYPE and WEB_TYPE end in " -", unlike APP and WEB, so the two pairs are different
         * strings and cannot be swapped.
         */
        const val APP_TYPE = "app -"

        const val WEB_TYPE = "web -"

        const val DOWN_TIME_END_TIME = "downTimeEndTime"

        const val WEB_BLOCK = "web_block"

        const val APP_BLOCK = "app_block"

        const val APP_BLOCK_SERVICE_URI = "app_block_service_uri"
    }
}
