package com.zenrivio.core.context.item;

import java.util.List;

/**
 * Class used to represent the type of the day.
 */
public class TypeOfDay {
    /**
     * List with the descriptions of the type of day.
     */
    public List<String> descriptions = null;
    /**
     * Type of the day.
     */
    public String type;

    /**
     * Main constructor.
     * 
     * @param type the type of the day.
     */
    public TypeOfDay(final String type) {

        // Goes through setType, so a null type fails construction with IllegalArgumentException.
        setType(type);
    }

    /**
     * List with the descriptions of the type of day.
     * 
     * @return List of descriptions.
     */
    public List<String> getDescriptions() {

        // Returns null until setDescriptions is called with a non-null list.
        return descriptions;
    }

    /**
     * Type of the day.
     * 
     * @return The type of the day.
     */
    public String getType() {

        return type;
    }

    /**
     * List with the descriptions of the type of day.
     * 
     * @param descriptions List of descriptions.
     */
    public void setDescriptions(List<String> descriptions) {

        // Accepts null and an empty list without checks.
        this.descriptions = descriptions;
    }

    /**
     * Type of the day.
     * 
     * @param type The type of the day.
     */
    public void setType(String type) {

        if (type == null) {
            throw new IllegalArgumentException("type can't be null.");
        }
        this.type = type;
    }
}
