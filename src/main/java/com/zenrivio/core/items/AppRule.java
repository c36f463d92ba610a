/*
 * Holds one app rule as read from JSON: a context condition, a notification expression and a
 * nested configuration that lists package names and categories. Values come straight from the JSON
 * keys or the setters, and nothing here checks them.
 */
package com.zenrivio.core.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppRule {

    @SerializedName("contextCondition")
    public String mContextCondition;

    @SerializedName("config")
    public Configuration mConfiguration;

    /**
     * This field has no SerializedName, so Gson reads and writes it under the key
     * "mNotificationExpression".
     */
    public String mNotificationExpression;

    public static class Configuration {

        @SerializedName("#applications")
        public List<String> mPackageNames;

        @SerializedName("#application.categories")
        public List<String> mCategories;

        public List<String> getCategories() {
            return mCategories;
        }

        public List<String> getPackageNames() {
            return mPackageNames;
        }
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public String getContextCondition() {
        return mContextCondition;
    }

    public String getNotificationExpression() {
        return mNotificationExpression;
    }

    public void setContextCondition(final String contextCondition) {
        mContextCondition = contextCondition;
    }

    public void setNotificationExpression(final String notificationExpression) {
        mNotificationExpression = notificationExpression;
    }
}
