/*
 * Process-wide holder of one Gson: getInstance creates the provider lazily under the class lock,
 * and getGson builds Gson from the shared builder on first use. Builder changes made after that
 * first call do not reach the cached Gson.
 */
package com.meituan.passport.oversea;

import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class GsonProvider {
    public static GsonProvider instance;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    public Gson gson;

    public static synchronized GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = this.gsonBuilder.create();
        }
        return this.gson;
    }
}
