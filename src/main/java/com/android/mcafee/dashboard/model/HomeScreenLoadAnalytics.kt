package com.android.mcafee.dashboard.model

import org.json.JSONObject

/** The analytics a card reports when the home screen shows it, kept on the card as one JSON string. */
fun setHomeScreenLoadAnalytics(
    cardName: String, feature: String, category: String, label: String, urgency: String, placement: String
): String = JSONObject()
    .put("hit_label_6", cardName).put("hit_feature", feature).put("hit_category_0", category)
    .put("hit_label_1", label).put("hit_label_2", urgency).put("hit_label_5", placement)
    .toString()
