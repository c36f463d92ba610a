package com.zenrivio.core.contextrules.filter;

/**
 *  Abstract Class to have the abstract function.
 *
 */
public abstract class Condition {
    /**
     * Implementations return filter text, and in this package they catch failures instead of
     * throwing.
     */
    abstract public String toMongoDBFilter();
    abstract public String toODataFilter();
}
