// Stands in for the Kwai VOD player's HlsPrefetchModel (com.kwai.video.waynevod, not served by
// Maven): a prefetch of an HLS video by its manifest, set up field by field; build() gives the
// model itself.
package com.kwai.video.waynevod.prefetch;

public class HlsPrefetchModel extends BasePrefetchModel {
    private String manifest;
    private int maxSegCnt;
    private PreloadConfig preloadConfig;
    private String qualityType;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public void setMaxSegCnt(int maxSegCnt) {
        this.maxSegCnt = maxSegCnt;
    }

    public void setPreloadConfig(PreloadConfig preloadConfig) {
        this.preloadConfig = preloadConfig;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public BasePrefetchModel build() {
        return this;
    }
}
