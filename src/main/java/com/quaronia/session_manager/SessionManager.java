/*
 * Wraps one private SharedPreferences file with string and boolean setters and getters under
 * caller-chosen keys. Each setter writes with apply(), so the new value can be read at once while
 * the disk write finishes in the background.
 */
package com.quaronia.session_manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and server data, all kept in one SharedPreferences file.
 */
public class SessionManager {

    private static final String PREFERENCE_NAME = "quaronia_preferences";

    private SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Reading a key that was stored with the other type throws ClassCastException, so each key
     * must stay either string or boolean.
     */
    public boolean getPreferences(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
