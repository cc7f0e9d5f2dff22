package com.alvotia.internal;

import android.content.Context;

/**
 * The application context that the SDK's collectors use; null until Alvotia.init sets it.
 */
public final class SdkContext {
    public static volatile Context context;

    private SdkContext() {
    }
}
