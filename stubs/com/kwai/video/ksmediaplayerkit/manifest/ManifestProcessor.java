// Stands in for the Kwai media player kit's ManifestProcessor (not served by Maven): it keeps the
// play resolution classes it is given. No file shows how a manifest is rewritten, so process()
// gives no result (null) and callers keep or drop the original as they do for an empty result.
package com.kwai.video.ksmediaplayerkit.manifest;

import android.util.Pair;

import com.kwai.video.ksmediaplayerkit.config.PlayResClass;

public final class ManifestProcessor {
    private static final ManifestProcessor INSTANCE = new ManifestProcessor();
    private volatile PlayResClass playResClass;

    private ManifestProcessor() {
    }

    public static ManifestProcessor getInstance() {
        return INSTANCE;
    }

    public void setPlayResClass(PlayResClass playResClass) {
        this.playResClass = playResClass;
    }

    public Pair<String, Object> process(String manifestJson, String vcodec) {
        return null;
    }
}
