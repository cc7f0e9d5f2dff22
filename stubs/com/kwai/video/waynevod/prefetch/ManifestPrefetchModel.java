// Stands in for the Kwai VOD player's ManifestPrefetchModel (com.kwai.video.waynevod, not served by
// Maven): a prefetch of a video by its manifest text.
package com.kwai.video.waynevod.prefetch;

public class ManifestPrefetchModel extends BasePrefetchModel {
    private final String manifest;
    /** The fourth argument of the long form; callers pass 0 and no file shows what it means. */
    private final int mode;

    public ManifestPrefetchModel(String manifest, String videoId, int priority) {
        this(manifest, null, priority, 0, videoId);
    }

    public ManifestPrefetchModel(String manifest, String cacheGroup, int priority, int mode, String videoId) {
        this.manifest = manifest;
        setCacheGroup(cacheGroup);
        this.priority = priority;
        this.mode = mode;
        this.videoId = videoId;
    }
}
