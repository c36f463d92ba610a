package com.zenrivio.core.context.item.activityrecognition;

/**
 * <p>
 * Class to represent a physical activity, e.g. in a train, walking
 * or running.
 * </p>
 */
public final class PhysicalActivity {
    /**
     * The name of the activity (in train, walking, etc).
     */
    public ActivityName name;
    /**
     * Boxed, but the constructor and setProbability take an int, so this is only null if the
     * public field is assigned directly. No range is enforced.
     */
    public Integer probability;

    /**
     * <p>
     * Constructor for this class.
     * </p>
     * @param name The activity to describe the new physical activity.
     * @param probability Assigned probability to the physical activity.
     */
    public PhysicalActivity(ActivityName name, int probability) {

        // setActivity rejects a null name, so a constructed instance always has a non-null name.
        setActivity(name);
        setProbability(probability);
    }

    /**
     * <p>
     * Sets the physical activity.
     * </p>
     * @param name The activity to describe the new physical activity.
     */
    public void setActivity(ActivityName name) {

        if (name == null) {
            throw new IllegalArgumentException(
                    "Activity parameter 'name' can not be null");
        }

        this.name = name;
    }

    /**
     * <p>
     * Sets the probability for this physical activity.
     * </p>
     * @param probability Probability for the physical activity.
     */
    public void setProbability(int probability) {

        this.probability = probability;
    }

}
