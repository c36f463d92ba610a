package com.zenrivio.core.contextrules.filter;

/**
 * Defines a filter query built from a condition.
 *
 */
public class FilterQuery {

    public Condition condition;

    /**
     * Constructor to initialize the filter
     *
     * @param cond Condition element
     *             cond constains the details of the operation to be included in filtering
     */
    public FilterQuery(Condition cond) {
        // Stores the condition as given, with no null check. getCondition returns this same
        // reference.
        condition = cond;
    }

    /**
     * returns the filter as a condition
     *
     * @return condition
     */
    public Condition getCondition() {
        return condition;
    }
}
