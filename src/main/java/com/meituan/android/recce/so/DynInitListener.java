/*
 * Init callback that starts a download with the held parameters once the dynamic loader finishes
 * initialising; its success listener is empty, so nothing is loaded or reported afterward.
 */
package com.meituan.android.recce.so;

import com.meituan.android.loader.DynDownloadListener;
import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;

public final class DynInitListener implements DynInitCallback {

    /**
     * Passed unchanged to DynLoader.toggleDownload.
     */
    public final DynParams downloadConfig;

    public DynInitListener(DynParams downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    @Override
    public final void onInitFinish() {
        DynLoader.toggleDownload(new DynDownloadListener() {

            // Only the download is triggered here; the result is not awaited
            @Override
            public void onDynDownloadSuccess() {
            }

        }, downloadConfig, true);
    }
}
