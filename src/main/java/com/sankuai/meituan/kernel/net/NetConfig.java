/*
 * Abstract network configuration whose subclasses adjust an OkHttpClient.Builder; both starship
 * checks return true only when the concrete object is a StarShipNetAdapter, and extra arguments
 * default to null.
 */
package com.sankuai.meituan.kernel.net;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapfoundation.starship.StarShipNetAdapter;

import okhttp3.OkHttpClient;

public abstract class NetConfig {
    public abstract void configureClient(@NonNull OkHttpClient.Builder builder);

    public boolean isStarship() {
        return this instanceof StarShipNetAdapter;
    }

    public Object[] getExtraArgs() {
        return null;
    }

    public boolean isStarshipEnabled() {
        return this instanceof StarShipNetAdapter;
    }
}
