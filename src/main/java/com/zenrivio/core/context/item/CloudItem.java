package com.zenrivio.core.context.item;

/**
 * Base class of the items whose context type is flagged as a cloud item.
 */
public abstract class CloudItem extends Item {
}
