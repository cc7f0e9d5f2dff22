/*
 * One link in a sequential scan over preset bundles. When the bundle at index loads and gives a
 * non-empty path, the caller is told a PRESET resource is ready. Otherwise
 * RecceOfflinePresets.loadPresetAt continues the scan at the next index.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public final class PresetCheckChain implements BundleStateCallback {
    public final Context context;
    public final ArrayList<RecceOfflineBundle> versions;
    public final int index;
    public final ResourceReadyCallback callback;

    public PresetCheckChain(Context context, ArrayList<RecceOfflineBundle> versions,
                     int i, ResourceReadyCallback resourceReadyCallback) {
        this.context = context;
        this.versions = versions;
        this.index = i;
        this.callback = resourceReadyCallback;
    }

    @Override
    public void onComplete(RecceOfflineBundle bundle, boolean z) {
        if (z) {
            String resolvePath = bundle.getPath(this.context);
            if (!TextUtils.isEmpty(resolvePath)) {
                if (this.callback != null) {
                    // The entry is marked used before onReady is called. With a null callback
                    // nothing is marked, and the scan still stops instead of trying the next
                    // preset.
                    this.versions.get(this.index).markUsed();
                    this.callback.onReady(resolvePath,
                            this.versions.get(this.index).getVersion(),
                            ResourceReadyCallback.RecceOfflineSource.PRESET
                    );
                }
                return;
            }
        }
        RecceOfflinePresets.loadPresetAt(context, versions, index + 1, this.callback);
    }
}
