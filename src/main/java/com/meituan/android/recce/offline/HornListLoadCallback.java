/*
 * Chooses one downloaded resource for a bundle from the loader's resource list and installs it,
 * reporting to a shared LoadCompletionCounter. A failure, a null list or an empty list each count
 * as one failed load.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.ResourceListCallback;

import java.util.ArrayList;
import java.util.List;

public final class HornListLoadCallback implements ResourceListCallback {
    public final LoadCompletionCounter completion;
    public final String bundleName;
    public final String version;
    public final Context context;

    public HornListLoadCallback(Context context, LoadCompletionCounter completion, String bundleName, String version) {
        this.completion = completion;
        this.bundleName = bundleName;
        this.version = version;
        this.context = context;
    }

    @Override
    public final void onFail(Exception error) {
        this.completion.onLoaded(false);
    }

    @Override
    public final void onSuccess(@Nullable List<DDResource> resources) {
        if (resources == null || resources.size() == 0) {
            this.completion.onLoaded(false);
            return;
        }

        // Keeps only entries for this bundle that have both a version and a local path, so install
        // is handed a resource with a file to use.
        ArrayList<DDResource> filtered = new ArrayList<>();
        for (DDResource resource : resources) {
            if (resource != null
                    && !TextUtils.isEmpty(resource.getVersion())
                    && !TextUtils.isEmpty(resource.getLocalPath())
                    && TextUtils.equals(this.bundleName, resource.getName())) {
                filtered.add(resource);
            }
        }

        // The requested version and the filtered list go to filterAndSortResources, and whatever
        // it places first is the resource installed.
        List<DDResource> sorted = RecceOfflineUtils.filterAndSortResources(this.version, filtered);

        DDResource resource = sorted.get(0);

        RecceOfflineManager2.installResource(this.context, resource, this.completion);
    }
}
