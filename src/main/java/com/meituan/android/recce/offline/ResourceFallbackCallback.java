/*
 * Feeds the outcome of one resource load to a shared LoadCompletionCounter. A failure or a null
 * resource counts as one failed load, while a returned resource is passed to installResource
 * together with the same counter.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDLoadCallback;
import com.meituan.met.mercury.load.core.DDResource;

public final class ResourceFallbackCallback implements DDLoadCallback {
    public final LoadCompletionCounter completion;
    public final Context context;

    public ResourceFallbackCallback(LoadCompletionCounter completion, Context context) {
        this.completion = completion;
        this.context = context;
    }

    @Override
    public final void onFail(Exception error) {
        error.getMessage();
        this.completion.onLoaded(false);
    }

    @Override
    public final void onSuccess(@Nullable DDResource resource) {
        LoadCompletionCounter completion = this.completion;

        if (resource == null) {
            completion.onLoaded(false);
            return;
        }

        // No success is recorded here; the counter goes along to installResource instead.
        RecceOfflineManager2.installResource(this.context, resource, completion);
    }
}
