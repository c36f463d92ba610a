package com.zenrivio.core.context.item.activityrecognition;

/**
 * Enum for the possible physical activities.
 */
public enum ActivityName {

    /** Unable to detect current activity. */
    NONE,
    /** Currently walking. */
    WALKING,
    /** Currently biking. */
    BIKING,
    /** Currently running. */
    RUNNING,
    /** Currently in a car. */
    INCAR,
    /** Currently in a train. */
    INTRAIN,
    /** Currently random motion. */
    RANDOM,
    /** Currently sedentary. */
    SEDENTARY,
}
