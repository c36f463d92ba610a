package com.zenrivio.core.context.state;

/**
 * One reported state: its kind and the data that goes with it.
 */
public class StateValueEntry {

    public final StateType mType;
    public final Object mValue;

    public StateValueEntry(StateType type, Object value) {
        mType = type;
        mValue = value;
    }

    public StateType getType() {
        return mType;
    }

    public Object getValue() {
        return mValue;
    }
}
