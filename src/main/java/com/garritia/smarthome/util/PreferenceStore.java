package com.garritia.smarthome.util;

import android.content.Context;

/**
 * Small string settings kept in the app's SharedPreferences.
 */
public class PreferenceStore {
    private static final String NAME = "smarthome";
    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /**
     * @param mode the SharedPreferences mode, 0 = Context.MODE_PRIVATE
     */
    public void save(String value, String key, int mode) {
        context.getSharedPreferences(NAME, mode).edit().putString(key, value).apply();
    }

    /**
     * @return the value, or "" when none is saved
     */
    public String getString(String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void remove(String key) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
