/*
 * Keeps the push service's values in the private preferences file "dppushservice" through one
 * shared instance: strings and booleans, plus Parcelables stored as Base64 text of their parcel
 * bytes. putObject stores under "object_" plus the value's class name, and getObject builds the
 * same key from the class that encloses the given creator. The two keys meet when the creator is
 * declared inside the class it builds, as PushI18nCompassInfo.CREATOR is.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * The push service's own preferences: tokens and caches.
 */
public final class PushStorage {
    private static final String OBJECT_PREFIX = "object_";
    private static volatile PushStorage storage;
    private final SharedPreferences preferences;

    private PushStorage(Context context) {
        // The application context is taken so that the shared instance holds no activity or
        // service that created it.
        preferences = context.getApplicationContext().getSharedPreferences("dppushservice", Context.MODE_PRIVATE);
    }

    public static PushStorage getStorage(Context context) {
        // Double-checked locking on the volatile field, so that threads racing on the first call
        // all get the same instance.
        if (storage == null) {
            synchronized (PushStorage.class) {
                if (storage == null) {
                    storage = new PushStorage(context);
                }
            }
        }
        return storage;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply queues the disk write and returns at once, while reads in this process see the new
        // value straight away.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Keeps a parcelable under its class name; {@link #getObject} reads it back through the
     * class's creator.
     */
    public void putObject(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            putString(OBJECT_PREFIX + value.getClass().getName(), Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            // The parcel goes back to the system pool whether or not writing or encoding threw.
            parcel.recycle();
        }
    }

    /**
     * The object that {@link #putObject} kept for the class whose creator is given, or null.
     */
    public <T extends Parcelable> T getObject(Parcelable.Creator<T> creator) {
        // For a creator declared as an anonymous class inside its Parcelable, the enclosing class
        // is that Parcelable, which matches the key putObject wrote; otherwise the creator's own
        // class name is used.
        Class<?> owner = creator.getClass().getEnclosingClass();
        String data = getString(OBJECT_PREFIX + (owner != null ? owner.getName() : creator.getClass().getName()), null);
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0 or
            // createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
