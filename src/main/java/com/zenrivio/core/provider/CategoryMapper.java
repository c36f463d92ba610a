/*
 * Loads the bundled asset URLCategories.json with Gson into a map from string keys to lists of
 * strings, and returns an empty map if the asset cannot be opened or parsed.
 */
package com.zenrivio.core.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.zenrivio.core.log.LogWrapper;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMapper {

    public static Map<String, List<String>> getCategories(Context context) {

        Map<String, List<String>> map = new HashMap();

        try {

            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map of
            // Lists instead of a map of untyped objects.
            Type type = new TypeToken<Map<String, List<String>>>() {
            }.getType();

            try (JsonReader reader = new JsonReader(new InputStreamReader(context.getAssets().open("URLCategories.json")))) {
                map = new Gson().fromJson(reader, type);
            }

        } catch (Exception e) {
            // Failures such as a missing asset or malformed JSON are only logged, and the empty
            // HashMap created above is returned instead.
            LogWrapper.e("CategoryMapper", "Could not read JSON with URL categories data: " + e.getMessage());
        }

        return map;
    }
}
