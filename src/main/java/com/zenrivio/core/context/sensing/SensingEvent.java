package com.zenrivio.core.context.sensing;

/**
 * The SensingEvent class holds information about specific sensing events.
 * 
 */
public class SensingEvent {

    /**
     * Sensing event code.
     * 
     */
    public Code code;

    /**
     * Sensing event description.
     * 
     */
    public String description;

    /**
     * Sensing extra event information.
     * 
     */
    public Object extra;

    /**
     * Predefined sensing event codes.
     * 
     */
    public enum Code {
        /**
         * Context Daemon service has been started correctly.
         * 
         */
        SERVICE_STARTED,

        /**
         * Context Daemon service has been stopped.
         * 
         */
        SERVICE_STOPPED,

        /**
         * A Context Provider has been started correctly.
         * 
         */
        PROVIDER_ENABLED,

        /**
         * A Context Provider has been stopped.
         * 
         */
        PROVIDER_DISABLED,
    }

    /**
     * Created a new SensingEvent object.
     * 
     * @param eventCode
     * @param eventDescription
     */
    public SensingEvent(Code eventCode, String eventDescription) {
        // Neither argument is checked, so a null code or description is stored as is. extra stays
        // null until setExtra is called.
        this.code = eventCode;
        this.setDescription(eventDescription);
    }

    /**
     * Gets the sensing event code.
     * 
     * @return sensing event code.
     */
    public Code getCode() {
        return code;
    }

    /**
     * Gets the sensing event description.
     * 
     * @return sensing event description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the sensing extra object.
     * 
     * @return sensing extra object.
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * Sets the sensing event code.
     * 
     * @param eventCode
     */
    public void setCode(Code eventCode) {
        this.code = eventCode;
    }

    /**
     * Sets the sensing event description.
     * 
     * @param eventDescription
     */
    public void setDescription(String eventDescription) {
        this.description = eventDescription;
    }

    /**
     * Sets the sensing extra object.
     * 
     * @param extra
     */
    public void setExtra(Object extra) {
        // extra is an untyped Object. Whoever reads it must choose the cast, and nothing here ties
        // its type to the event code.
        this.extra = extra;
    }

}
