package com.zenrivio.core.util;

import com.zenrivio.core.log.LogWrapper;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/** This util class provides data handling for JSON objects */
public class JSONUtils {

  public static final String INTEGER = "Integer";

  public static final String STRING = "String";

  public static final String BIGDECIMAL = "BigDecimal";

  public static final String BOOLEAN = "Boolean";

  public static final String JSONARRAY = "JsonArray";

  public static BigDecimal getBigDecimal(JSONObject json, String property) {
    return (BigDecimal) getObject(json, property, BIGDECIMAL);
  }

  public static Boolean getBoolean(JSONObject json, String property) {
    return (Boolean) getObject(json, property, BOOLEAN);
  }

  public static Integer getInteger(JSONObject json, String property) {
    return (Integer) getObject(json, property, INTEGER);
  }

  public static JSONArray getJSONArray(JSONObject json, String property) {
    return (JSONArray) getObject(json, property, JSONARRAY);
  }

  /**
   * Returns null when the property is absent, the type tag is unknown, or conversion fails. A null
   * json is caught the same way. Failures are logged and never thrown.
   */
  public static Object getObject(JSONObject json, String property, String retType) {
    try {
      if (json.has(property)) {
        if (INTEGER.equals(retType)) {
          // Integers are read through their string form, so both "42" and 42 parse. A value such
          // as 4.5 fails and gives null.
          return Integer.valueOf(json.getString(property));
        } else if (STRING.equals(retType)) {
          return json.getString(property);
        } else if (BIGDECIMAL.equals(retType)) {
          // The value passes through a double, so digits beyond double precision are rounded
          // before reaching BigDecimal.
          return BigDecimal.valueOf(json.getDouble(property));
        } else if (BOOLEAN.equals(retType)) {
          return json.getBoolean(property);
        } else if (JSONARRAY.equals(retType)) {
          return json.getJSONArray(property);
        }
      } else {
          LogWrapper.d("JSONUtils:", " property [" + property + "] not found.");
      }
    } catch (Exception e) {
      // return null if we cant convert
        LogWrapper.d("JSONUtils:"," Failed to convert to [" + retType + "]");
    }

    return null;
  }

  public static String getString(JSONObject json, String property) {
    return (String) getObject(json, property, STRING);
  }
}
