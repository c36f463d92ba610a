package com.android.mcafee.common.model

/** The answer of the UDC assets call (/udc/v1/assets): the user's assets, each as the server sent it. */
data class UDCResponseModel(val assets: List<Map<String, Any?>>?)
