// Stands in for the Kwai media player kit's ManifestUtils (not served by Maven): the manifest text
// of a requested video's info. The VideoInfo stand-in carries no manifest, so there is none (null).
package com.kwai.video.ksmediaplayerkit.utils;

import com.kwai.video.ksmediaplayeradapter.model.VideoInfo;

public final class ManifestUtils {
    private ManifestUtils() {
    }

    public static String toManifestString(VideoInfo videoInfo) {
        return null;
    }
}
