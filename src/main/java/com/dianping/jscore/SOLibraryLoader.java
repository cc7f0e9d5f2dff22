package com.dianping.jscore;

import android.content.Context;

/**
 * The context that the JS core's native libraries are loaded with; the first caller sets it.
 */
public final class SOLibraryLoader {
    public static volatile Context sContext;

    private SOLibraryLoader() {
    }
}
