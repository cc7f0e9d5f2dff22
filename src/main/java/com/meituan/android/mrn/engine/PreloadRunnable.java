/*
 * Holds a bundle name, version and extras until run, then preloads that bundle using the
 * application context of the stored context.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.os.Bundle;

public final class PreloadRunnable implements Runnable {
    public final Context context;
    public final String bundleName;
    public final String bundleVersion;
    public final Bundle extras;

    public PreloadRunnable(Context context, String bundleName, String bundleVersion, Bundle extras) {
        this.context = context;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.extras = extras;
    }

    @Override
    public void run() {
        BundleLoaderHelper.preloadBundle(this.context.getApplicationContext(), this.bundleName, this.bundleVersion, this.extras);
    }
}
