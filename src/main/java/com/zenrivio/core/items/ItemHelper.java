package com.zenrivio.core.items;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.log.LogWrapper;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.json.JSONException;

public class ItemHelper<T> {
    public static final String TAG = ItemHelper.class.getName();

    /**
     * Rebuilds an ItemState from {"item_type": class name, "item": object}. "item_type" must be
     * present and name a loadable Item subclass; an unknown class yields null instead of throwing.
     */
    public class ItemClassDeserializer implements JsonDeserializer<ItemState> {

        private ItemClassDeserializer() {
        }

        @Override
        public ItemState deserialize(final JsonElement json, final Type typeOfT,
                                     final JsonDeserializationContext context) {
            /**
             * Return Item State for the serialized Json
             */
            ItemState itemState;
            final JsonObject jsonObject = json.getAsJsonObject();
            LogWrapper.e(TAG, json.toString());
            final String type = jsonObject.get("item_type").getAsString();
            // The inner item is parsed through the context, so like the outer parse its transient
            // fields are kept.
            try {
                final Item item = (Item) context.deserialize(jsonObject.get("item"), Class.forName(type));
                // Goes through the constructor, so the stored id, when the JSON has one, replaces
                // the fresh random id.
                itemState = new ItemState(item);
                if (jsonObject.has("mId")) {
                    itemState.mId = jsonObject.get("mId").getAsString();
                }
            } catch (ClassNotFoundException e) {
                LogWrapper.e(TAG, "Unable to found matching class for type: " + type);
                itemState = null;
            }
            return itemState;
        }
    }

    /**
     * @param json  the JSON String
     * @param clazz the class type
     * @return The Object of clazz
     * @throws JSONException if there is an error in parsing the json string.
     */
    public T deserializer(final String json, final Class clazz) throws JSONException {
        try {
            final Gson gson = new Gson();
            // Unchecked cast, so a mismatch between clazz and T surfaces as ClassCastException at
            // the caller. A null or empty json returns null.
            return (T) gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogWrapper.e(TAG, "Invalid JSON");
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * @param json  the JSON String
     * @param clazz the class type
     * @return The Object of clazz
     * @throws JSONException if there is an error in parsing the json string.
     */
    public T deserializerWithTransient(final String json, final Class clazz)
            throws JSONException {
        /**
         * ItemState is deserialized through ItemClassDeserializer
         */
        try {
            // Replacing the default excluded modifiers means transient fields are now included and
            // volatile ones excluded.
            final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC,
                    Modifier.VOLATILE).registerTypeAdapter(ItemState.class,
                    new ItemClassDeserializer()).create();
            return (T) gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogWrapper.e(TAG, "Invalid JSON");
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * @return The JSON object as a String
     */
    public String serializer(final T item) {
        final Gson gson = new Gson();
        return gson.toJson(item);
    }

    /**
     * @return The JSON object as a String
     */
    public String serializerWithTransient(final T item) {
        // Same modifier rule as deserializerWithTransient, so ItemState.mId is written out as
        // "mId".
        final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC,
                Modifier.VOLATILE).create();
        return gson.toJson(item);
    }
}
