/*
 * Adapts a raw Consumer to a SingleUpdateCallback. Each accepted object is cast to Location and
 * passed on, so a non-Location value throws ClassCastException.
 */
package com.alvotia.internal;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {

    public final SingleUpdateCallback callback;

    public LocationConsumer(SingleUpdateCallback singleUpdateCallback) {
        this.callback = singleUpdateCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.callback.invoke((Location) obj);
    }
}
