/*
 * Builds an HLS prefetch task from a manifest JSON string and a video id. The Builder collects
 * segment count, preload bytes, priority, quality and codec on an HlsPrefetchModel. build() runs
 * the manifest through ManifestProcessor with the chosen codec before sealing the model into the
 * task.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import android.util.Pair;

import androidx.annotation.Keep;

import com.kwai.video.ksmediaplayerkit.manifest.ManifestProcessor;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;
import com.kwai.video.waynevod.prefetch.HlsPrefetchModel;
import com.kwai.video.waynevod.prefetch.PreloadConfig;

public class HlsManifestPrefetchTask extends BasePrefetchTask {

    @Override
    public BasePrefetchModel getInternalModel() {
        return mBasePrefetchModel;
    }

    private HlsManifestPrefetchTask() {}

    @Keep
    public static class Builder {

        /**
         * Each Builder owns a single task, so calling build() twice returns that same task with a
         * freshly built model.
         */
        private HlsManifestPrefetchTask task = new HlsManifestPrefetchTask();
        private HlsPrefetchModel model = new HlsPrefetchModel();
        private String oriManifestJson;
        /**
         * Only read in build(), so setVCodec must be called before build() to affect manifest
         * processing.
         */
        private String vcodec;

        public Builder(String manifestJson, String videoId) {
            this.oriManifestJson = manifestJson;
            model.setVideoId(videoId);
        }

        public HlsManifestPrefetchTask build() {
            String resultJson = oriManifestJson;
            // Falls back to the original manifest when processing yields nothing.
            Pair p = ManifestProcessor.getInstance().process(oriManifestJson, vcodec);
            if (p != null && p.first != null) {
                resultJson = (String) p.first;
            }
            model.setManifest(resultJson);
            task.mBasePrefetchModel = model.build();
            return task;
        }

        public Builder setMaxSegCnt(int maxSegCnt) {
            model.setMaxSegCnt(maxSegCnt);
            return this;
        }

        public Builder setPreloadConfig(KSPreloadConfig config) {
            // Only the Wi-Fi and 4G byte limits are copied into the library config; config must be
            // non-null because its fields are read directly.
            PreloadConfig preloadConfig = new PreloadConfig();
            preloadConfig.preloadBytesWifi = config.preloadBytesWifi;
            preloadConfig.preloadBytes4G = config.preloadBytes4G;
            model.setPreloadConfig(preloadConfig);
            return this;
        }

        public Builder setPriority(int priority) {
            model.setPriority(priority);
            return this;
        }

        public Builder setQualityType(String qualityType) {
            model.setQualityType(qualityType);
            return this;
        }

        public Builder setVCodec(String vcodec) {
            this.vcodec = vcodec;
            return this;
        }
    }
}
