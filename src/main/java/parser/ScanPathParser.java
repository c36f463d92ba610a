package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the watched paths of the file snapshot scan: {"values":[{"path":"/sdcard","isWatched":true}, ...]}. */
public final class ScanPathParser {
    private ScanPathParser() {
    }

    public static List<String> parse(String json) {
        List<String> paths = new ArrayList<>();
        try {
            JSONArray values = new JSONObject(json).optJSONArray("values");
            for (int i = 0; values != null && i < values.length(); i++) {
                JSONObject value = values.getJSONObject(i);
                if (value.optBoolean("isWatched", false) && value.has("path")) {
                    paths.add(value.getString("path"));
                }
            }
        } catch (JSONException ignored) {
            // a malformed setting watches nothing
        }
        return paths;
    }
}
