package com.kwai.video.ksmediaplayerkit.download;

import androidx.annotation.Keep;

/**
 * Told of a prefetch download's progress and of its end, with the download's state.
 */
@Keep
public interface KSMediaPlayerDownloadListener {
    void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo info);

    void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo info);
}
