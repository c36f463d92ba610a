package com.zenrivio.core.items;

import com.google.gson.annotations.SerializedName;
import com.zenrivio.core.context.item.IPersistenceItem;
import com.zenrivio.core.context.item.Item;

import java.util.UUID;

public class ItemState implements IPersistenceItem {

    @SerializedName("item_type")
    public String mItemType;

    @SerializedName("item")
    public Item mItem;

    /**
     * Skipped by plain Gson. A new UUID is drawn on every construction; deserializerWithTransient
     * then puts back the stored one.
     */
    public transient String mId;

    public ItemState(final Item item) {
        mItem = item;
        // Runtime class name, which ItemClassDeserializer passes to Class.forName.
        mItemType = item.getClass().getName();
        mId = UUID.randomUUID().toString();
    }

    public Item getItem() {
        return mItem;
    }

    /**
     * @return The identifier of this object.
     */
    @Override
    public String getPersistenceId() {
        return mId;
    }
}
