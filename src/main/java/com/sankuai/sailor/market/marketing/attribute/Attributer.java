/*
 * Base type for the attribution strategies, each of which sends one request built from
 * AttributionParams, with a helper that makes a request id.
 */
package com.sankuai.sailor.market.marketing.attribute;

import android.content.Context;

public abstract class Attributer {
    public abstract void attribute(AttributionParams params);

    /**
     * A context class named App at time 1234 gives "App1234"; two calls in the same millisecond
     * give the same id.
     */
    public static String buildUniqueId(Context context) {
        return context.getClass().getSimpleName() + System.currentTimeMillis();
    }
}
