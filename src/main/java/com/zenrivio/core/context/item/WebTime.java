package com.zenrivio.core.context.item;

/**
 * <p>
 * Class which represents web time.
 * </p>
 */
public final class WebTime extends Item {

    /**
     * <p>
     * The value for web time (in minutes).
     * </p>
     */
    public int minutes;

    /**
     * <p>
     * Constructor for this class.
     * </p>
     * @param minutes The value for measured web time (in minutes).
     */
    public WebTime(int minutes) {

        // Uses the setter, which has no range check, so zero or negative minutes are accepted.
        setMinutes(minutes);
    }

    @Override
    public String getContextType() {

        return ContextType.WEB_TIME.getIdentifier();
    }

    /**
     * <p>
     * Gets web time (in minutes).
     * </p>
     * @return The value of web time (in minutes).
     */
    public int getMinutes() {

        return minutes;
    }

    /**
     * <p>
     * Sets web time (in minutes).
     * </p>
     * @param minutes The value of web time (in minutes).
     */
    public void setMinutes(int minutes) {

        this.minutes = minutes;
    }
}
