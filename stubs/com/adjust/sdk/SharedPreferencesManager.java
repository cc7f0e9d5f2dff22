// Stands in for Adjust's SharedPreferencesManager: the SDK's own preferences file.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private static SharedPreferencesManager defaultInstance;

    final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        this.preferences = context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesManager getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new SharedPreferencesManager(context.getApplicationContext());
        }
        return defaultInstance;
    }
}
