package me.dozen.dpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for DPreference (a SharedPreferences library for several processes; not served here):
 * the app has one process, so it hands on to the SharedPreferences of that name.
 */
public class DPreference {
    private final SharedPreferences preferences;

    public DPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
