package com.zenrivio.core.context.item;

/**
 * <p>
 * Class which represents screen time.
 * </p>
 */
public final class ScreenTime extends Item {

    /**
     * No range check. A negative value is stored as given, and the public field can be changed
     * directly.
     */
    public int minutes;

    /**
     * <p>
     * Main constructor.
     * </p>
     * @param minutes The value for measured screen time (in minutes).
     */
    public ScreenTime(int minutes) {

        this.minutes = minutes;
    }

    @Override
    public String getContextType() {

        return ContextType.SCREEN_TIME.getIdentifier();
    }

    /**
     * <p>
     * Gets screen time (in minutes).
     * </p>
     * @return The value of screen time (in minutes).
     */
    public int getMinutes() {

        return minutes;
    }
}
