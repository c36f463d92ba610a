package com.android.mcafee.common.model

/**
 * The UDC API's answer: the user's assets by type, kept as the server sent them, since the app
 * stores the answer again as JSON and reads no single field of it.
 */
class UDCResponseModel : HashMap<String, Any?>()
