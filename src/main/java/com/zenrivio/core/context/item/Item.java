package com.zenrivio.core.context.item;

import com.zenrivio.core.util.DateUtils;

import java.util.Date;
import java.util.UUID;

/**
 * Base class of all Item types.
 */
public abstract class Item {

    /**
     * May stay null; getActivity returns null when no activity was set.
     */
    public String mActivity = null;

    /**
     * The device time in milliseconds when the device observed a contextual information.
     * Set to the current time on the first query if it was not set before.
     */
    public Long mTimestamp = null;
    
    /**
     * The Item ID number.
     */
    public Long mId = null;

    /**
     * Gets the associated physical activity with the device during the event's
     * acquirement.
     */
    public final String getActivity() {

        return mActivity;
    }
    
    public abstract String getContextType();

    /**
     * Gets the timestamp as a formatted string with TimeZone indication.
     * 
     * @return the timeStamp in a string representation with TimeZone indication.
     */
    public final String getDateTime() {
        // Goes through getTimestamp, so formatting an item without a timestamp also fixes its
        // timestamp to now.
        return DateUtils.getFormattedDateWithTimeZone(getTimestamp());
    }

    /**
     * Item Identification number.
     * 
     * @return An Item ID number, representing this Item instance.
     */
    public final long getId() {
        // Unboxes mId. Call this only after setId, because a null mId throws NullPointerException
        // here.
        return mId;
    }

    /**
     * Generates a random UUID using {@link UUID#randomUUID()}
     *
     * @return The generated UUID
     */
    public final String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The device time in milliseconds when the device observed a contextual information.
     * If not set before, the current time is stored and returned.
     *
     * @return time in milliseconds
     */
    public final long getTimestamp() {
        // Lazy initialisation: the first read records the current time. Later reads return that
        // same value unless setTimestamp replaces it.
        if (mTimestamp == null) {
            mTimestamp = (new Date()).getTime();
        }
        return mTimestamp;
    }

    /**
     * Returns the simple name of this class.
     * 
     * @return subclass name
     */
    public String getType() {
        // Returns the runtime subclass name, for example "WebTime" or "ScreenTime", not "Item".
        return this.getClass().getSimpleName();
    }

    /**
     * Sets the associated physical activity of the device during the event's acquirement.
     * 
     * @param activity the activity to set
     */
    public final void setActivity(String activity) {

        mActivity = activity;
    }

    /**
     * Item Identification number.
     * 
     * @param id - Item ID number, representing this Item instance.
     */
    public final void setId(long id) {
        mId = id;
    }

    /**
     * The device time in milliseconds when the device observed a contextual information.
     * 
     * @param timestamp - time in milliseconds
     */
    public final void setTimestamp(long timestamp) {
        // Overrides any timestamp already stored, including one filled in lazily by getTimestamp.
        mTimestamp = timestamp;
    }
}
