/*
 * Maps an origin float to another float, given a Context.
 */
package com.meituan.android.dynamiclayout.controller;

import android.content.Context;

public interface DimensionConverter {
    float convert(final Context context, final float origin);
}
