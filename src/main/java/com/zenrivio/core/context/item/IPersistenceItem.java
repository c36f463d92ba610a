package com.zenrivio.core.context.item;

/**
 * An item that carries an identifier for retrieving it once persisted.
 */
public interface IPersistenceItem {

	String getPersistenceId();
}
