package com.zenrivio.core.context.item.deviceinformation;

import java.util.NoSuchElementException;

/**
 * Class used to represent a sensor available on the device.
 */
public class Sensor {
    /**
     * The name of the sensor. 
     */
    public String name;
    /** The type of the sensor. */
    public String type;

    /**
     * Constructor that receives the type of the sensor.
     * 
     * @param type The type of the sensor
     * Throws ...
     * IllegalArgumentException: Sensor 'type' parameter can not be null
     */
    public Sensor(String type) {

        // Only type is required. name stays null until setName is called.
        setType(type);
    }

    /**
     * Gets name of the sensor. 
     * 
     * @throws NoSuchElementException Sensor parameter 'name' Unavailable
     */
    public final String getName() {

        // Null means unavailable and throws instead of returning null. Callers must catch it or
        // set a name first.
        if (name == null) {
            throw new NoSuchElementException("Sensor parameter 'name' Unavailable");
        }
        return name;
    }

    /**
     * The type of the sensor.
     * 
     * @return The type of the sensor
     */
    public final String getType() {

        return type;
    }

    /**
     * Sets name of the sensor. 
     * 
     * @param name The name of the sensor
     */
    public final void setName(String name) {

        // Accepts null, which makes the name unavailable again.
        this.name = name;
    }

    /**
     * The type of the sensor.
     * 
     * @param type The type of the sensor
     * @throws IllegalArgumentException Sensor 'type' parameter can not be null
     */
    public final void setType(String type) {

        if (type == null) {
            throw new IllegalArgumentException(
                    "Sensor 'type' parameter can not be null");
        }
        this.type = type;
    }

}
