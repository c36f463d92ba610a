/*
 * Base builder for event and screen trackers. Both constructors record the tracker type and then
 * the unique identifier. Each fluent method writes one key/value pair through add and returns
 * this, so calls chain. The add override narrows the return type to AnalyticsTracker, so a
 * subclass loses its own setters after calling a method from this class. Data set names go into
 * the enrichment data under "DataSet" instead of the key/value pairs.
 */
package com.zenrivio.solnovik.api.trackers

import android.content.Context
import android.text.TextUtils

import com.zenrivio.solnovik.api.Keys

abstract class AnalyticsTracker : Tracker {

    @Deprecated("")
    protected constructor(context: Context?, type: AnalyticsTrackerType, id: String?) : super(
        context
    ) {
        // The type is written before the identifier, and both go through the overriding add.
        add(value = type.value, key = Keys.TYPE.value)
        add(Keys.UNIQUE_IDENTIFIER.value, id)
    }

    protected constructor(type: AnalyticsTrackerType, id: String?) : super() {
        add(value = type.value, key = Keys.TYPE.value)
        add(Keys.UNIQUE_IDENTIFIER.value, id)
    }

    fun label1(label1: String): AnalyticsTracker {
        return add(Keys.Event.LABEL1.value, label1)
    }

    fun label2(label2: String): AnalyticsTracker {
        return add(Keys.Event.LABEL2.value, label2)
    }

    fun label3(label3: String): AnalyticsTracker {
        return add(Keys.Event.LABEL3.value, label3)
    }

    fun label4(label4: String): AnalyticsTracker {
        return add(Keys.Event.LABEL4.value, label4)
    }

    fun label5(label5: String): AnalyticsTracker {
        return add(Keys.Event.LABEL5.value, label5)
    }

    fun desired(isDesiredAction: Boolean): AnalyticsTracker {
        // The boolean is stored as a word: true gives "Desired" and false gives "Undesired", and
        // interactive works the same way with "Interactive" and "Non Interactive".
        return add(Keys.Engagement.DESIRED.value, if (isDesiredAction) "Desired" else "Undesired")
    }

    fun interactive(isInteractive: Boolean): AnalyticsTracker {
        return add(
            Keys.Engagement.INTERACTIVE.value,
            if (isInteractive) "Interactive" else "Non Interactive"
        )
    }

    fun dataSet(dataSetName: String?): AnalyticsTracker {
        // Null or empty names are ignored, and the force-unwrap is reached only after isEmpty has
        // ruled out null.
        if (!TextUtils.isEmpty(dataSetName)) getEnrichmentData(DataSet).add(dataSetName!!)
        return this
    }

    override fun add(key: String, value: String?): AnalyticsTracker {
        super.add(key, value)
        return this
    }

    fun trigger(triggerName: String): AnalyticsTracker {
        return add(Keys.TRIGGER.value, triggerName)
    }

    fun screen(screenName: String): AnalyticsTracker {
        return add(Keys.SCREEN.value, screenName)
    }

    fun userInitiated(): AnalyticsTracker {
        // Takes no argument and always writes the fixed text "User Initiated".
        return add(Keys.Engagement.USER_INITIATED.value, "User Initiated")
    }


    fun feature(featureName: String): AnalyticsTracker {
        return add(Keys.FEATURE.value, featureName)
    }

    fun userIdentifier(userIdentifier: String): AnalyticsTracker {
        return add(Keys.USER_IDENTIFIER.value, userIdentifier)
    }

    companion object{
        private const val DataSet = "DataSet"
    }
}
