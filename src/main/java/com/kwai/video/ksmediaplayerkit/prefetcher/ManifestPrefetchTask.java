/*
 * Creates a prefetch task from a manifest JSON that is first rewritten by ManifestProcessor,
 * optionally for a given video codec.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import android.util.Pair;

import androidx.annotation.Keep;

import com.kwai.video.ksmediaplayerkit.manifest.ManifestProcessor;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;
import com.kwai.video.waynevod.prefetch.ManifestPrefetchModel;

public class ManifestPrefetchTask extends BasePrefetchTask {

    private ManifestPrefetchTask() {}

    @Override
    public BasePrefetchModel getInternalModel() {
        return mBasePrefetchModel;
    }

    @Keep
    public ManifestPrefetchTask(String manifestJson, String videoId, String cacheGroup, int priority) {
        // The four-argument form passes a null codec.
        this(manifestJson, videoId, cacheGroup, priority, null);
    }

    @Keep
    public ManifestPrefetchTask(String oriManifestJson, String videoId, String cacheGroup, int priority, String vcodec) {
        // Unlike the HLS builder, there is no fallback to the original JSON: if processing returns
        // no result, the model gets a null manifest.
        String resultJson = null;
        Pair p = ManifestProcessor.getInstance().process(oriManifestJson, vcodec);
        if (p != null && p.first != null) {
            resultJson = (String) p.first;
        }
        mBasePrefetchModel = new ManifestPrefetchModel(resultJson, cacheGroup, priority, 0, videoId);
    }
}
