package com.zenrivio.core.context.state;

import com.zenrivio.core.context.item.Item;

/**
 * Context item carrying a reported state, such as an app blocked by a rule.
 */
public class StateValue extends Item {

    public static final String CONTEXT_TYPE = "urn:context:type:device:state";

    public final StateValueEntry mEntry;

    public StateValue(StateValueEntry entry) {
        mEntry = entry;
    }

    public StateValueEntry getEntry() {
        return mEntry;
    }

    @Override
    public String getContextType() {
        return CONTEXT_TYPE;
    }

    /**
     * A state value as stored, in its raw JSON form; its simple name names its table in JSONDataContract.
     */
    public static class RawStateValue {
    }
}
