package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.offline.loader.ResourceReadyListener;

/**
 * Loads the resource once the Horn configuration has been checked.
 */
public final class OfflineLoadCallback implements RecceOfflineHornManager.HornResultCallback {

    public final ResourceReadyListener loader;
    public final String resourceName;
    public final Context context;

    /**
     * @param context      the context
     * @param loader       the loader
     * @param resourceName the resource name
     */
    public OfflineLoadCallback(Context context, ResourceReadyListener loader,
                               String resourceName) {
        this.resourceName = resourceName;
        this.context = context;
        this.loader = loader;
    }

    /**
     * The z argument is ignored. If Horn marks the business ready, RecceOfflineManager2 loads with
     * the application context. Otherwise the Diva loader gets the context as passed.
     */
    @Override
    public void onResult(boolean z) {
        if (RecceOfflineHornManager.getInstance().isBusinessReady(resourceName)) {
            RecceOfflineManager2.loadResource(context.getApplicationContext(), resourceName, this.loader);
        } else {
            RecceOfflineDivaLoader.loadResource(context, this.resourceName, this.loader);
        }
    }

}
