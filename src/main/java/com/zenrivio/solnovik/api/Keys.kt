package com.zenrivio.solnovik.api

/** Field names of a hit as the trackers write them and the sinks upload them. */
enum class Keys(val value: String) {
    TYPE("hit_type"),
    UNIQUE_IDENTIFIER("hit_event_id"),
    FEATURE("hit_feature"),
    SCREEN("hit_screen"),
    TRIGGER("hit_trigger"),
    USER_IDENTIFIER("hit_user_identifier");

    enum class Event(val value: String) {
        CATEGORY("hit_category_0"),
        ACTION("hit_action"),
        LABEL("hit_label_0"),
        LABEL1("hit_label_1"),
        LABEL2("hit_label_2"),
        LABEL3("hit_label_3"),
        LABEL4("hit_label_4"),
        LABEL5("hit_label_5"),
        VALUE("hit_value")
    }

    enum class Engagement(val value: String) {
        DESIRED("hit_engagement_desired"),
        INTERACTIVE("hit_engagement_interactive"),
        USER_INITIATED("hit_engagement_user_initiated")
    }
}
